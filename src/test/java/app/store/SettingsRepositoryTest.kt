package app.store

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.car.CarBrand
import app.car.ConnectionType
import app.car.DrivingSettings
import app.car.MibeTorFilter
import app.car.WindowTint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val repository = SettingsRepository(context)

    @Before
    fun clear() = runBlocking<Unit> { context.settingsDataStore.edit { it.clear() } }

    @Test
    fun updateWritesEverySettingAndReadsItBack() = runBlocking {
        assertEquals(DrivingSettings.DEFAULT, repository.settings.first())
        repository.update {
            it.copy(
                use24HourClock = false, themeId = "noite", layoutMode = CarBrand.MAPA,
                obdConnectionKind = ConnectionType.WIFI, fuelType = MibeTorFilter.ETANOL,
                carPaintColorArgb = 0xFF112233L, favoriteCarIds = setOf("a", "b"), obdBtAddress = "AA:BB",
                obdWifiPort = 35001, isProUnlocked = true,
            )
        }
        val read = repository.settings.first()
        assertEquals(false, read.use24HourClock)
        assertEquals("noite", read.themeId)
        assertEquals(CarBrand.MAPA, read.layoutMode)
        assertEquals(ConnectionType.WIFI, read.obdConnectionKind)
        assertEquals(MibeTorFilter.ETANOL, read.fuelType)
        assertEquals(0xFF112233L, read.carPaintColorArgb)
        assertEquals(setOf("a", "b"), read.favoriteCarIds)
        assertEquals("AA:BB", read.obdBtAddress)
        assertEquals(35001, read.obdWifiPort)
        assertEquals(true, read.isProUnlocked)
        // Enums are stored by name.
        val prefs = context.settingsDataStore.data.first()
        assertEquals("MAPA", prefs[SettingsKeys.layoutMode])
        assertEquals("WIFI", prefs[SettingsKeys.obdConnectionKind])
    }

    @Test
    fun saveClampsScaleWheelAndForcesSeatColourOpaque() = runBlocking {
        repository.update { it.copy(carScale = 2f, wheelSizeInch = 22, seatColorArgb = 0x80123456L) }
        var read = repository.settings.first()
        assertEquals(1.6f, read.carScale)
        assertEquals(20, read.wheelSizeInch)
        assertEquals(0xFF123456L, read.seatColorArgb)
        repository.update { it.copy(carScale = Float.NaN, wheelSizeInch = 10) }
        read = repository.settings.first()
        assertEquals(1f, read.carScale)
        assertEquals(14, read.wheelSizeInch)
    }

    @Test
    fun nullColoursAndStringsSurviveTheRoundTrip() = runBlocking {
        repository.update { it.copy(carPaintColorArgb = 0xFF00FF00L, wheelColorArgb = 0xFF0000FFL, customCarPhotoUri = "content://x") }
        repository.update { it.copy(carPaintColorArgb = null, wheelColorArgb = null, customCarPhotoUri = null, obdBtName = null) }
        val prefs = context.settingsDataStore.data.first()
        // The flag is cleared while the stale colour stays stored.
        assertEquals(false, prefs[SettingsKeys.hasCarPaintColor])
        assertEquals(0xFF00FF00L, prefs[SettingsKeys.carPaintColorArgb])
        assertEquals("", prefs[SettingsKeys.customCarPhotoUri])
        val read = repository.settings.first()
        assertNull(read.carPaintColorArgb)
        assertNull(read.wheelColorArgb)
        assertNull(read.customCarPhotoUri)
        assertNull(read.obdBtName)
    }

    @Test
    fun readFallsBackOnUnknownNamesAndOutOfRangeValues() = runBlocking {
        context.settingsDataStore.edit {
            it[SettingsKeys.layoutMode] = "NAO_EXISTE"
            it[ExtraSettingsKeys.windowTint] = "G99"
            it[SettingsKeys.wheelSizeInch] = 22
            it[SettingsKeys.carScale] = 0.3f
            it[SettingsKeys.hasWheelColor] = true
            it[SettingsKeys.soundsEnabled] = false
            it[ExtraSettingsKeys.seatColorArgb] = 0x80123456L
            it[SettingsKeys.obdWifiHost] = "127.0.0.1"
        }
        val read = repository.settings.first()
        assertEquals(DrivingSettings.DEFAULT.layoutMode, read.layoutMode)
        assertEquals(WindowTint.DEFAULT, read.windowTint)
        assertEquals(20, read.wheelSizeInch)
        assertEquals(0.6f, read.carScale)
        // A set flag with no stored colour reads as null.
        assertNull(read.wheelColorArgb)
        // welcomeVoice follows soundsEnabled when it was never stored.
        assertEquals(false, read.welcomeVoice)
        assertEquals(0xFF123456L, read.seatColorArgb)
        assertEquals("127.0.0.1", read.obdWifiHost)
    }
}
