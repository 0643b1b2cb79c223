/*
 * Holds the cosine and sine of 62 degrees as floats, computed once when the class loads.
 */
package app.dashboard;

public abstract class AngleConstants {
   // Cosine and sine of 62 degrees
   public static final float cosine;
   public static final float sine;

   static {
      double radians = Math.toRadians(62.0);
      cosine = (float)Math.cos(radians);
      sine = (float)Math.sin(radians);
   }
}
