/*
 * Builds three shared static b_2 values once, at class load. Each is built from a
 * LauncherStyleContent instance, a fixed int and false, and other code reads them through these
 * fields.
 */
package app.launcher.ui;

import c0.b_2;

public abstract class LauncherStyles {
   public static final b_2 PrimaryStyle;
   public static final b_2 SecondaryStyle;
   public static final b_2 TertiaryStyle;

   static {
      LauncherStyleContent content = LauncherStyleContent.primaryContent;
      PrimaryStyle = new b_2(889845468, content, false);
      content = LauncherStyleContent.secondaryContent;
      SecondaryStyle = new b_2(-121205203, content, false);
      content = LauncherStyleContent.tertiaryContent;
      TertiaryStyle = new b_2(-2049828807, content, false);
   }
}
