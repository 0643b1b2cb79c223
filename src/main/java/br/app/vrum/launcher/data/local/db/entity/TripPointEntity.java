/*
 * An immutable record of one recorded position in a trip, holding identifiers, coordinates, speed,
 * accuracy and timestamp. equals, hashCode and toString each use all seven fields, so two points
 * match only when every field agrees.
 */
package br.app.vrum.launcher.data.local.db.entity;

import anim.AnimUtil;

public final class TripPointEntity {
    public final long id;
    public final long tripId;
    public final double latitude;
    public final double longitude;
    public final float speedMetersPerSecond;
    public final float accuracyMeters;
    public final long timestampMillis;

    public TripPointEntity(long id, long tripId, double latitude, double longitude, float speedMetersPerSecond, float accuracyMeters, long timestampMillis) {
        this.id = id;
        this.tripId = tripId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speedMetersPerSecond = speedMetersPerSecond;
        this.accuracyMeters = accuracyMeters;
        this.timestampMillis = timestampMillis;
    }

    public final int hashCode() {
        long id = this.id;
        long tripId = this.tripId;
        // Each long is folded by XORing its high and low 32 bits; the doubles go through their raw
        // bits first, so 0.0 gives 0.
        long latitudeBits = Double.doubleToLongBits(this.latitude);
        long longitudeBits = Double.doubleToLongBits(this.longitude);
        long timestampMillis = this.timestampMillis;
        // Fields are mixed in declaration order, multiplying by 31 before each next one; e.g.
        // id=1, tripId=2, latitude=0.0, longitude=0.0 gives ((1*31+2)*31+0)*31+0 = 31713, times 31
        // = 983103 passed to combineFloatHash, and the timestamp is added last.
        return AnimUtil.combineFloatHash(this.accuracyMeters, AnimUtil.combineFloatHash(this.speedMetersPerSecond, ((((((((int) (id ^ (id >>> 32))) * 31) + ((int) (tripId ^ (tripId >>> 32)))) * 31) + ((int) (latitudeBits ^ (latitudeBits >>> 32)))) * 31) + ((int) (longitudeBits ^ (longitudeBits >>> 32)))) * 31, 31), 31) + ((int) (timestampMillis ^ (timestampMillis >>> 32)));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and any other type are unequal.
        if (!(obj instanceof TripPointEntity)) {
            return false;
        }
        TripPointEntity tripPointEntity = (TripPointEntity) obj;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // agrees with the bit-based hashing of the coordinates.
        return this.id == tripPointEntity.id && this.tripId == tripPointEntity.tripId && Double.compare(this.latitude, tripPointEntity.latitude) == 0 && Double.compare(this.longitude, tripPointEntity.longitude) == 0 && Float.compare(this.speedMetersPerSecond, tripPointEntity.speedMetersPerSecond) == 0 && Float.compare(this.accuracyMeters, tripPointEntity.accuracyMeters) == 0 && this.timestampMillis == tripPointEntity.timestampMillis;
    }

    public final String toString() {
        long id = this.id;
        long tripId = this.tripId;
        double latitude = this.latitude;
        double longitude = this.longitude;
        float speedMetersPerSecond = this.speedMetersPerSecond;
        float accuracyMeters = this.accuracyMeters;
        long timestampMillis = this.timestampMillis;
        // For example: TripPointEntity(id=1, tripId=2, latitude=0.0, longitude=0.0,
        // speedMetersPerSecond=0.0, accuracyMeters=0.0, timestampMillis=0).
        StringBuilder sb = new StringBuilder("TripPointEntity(id=");
        sb.append(id);
        sb.append(", tripId=");
        sb.append(tripId);
        sb.append(", latitude=");
        sb.append(latitude);
        sb.append(", longitude=");
        sb.append(longitude);
        sb.append(", speedMetersPerSecond=");
        sb.append(speedMetersPerSecond);
        sb.append(", accuracyMeters=");
        sb.append(accuracyMeters);
        sb.append(", timestampMillis=");
        sb.append(timestampMillis);
        sb.append(")");
        return sb.toString();
    }
}
