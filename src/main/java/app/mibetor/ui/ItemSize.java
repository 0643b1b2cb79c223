/*
 * Immutable value holding an item width, a gap and a fits flag, with value-based equals, hashCode
 * and toString.
 */
package app.mibetor.ui;

public final class ItemSize {
   public final float itemDp;
   public final float gapDp;
   public final boolean fits;

   public ItemSize(float itemDp, float gapDp, boolean fits) {
      this.itemDp = itemDp;
      this.gapDp = gapDp;
      this.fits = fits;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof ItemSize)) {
         return false;
      }
      ItemSize size = (ItemSize)other;
      float otherItemDp = size.itemDp;
      // Float.compare is used rather than ==, which makes NaN equal to NaN and makes 0.0f differ
      // from -0.0f. This agrees with the bit-based hashCode.
      if (Float.compare(this.itemDp, otherItemDp) != 0) {
         return false;
      }
      if (Float.compare(this.gapDp, size.gapDp) != 0) {
         return false;
      }
      return this.fits == size.fits;
   }

   @Override
   public final int hashCode() {
      int result = Float.floatToIntBits(this.itemDp) * 31;
      // 1231 and 1237 are the values Boolean.hashCode gives for true and false. gapDp is folded
      // into the running result by ScanComposeCalls.hashCombine.
      return ScanComposeCalls.hashCombine(this.gapDp, result, 31) + (this.fits ? 1231 : 1237);
   }

   @Override
   public final String toString() {
      return ScanComposeCalls.appendAndClose(new StringBuilder("Size(itemDp=").append(this.itemDp).append(", gapDp=").append(this.gapDp).append(", fits="), this.fits,
              ")");
   }
}
