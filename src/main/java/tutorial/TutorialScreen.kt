package tutorial

import android.net.Uri
import androidx.compose.runtime.Composable

/** The tutorial player opened at chapter [key] (an unknown key opens the first chapter), videos by [videoUri]. */
@Composable
fun TutorialScreen(key: String, onBack: () -> Unit, videoUri: (String) -> Uri) {
    app.tutorial.TutorialScreen(key, onBack, {}, videoUri)
}
