/*
 * Saves values in the per-car DataStore stores and reads them back, sometimes after writing raw
 * entries into the underlying DataStore. This checks the rules each read applies to stored text.
 * The protocol is kept as a single character. Coolant counts are filtered by temperature and
 * count. Speed-calibration ratios are rounded and capped in number. Unknown vehicles give null or
 * an empty value.
 */
package app.store

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.vehicle.CoolantProfile
import app.vehicle.SpeedCalibrationHistory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The per-car stores: values keyed by a hash of the vehicle id, and the rules each read applies. */
@RunWith(RobolectricTestRunner::class)
class PerCarStoresTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun protocolIsRememberedPerVehicleAsOneCharacter() = runBlocking {
        val store = ProtocolStore(context)
        store.storeProtocolChar("VIN-A", '6')
        assertEquals('6', store.getProtocolChar("VIN-A"))
        assertNull(store.getProtocolChar("VIN-B"))
        // Anything but exactly one character reads as no protocol.
        context.obdLinkDataStore.edit { it[ProtocolStore.protocolKey("VIN-C")] = "67" }
        assertNull(store.getProtocolChar("VIN-C"))
    }

    @Test
    fun coolantProfileKeepsOnlyValidTemperatureCounts() = runBlocking {
        val store = CoolantStore2(context)
        store.saveCoolant("VIN-A", CoolantProfile(mapOf(95 to 2, 70 to 3)))
        // Map equality ignores order, so the insertion order does not matter.
        assertEquals(CoolantProfile(mapOf(70 to 3, 95 to 2)), store.loadCoolant("VIN-A"))
        // The only key after a clear is the one the store derived for VIN-B.
        context.coolantDataStore.edit { it.clear() }
        store.saveCoolant("VIN-B", CoolantProfile())
        // After the clear, the single key left is the one the store derived for VIN-B.
        val key = context.coolantDataStore.data.first().asMap().keys.single().name
        context.coolantDataStore.edit { it[stringPreferencesKey(key)] = "59:4;60:1;109:2;110:5;80:0;x:1;90;85:-1" }
        // Kept are only entries with a temperature from 60 to 109 and a count above zero: 59 and
        // 110 fall out, as do counts of 0 and -1 and the malformed entries x:1 and 90.
        assertEquals(CoolantProfile(mapOf(60 to 1, 109 to 2)), store.loadCoolant("VIN-B"))
        assertEquals(CoolantProfile(), store.loadCoolant("VIN-NONE"))
    }

    @Test
    fun speedCalibrationRoundsRatiosAndKeepsTheLast600() = runBlocking {
        val store = SpeedStore(context)
        store.storeSpeedRecord("VIN-A", SpeedCalibrationHistory(listOf(1.03456f, 0.98f), 12.3456))
        val read = store.getSpeedRecord("VIN-A")
        // Ratios are rounded to four decimals and the distance to three: 1.03456 becomes 1.0346
        // and 12.3456 becomes 12.346.
        assertEquals(listOf(1.0346f, 0.98f), read.ratios)
        assertEquals(12.346, read.km, 1e-9)
        // 601 ratios, from 1.000 to 1.600 in steps of 0.001.
        val many = (0 until 601).map { 1f + it / 1000f }
        store.storeSpeedRecord("VIN-B", SpeedCalibrationHistory(many, 1.0))
        val kept = store.getSpeedRecord("VIN-B").ratios
        assertEquals(600, kept.size)
        // The oldest ratio, 1.000, is dropped and the 600 after it are kept.
        assertEquals(1.001f, kept.first())
        // An unknown vehicle gets an empty history, not null.
        assertEquals(SpeedCalibrationHistory(), store.getSpeedRecord("VIN-NONE"))
    }
}
