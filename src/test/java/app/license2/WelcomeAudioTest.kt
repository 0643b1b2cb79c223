/*
 * Tests importing and resetting the welcome audio through SettingsViewModel over a real
 * SettingsRepository. start seeds an older audio URI with the bypass flag on, so each test can see
 * whether an import replaced or kept them. pick registers a content URI whose duration
 * ShadowMediaPlayer reports, and import returns the first event the view model emits. stop
 * restores default settings, deletes the files in the welcome directory and resets the Main
 * dispatcher.
 */
package app.license2

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.car.DrivingSettings
import app.obd.CarLayoutRepository
import app.store.SettingsRepository
import app.ui3.AssistantVoice
import app.ui3.WelcomeAudioStore
import br.app.vrum.launcher.presentation.settings.SettingsViewModel
import java.io.ByteArrayInputStream
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import settings.ObserveSettings
import settings.UpdateSettings

/** The welcome audio of the settings: imported into the settings, refused with its reason, reset. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class WelcomeAudioTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val repository = SettingsRepository(context)
    /**
     * Lazy so the view model is built only after start has set the Main dispatcher.
     */
    private val viewModel by lazy {
        SettingsViewModel(ObserveSettings { repository.settings }, UpdateSettings { repository.update(it) }, AssistantVoice(context), CarLayoutRepository())
    }

    @Before fun start() = runBlocking {
        // Unconfined, so coroutines launched on Main run at once on the test thread.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        repository.update { DrivingSettings.DEFAULT.copy(welcomeAudioUri = "content://media.test/audio/antigo", legalAudioPlayBypass = true) }
    }

    @After fun stop() = runBlocking {
        repository.update { DrivingSettings.DEFAULT }
        WelcomeAudioStore.welcomeDir(context).listFiles().orEmpty().forEach { it.delete() }
        Dispatchers.resetMain()
    }

    private fun pick(name: String, durationMs: Int): Uri {
        val uri = Uri.parse("content://media.test/audio/$name")
        // The 4096 bytes are filler; here the reported duration, not the content, decides
        // acceptance.
        shadowOf(context.contentResolver).registerInputStream(uri, ByteArrayInputStream(ByteArray(4096) { it.toByte() }))
        // Each player prepared after this reports durationMs as its length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(durationMs, 0) }
        return uri
    }

    /** Imports [uri] and returns the message the view model sends about it. */
    private fun import(uri: Uri): String = runBlocking {
        // Started undispatched so collection is already under way before the import runs and
        // emits.
        val message = async(start = CoroutineStart.UNDISPATCHED) { viewModel.eventsFlow.first() }
        AudioUriImportLauncher(context, uri, viewModel)()
        message.await()
    }

    @Test fun importedAudioIsSavedInTheSettingsAndTheResetClearsIt() = runBlocking {
        assertEquals("content://media.test/audio/antigo", repository.settings.first().welcomeAudioUri)
        assertEquals("Pronto! Seu áudio toca quando o carro ligar.", import(pick("Buzina.mp3", 10_000)))
        val saved = repository.settings.first()
        // The file is saved under a generated name, for example abertura-1234.mp3.
        assertTrue(File(saved.welcomeAudioPath).name.matches(Regex("abertura-\\d+\\.mp3")))
        assertTrue(File(saved.welcomeAudioPath).isFile)
        // The import replaces the seeded URI and turns the bypass off.
        assertNull(saved.welcomeAudioUri)
        assertFalse(saved.legalAudioPlayBypass)

        // The reset leaves an empty path and no files in the welcome directory.
        SettingsInitLauncher(viewModel, context)()
        assertEquals("", repository.settings.first().welcomeAudioPath)
        assertTrue(WelcomeAudioStore.welcomeDir(context).listFiles().orEmpty().isEmpty())
    }

    @Test fun refusedAudioOnlySaysWhy() = runBlocking {
        // 20 s is over the 15 s limit. The seeded URI and bypass stay as they were, and no path is
        // saved.
        assertEquals("Esse áudio passa de 15 segundos. Escolha um mais curto.", import(pick("longo.mp3", 20_000)))
        val settings = repository.settings.first()
        assertEquals("", settings.welcomeAudioPath)
        assertEquals("content://media.test/audio/antigo", settings.welcomeAudioUri)
        assertTrue(settings.legalAudioPlayBypass)
    }
}
