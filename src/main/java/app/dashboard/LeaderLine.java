/*
 * Value type for a bent line given by three points, start, elbow and end, each held as a long
 * alongside Compose's Offset import. Equality, hashing and text all go through OffsetMath, one
 * point at a time, in start, elbow, end order.
 */
package app.dashboard;

import androidx.compose.ui.geometry.Offset;

public final class LeaderLine {
   public final long start;
   public final long elbow;
   public final long end;

   public LeaderLine(long start, long elbow, long end) {
      this.start = start;
      this.elbow = elbow;
      this.end = end;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LeaderLine)) {
         return false;
      } else {
         LeaderLine line = (LeaderLine)other;
         // Points are compared with OffsetMath.same rather than ==, so equality follows what that
         // method treats as the same point. hashCode has to stay consistent with it.
         if (!OffsetMath.same(this.start, line.start)) {
            return false;
         } else if (!OffsetMath.same(this.elbow, line.elbow)) {
            return false;
         } else {
            return OffsetMath.same(this.end, line.end);
         }
      }
   }

   @Override
   public final int hashCode() {
      int startHash = OffsetMath.hash(this.start);
      int elbowHash = OffsetMath.hash(this.elbow);
      int endHash = OffsetMath.hash(this.end);
      // Combines the hashes as (start * 31 + elbow) * 31 + end. Because of the position weighting,
      // swapping start and end normally changes the hash.
      return (startHash * 31 + elbowHash) * 31 + endHash;
   }

   @Override
   public final String toString() {
      String startText = OffsetMath.text(this.start);
      String elbowText = OffsetMath.text(this.elbow);
      String endText = OffsetMath.text(this.end);
      StringBuilder builder = new StringBuilder("LeaderLine(start=");
      builder.append(startText);
      builder.append(", elbow=");
      builder.append(elbowText);
      builder.append(", end=");
      return builder.append(endText).append(")").toString();
   }
}
