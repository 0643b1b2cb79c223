/*
 * Holds one c0.b_2 built once at class load from CloseButtonContent.INSTANCE, a fixed integer and
 * false.
 */
package app.dashboard;

public abstract class ComposableConstants {
   public static final c0.b_2 closeButtonContent;

   static {
      CloseButtonContent content = CloseButtonContent.INSTANCE;
      closeButtonContent = new c0.b_2(-313423110, content, false);
   }
}
