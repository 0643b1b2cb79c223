/*
 * Wraps a single Failure as an immutable value whose equality and hash come from that failure.
 */
package app.vehicle;

import app.car.Failure;

public final class GiveUp {
    public final Failure failure;

    public GiveUp(Failure failure) {
        this.failure = failure;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (!(obj instanceof GiveUp)) return false;

        // Two failures match only when they are the same instance.
        return this.failure == ((GiveUp) obj).failure;
    }

    @Override
    public int hashCode() {

        return this.failure.hashCode();
    }

    public String toString() {
        return "GiveUp(failure=" + failure + ')';
    }
}
