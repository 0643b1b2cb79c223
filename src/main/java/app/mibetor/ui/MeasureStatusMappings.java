/*
 * Builds a static int table indexed by MeasureStatus position, filled once when the class
 * initialises.
 */
package app.mibetor.ui;

import app.vehicle.MeasureStatus;

// Lookup table used by switches over MeasureStatus.
public abstract class MeasureStatusMappings {
   public static final int[] $SwitchMap$app$vehicle$MeasureStatus;

   static {
      // The table is sized by values().length, so its length follows the enum. Each store sits in
      // its own try block, so a NoSuchFieldError skips only that one entry.
      int[] mapping = new int[MeasureStatus.values().length];
      try {
         MeasureStatus status = MeasureStatus.MEASURED;
         mapping[0] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         MeasureStatus status = MeasureStatus.MEASURED;
         mapping[1] = 2;
      } catch (NoSuchFieldError ignored) {}
      try {
         MeasureStatus status = MeasureStatus.MEASURED;
         mapping[2] = 3;
      } catch (NoSuchFieldError ignored) {}
      $SwitchMap$app$vehicle$MeasureStatus = mapping;
   }
}
