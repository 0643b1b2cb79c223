package theme;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/** Hands a compiled-style AppTheme call (explicit composer) to the composable AppThemeContent. */
final class AppThemeHost {
    private AppThemeHost() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void run(boolean darkTheme, Function2 content, Composer composer, int changed) {
        AppColorsKt.AppThemeContent(darkTheme, content, composer, changed);
    }
}
