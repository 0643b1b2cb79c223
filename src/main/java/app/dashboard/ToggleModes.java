package app.dashboard;

import app.metrics.ConfigObjects;
import app.car.DrivingSettings;

public abstract class ToggleModes {
   public static final int initialIndex;

   static {
      initialIndex = 0;
      // Loading this class calls ConfigObjects.shared.resolve once, as a side effect.
      ConfigObjects.shared.resolve("", true);
   }

   // Off for the first mode, the stored setting for the second, the given fallback for the third
   public static boolean resolveFlag(CarTheme mode, boolean fallback) {
      int ordinal = mode.ordinal();
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               // Any ordinal above 2 throws. A new DriveMode must get its own branch here.
               throw new kotlin.NoWhenBranchMatchedException();
            }
         } else {
            fallback = DrivingSettings.Companion.getDEFAULT().getShowHomeGauges();
         }
      } else {
         fallback = false;
      }

      return fallback;
   }
}
