/*
 * Value type for three named points, motor, speed and economy, each held as a long. Equality,
 * hashing and toString all delegate to OffsetMath point by point, in that field order.
 */
package app.dashboard;

import androidx.compose.ui.geometry.Offset;

public final class LeaderStarts {
   public final long motor;
   public final long speed;
   public final long economy;

   public LeaderStarts(long motor, long speed, long economy) {
      this.motor = motor;
      this.speed = speed;
      this.economy = economy;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LeaderStarts)) {
         return false;
      } else {
         LeaderStarts starts = (LeaderStarts)other;
         // Compares points through OffsetMath.same and stops at the first mismatch. Equal objects
         // must therefore also get equal hashes from OffsetMath.hash.
         if (!OffsetMath.same(this.motor, starts.motor)) {
            return false;
         } else if (!OffsetMath.same(this.speed, starts.speed)) {
            return false;
         } else {
            return OffsetMath.same(this.economy, starts.economy);
         }
      }
   }

   @Override
   public final int hashCode() {
      int motorHash = OffsetMath.hash(this.motor);
      int speedHash = OffsetMath.hash(this.speed);
      int economyHash = OffsetMath.hash(this.economy);
      // Weights the hashes by position as (motor * 31 + speed) * 31 + economy, so the same three
      // points assigned to different fields normally hash differently.
      return (motorHash * 31 + speedHash) * 31 + economyHash;
   }

   @Override
   public final String toString() {
      String motorText = OffsetMath.text(this.motor);
      String speedText = OffsetMath.text(this.speed);
      String economyText = OffsetMath.text(this.economy);
      StringBuilder builder = new StringBuilder("LeaderStarts(motor=");
      builder.append(motorText);
      builder.append(", speed=");
      builder.append(speedText);
      builder.append(", economy=");
      return builder.append(economyText).append(")").toString();
   }
}
