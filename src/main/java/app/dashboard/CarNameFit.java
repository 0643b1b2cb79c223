package app.dashboard;

import java.util.List;

public final class CarNameFit {
   public static final CarNameFitCompanion Companion = new CarNameFitCompanion();
   /**
    * The list order is fixed here, running from one line at 15 sp down to two lines at 11 sp.
    */
   public static final List presets = kotlin.collections.CollectionsKt.listOf(new CarNameFit[]{new CarNameFit(1, 15.0F), new CarNameFit(1, 13.0F), new CarNameFit(2, 12.0F), new CarNameFit(2, 11.0F)});
   public static final CarNameFit defaultFit = new CarNameFit(1, 11.0F);
   /** [presets] and [defaultFit] under the names the title badge reads (TitleBadgeContent). */
   @SuppressWarnings("unchecked")
   public static final List<CarNameFit> options = presets;
   public static final CarNameFit smallest = defaultFit;
   public final float sp;
   public final int lines;

   public CarNameFit(int lines, float sp) {
      this.sp = sp;
      this.lines = lines;
   }

   /** [sp] and [lines] under the names the status text reads them ([CarStatusPanel.showStatusText]). */
   public final float getFontSize() {
      return this.sp;
   }

   public final int getMaxLines() {
      return this.lines;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("CarNameFit(sp=");
      builder.append(this.sp);
      builder.append(", lines=");
      return builder.append(this.lines).append(")").toString();
   }

   @Override
   public final int hashCode() {
      // Mixes the float's raw bits with the line count. For example, fits of 12 sp with one line
      // and with two lines differ in hash by exactly 1.
      return Float.floatToIntBits(this.sp) * 31 + this.lines;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CarNameFit)) {
         return false;
      } else {
         CarNameFit fit = (CarNameFit)other;
         // Uses Float.compare rather than ==, so two NaN sizes count as equal while 0.0 and -0.0
         // do not, which agrees with floatToIntBits in hashCode.
         if (Float.compare(this.sp, fit.sp) != 0) {
            return false;
         } else {
            return this.lines == fit.lines;
         }
      }
   }
}
