package app.tutorial

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ComposeHost

@RunWith(RobolectricTestRunner::class)
class TutorialScreenTest {
    private val host = ComposeHost()
    private val compose = host.compose

    @get:Rule val rules = host.chain

    @Test fun unknownKeyOpensFirstChapterAndRemoteVideoIsOfflineWithoutNetwork() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val cm = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(null)
        compose.setContent {
            tutorial.TutorialScreen("inicio", {}) { Uri.parse("https://videos.example/tutoriais/$it.mp4") }
        }
        // The first chapter is open: its title beside its list entry, its next chapter on the button.
        compose.onAllNodesWithText("Primeiros passos").assertCountEquals(2)
        compose.onAllNodesWithText("Ativar a versão completa").assertCountEquals(2)
        compose.onNodeWithText("Sem internet na central: o vídeo toca quando ela estiver conectada.").assertExists()
        compose.onNodeWithText("Tela inicial").performClick()
        compose.onNodeWithText("Passo a passo").performClick()
        compose.onNodeWithText("Sem internet na central: o vídeo toca quando ela estiver conectada. Siga o passo a passo:").assertExists()
        compose.onNodeWithText("O botão Apps abre a lista com todos os aplicativos da central.").assertExists()
    }
}
