/*
 * Renders TutorialScreen under Robolectric with the active network removed, so every remote
 * chapter video shows the offline notice. One test opens a key that names no chapter and checks
 * that the first chapter opens, and that its step-by-step view repeats the notice with the steps.
 * The other test runs on a wide screen. It measures the chapter list against the steps to prove
 * they sit side by side, and it toggles the larger-video mode that hides and restores the header
 * and list.
 */
package app.tutorial

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ComposeHost

@RunWith(RobolectricTestRunner::class)
class TutorialScreenTest {
    private val host = ComposeHost()
    private val compose = host.compose

    /**
     * compose only works inside a test because host.chain, registered here as the rule, sets it up
     * around each test.
     */
    @get:Rule val rules = host.chain

    @Test fun unknownKeyOpensFirstChapterAndRemoteVideoIsOfflineWithoutNetwork() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val cm = context.getSystemService(ConnectivityManager::class.java)
        // With no active network info, the https addresses from the provider count as unreachable,
        // which selects the offline notice.
        shadowOf(cm).setActiveNetworkInfo(null)
        compose.setContent {
            // "inicio" is not a chapter key (the wide test opens "primeiros-passos"), so the
            // screen falls back to the first chapter.
            tutorial.TutorialScreen("inicio", {}) { Uri.parse("https://videos.example/tutoriais/$it.mp4") }
        }
        // The first chapter is open: its title beside its list entry, its next chapter on the button.
        compose.onAllNodesWithText("Primeiros passos").assertCountEquals(2)
        compose.onAllNodesWithText("Ativar a versão completa").assertCountEquals(2)
        compose.onNodeWithText("Sem internet na central: o vídeo toca quando ela estiver conectada.").assertExists()
        // Opens the Tela inicial chapter and then its Passo a passo view, where the offline notice
        // gains a prompt to follow the steps.
        compose.onNodeWithText("Tela inicial").performClick()
        compose.onNodeWithText("Passo a passo").performClick()
        compose.onNodeWithText("Sem internet na central: o vídeo toca quando ela estiver conectada. Siga o passo a passo:").assertExists()
        compose.onNodeWithText("O botão Apps abre a lista com todos os aplicativos da central.").assertExists()
    }

    /** Wide, the second layout: the header and the chapters in a side panel beside the player; "Vídeo maior" hides them. */
    @Config(qualifiers = "w900dp-h500dp")
    @Test fun wideLayoutPutsTheChaptersBesideThePlayerAndFullscreenHidesThem() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        compose.setContent {
            tutorial.TutorialScreen("primeiros-passos", {}) { Uri.parse("https://videos.example/tutoriais/$it.mp4") }
        }
        // positionInRoot is measured in pixels from the root's top left corner, which lets the two
        // entries be compared horizontally.
        val chapter = compose.onNodeWithText("Tela inicial").fetchSemanticsNode().positionInRoot
        val steps = compose.onNodeWithText("Passo a passo").fetchSemanticsNode().positionInRoot
        // A gap of over 200 px shows that the steps sit beside the chapter list rather than under
        // it.
        assertTrue(steps.x > chapter.x + 200)
        compose.onNodeWithText("Sem internet na central: o vídeo toca quando ela estiver conectada.").assertExists()
        compose.onNodeWithContentDescription("Vídeo maior").performClick()
        compose.onNodeWithText("TUTORIAIS").assertDoesNotExist()
        compose.onNodeWithText("Tela inicial").assertDoesNotExist()
        // Mostrar a lista undoes the larger-video mode, and the header returns.
        compose.onNodeWithContentDescription("Mostrar a lista").performClick()
        compose.onNodeWithText("TUTORIAIS").assertExists()
    }
}
