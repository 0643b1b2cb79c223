/*
 * Drives the adapter link (ByteReader) over a real TCP socket to the ELM327 stub. Each test first
 * runs the handshake, then uses link.send as the command function for the code under test. The
 * tests cover support decoding, PID batching, scheduled extra readings, trouble codes, the
 * check-up report, and the watchdog and timeout paths that close the socket. The open and close
 * steps give each test its own stub and socket.
 */
package app.obd

import app.car.DtcStatus
import elm327.Elm327Stub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket

/** The adapter link (ObdConnection = ByteReader) over TCP to the ELM327 stand-in, as the Wi-Fi path opens it. */
class ObdConnectionTest {
    private lateinit var stub: Elm327Stub
    private lateinit var socket: Socket
    private lateinit var link: ByteReader

    @Before fun open() {
        stub = Elm327Stub(0).start()
        socket = Socket().apply { connect(InetSocketAddress("127.0.0.1", stub.port), 5000) }
        // The last argument runs when the link gives up; here it closes the socket, which the
        // timeout tests check.
        link = ByteReader(BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8), 8192), socket.getOutputStream(), 10_000L) { socket.close() }
    }

    @After fun close() {
        socket.close()
        stub.close()
    }

    private fun handshake() = runBlocking {
        val banner = link.send("ATZ")
        // Drains whatever else the reset sends after the banner, so it is not read as the answer
        // to ATE0.
        link.drain(300L)
        // Echo, linefeeds and spaces are turned off and the protocol is set to automatic; each
        // must answer exactly "OK".
        for (command in listOf("ATE0", "ATL0", "ATS0", "ATSP0")) assertEquals("OK", link.send(command))
        banner
    }

    @Test fun startUpReadsBannerSupportProtocolAndLiveValues() = runBlocking {
        assertTrue(handshake().contains("ELM327 v1.5"))
        // decodeFixes sends its own requests through link::send and returns null if support cannot
        // be read, hence the assertNotNull.
        val support = SpeedCodeDecoder().decodeFixes(link::send)
        assertNotNull(support)
        assertEquals(true, support!!.isSupported("010C"))
        assertEquals(false, support.isSupported("0122"))
        assertEquals(1, support.ecuCount)
        // ATDPN after the search answers "A6": CAN 11/500
        assertEquals(true, AdapterGateway.fetchCached(LiveCar(support, null)) { link.send(it) })
        val rpm = ObdResponseParser.parseRpm(link.send("010C"))
        assertTrue("rpm $rpm", rpm != null && rpm >= 800)
        assertEquals(Elm327Stub.VIN, ObdResponseParser.parseVin(link.send("0902")))
        // An unsupported PID comes back as NO DATA, and the parser turns that into null instead of
        // throwing.
        assertEquals(null, ObdResponseParser.parseSingleValue(link.send("0122"), "22"))
    }

    @Test fun batcherAsksSixPidsAtOnceAndAnswersEachFromTheReply() = runBlocking {
        handshake()
        val sent = ArrayList<String>()
        // Records every command the batcher sends, so the packing can be checked at the end.
        val batcher = PidBatcher { command -> sent += command; link.send(command) }
        batcher.refresh(0L)
        assertEquals(true, batcher.ecuInfo?.usesCan)
        // The list holds eight PIDs; 0122 is unsupported and gets NO DATA, while 0133 is still
        // answered through query although it is not in the list.
        val query = batcher.batch(listOf("010C", "010D", "0105", "010F", "0104", "0111", "010B", "0122"))
        // one request for six PIDs comes back multi-frame and is split per PID
        val rpm = ObdResponseParser.parseRpm(query("010C"))
        assertTrue("rpm $rpm", rpm != null && rpm >= 800)
        assertEquals(35, ObdResponseParser.parseTemperature(query("010F")))
        assertEquals(94, ObdResponseParser.parseSingleValue(query("0133"), "33"))
        assertEquals("NO DATA", query("0122"))
        // The six PIDs travel in one request: mode 01 followed by six PID bytes, with no separate
        // 010C request.
        assertEquals(listOf("010C0D050F0411"), sent.filter { it.startsWith("010C") })
    }

    @Test fun extraPidsAreReadOnTheirScheduleAndKeptBetweenReads() = runBlocking {
        handshake()
        val extras = ObdCheckupSequence()
        val sent = ArrayList<String>()
        // The first tick reads every scheduled PID, which takes nine commands here.
        val first = extras.runCheckup(0L, { command -> sent += command; link.send(command) }, false)
        assertEquals(null, first.oilTempC) // 015C: NO DATA on this car
        assertEquals(1.5625f, first.stftPct!!, 0.001f)
        assertEquals(-3.125f, first.ltftPct!!, 0.001f)
        assertEquals(10f, first.timingAdvanceDeg!!, 0.001f)
        assertEquals(14.2f, first.moduleVoltage!!, 0.001f)
        assertEquals(25, first.ambientTempC)
        assertEquals(27, first.ethanolPct)
        assertEquals(true, first.milOn)
        assertEquals(9, sent.size)
        // one tick later only the every-tick readers would ask again; none is due, values stay
        sent.clear()
        val next = extras.runCheckup(1L, { command -> sent += command; link.send(command) }, false)
        assertEquals(emptyList<String>(), sent)
        // copy() compares field by field, so the second result must hold exactly the values kept
        // from the first tick.
        assertEquals(first.copy(), next)
    }

    @Test fun codesReadAndClearedOnlyWithEngineOff() = runBlocking {
        handshake()
        // 03 confirmed, 07 pending, 0A permanent (P0300 again: the confirmed status wins)
        val codes = ReadCarCoroutine(link, LiveCar(null, null))()
        assertEquals(listOf("P0300", "P0171", "P0420"), codes.map { it.code })
        assertEquals(listOf(DtcStatus.CONFIRMADO, DtcStatus.CONFIRMADO, DtcStatus.PENDENTE), codes.map { it.status })
        assertTrue(codes[0].description.isNotBlank())
        // While the engine is running, the clear request gets a negative response and the codes
        // stay.
        assertTrue(link.send("04").startsWith("7F0422"))
        stub.setEngineRunning(false)
        assertEquals("44", link.send("04"))
        // After a clear, mode 03 gives an empty list, not null, which is what a missing reply
        // would give.
        assertEquals(emptyList<String>(), DtcParser.parseDtcs(link.send("03"), 3, true))
    }

    @Test fun checkUpReadsCountersCodesFreezeFrameAndVin() = runBlocking {
        handshake()
        val report = ProcessFixLambda(link, LiveCar(null, null), 1_000L, 2026)()
        assertEquals(true, report.milOn)
        assertEquals(2, report.storedCount)
        // cleared 40 km and 3 warm-ups ago: the check-up's "codes cleared recently" finding rests on these
        assertEquals(40, report.sinceCleared.distanceKm)
        assertEquals(3, report.sinceCleared.warmUps)
        assertEquals(listOf("P0300", "P0171"), report.stored!!.map { it.code })
        assertEquals(listOf("P0300"), report.permanent!!.map { it.code })
        assertEquals("P0300", report.freezeFrame!!.code)
        assertTrue(report.monitors.any { it.name == "Catalisador" })
        assertEquals(Elm327Stub.VIN, report.vin)
        assertEquals("Volkswagen", report.vinInfo!!.manufacturer)
        assertEquals("Brasil", report.vinInfo!!.country)
        assertEquals(2020, report.vinInfo!!.modelYear)
        assertEquals("OBDBr-2 (Brasil)", report.obdStandard)
    }

    @Test fun watchdogFailureStopsLaterSends() = runBlocking {
        handshake()
        // A limit this short lets the watchdog fire before the next send, so that send fails at
        // once.
        AdapterWatchdog(1L, link).watch(this)
        val error = runCatching { link.send("010C") }.exceptionOrNull()
        assertTrue(error is AdapterTimeoutError)
        assertTrue(socket.isClosed)
    }

    // An adapter that never answers: the send gives up after the link's timeout and closes the socket.
    @Test(timeout = 10_000) fun silentAdapterIsCutOffAfterTheTimeout() = runBlocking {
        ServerSocket(0).use { server ->
            val silent = Socket().apply { connect(InetSocketAddress("127.0.0.1", server.localPort), 5000) }
            // The accepted socket never writes, so the send can only end through the 500 ms
            // timeout.
            server.accept().use {
                val quiet = ByteReader(BufferedReader(InputStreamReader(silent.getInputStream(), Charsets.UTF_8), 8192), silent.getOutputStream(), 500L) { silent.close() }
                assertTrue(runCatching { quiet.send("010C") }.isFailure)
                assertTrue(silent.isClosed)
            }
        }
    }
}
