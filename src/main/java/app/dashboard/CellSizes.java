/*
 * Immutable bundle of label, value, unit and hint text sizes, a hint line count, top, bottom and
 * side padding, and a font scale, with field-by-field value equality and a readable toString.
 * Instances carry no behaviour beyond holding these nine values.
 */
package app.dashboard;

public final class CellSizes {
   public static final CellSizesCompanion Companion = new CellSizesCompanion();
   public final float labelSp;
   public final float valueSp;
   public final float unitSp;
   public final float hintSp;
   public final int hintLines;
   public final float padTop;
   public final float padBottom;
   public final float padSide;
   public final float fontScale;

   /**
    * Stores every argument as given, with no range checks, so zero, negative or NaN values reach
    * readers unchanged.
    */
   public CellSizes(float labelSp, float valueSp, float unitSp, float hintSp, int hintLines, float padTop, float padBottom, float padSide, float fontScale) {
      this.labelSp = labelSp;
      this.valueSp = valueSp;
      this.unitSp = unitSp;
      this.hintSp = hintSp;
      this.hintLines = hintLines;
      this.padTop = padTop;
      this.padBottom = padBottom;
      this.padSide = padSide;
      this.fontScale = fontScale;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("CellSizes(labelSp=");
      builder.append(this.labelSp);
      builder.append(", valueSp=");
      builder.append(this.valueSp);
      builder.append(", unitSp=");
      builder.append(this.unitSp);
      builder.append(", hintSp=");
      builder.append(this.hintSp);
      builder.append(", hintLines=");
      builder.append(this.hintLines);
      builder.append(", padTop=");
      builder.append(this.padTop);
      builder.append(", padBottom=");
      builder.append(this.padBottom);
      builder.append(", padSide=");
      builder.append(this.padSide);
      builder.append(", fontScale=");
      builder.append(this.fontScale);
      builder.append(')');
      return builder.toString();
   }

   @Override
   public final int hashCode() {
      // Starts from labelSp's bits times 31, then folds in valueSp, unitSp and hintSp in that
      // order through AnimUtil.combineFloatHash with multiplier 31. hintLines is added right after
      // hintSp and the sum multiplied by 31 again, then the three paddings are folded in.
      // fontScale's raw bits are added last with no further multiply.
      int hash = Float.floatToIntBits(this.labelSp) * 31;
      hash = anim.AnimUtil.combineFloatHash(this.valueSp, hash, 31);
      hash = anim.AnimUtil.combineFloatHash(this.unitSp, hash, 31);
      hash = (anim.AnimUtil.combineFloatHash(this.hintSp, hash, 31) + this.hintLines) * 31;
      hash = anim.AnimUtil.combineFloatHash(this.padTop, hash, 31);
      hash = anim.AnimUtil.combineFloatHash(this.padBottom, hash, 31);
      hash = anim.AnimUtil.combineFloatHash(this.padSide, hash, 31);
      return Float.floatToIntBits(this.fontScale) + hash;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CellSizes)) {
         return false;
      } else {
         CellSizes sizes = (CellSizes)other;
         // Checks fields in declaration order and stops at the first mismatch. Float.compare makes
         // NaN equal to NaN and 0.0 unequal to -0.0, which matches the floatToIntBits values used
         // in hashCode.
         if (Float.compare(this.labelSp, sizes.labelSp) != 0) {
            return false;
         } else if (Float.compare(this.valueSp, sizes.valueSp) != 0) {
            return false;
         } else if (Float.compare(this.unitSp, sizes.unitSp) != 0) {
            return false;
         } else if (Float.compare(this.hintSp, sizes.hintSp) != 0) {
            return false;
         } else if (this.hintLines != sizes.hintLines) {
            return false;
         } else if (Float.compare(this.padTop, sizes.padTop) != 0) {
            return false;
         } else if (Float.compare(this.padBottom, sizes.padBottom) != 0) {
            return false;
         } else if (Float.compare(this.padSide, sizes.padSide) != 0) {
            return false;
         } else {
            return Float.compare(this.fontScale, sizes.fontScale) == 0;
         }
      }
   }
}
