package app.obd

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The reply parsers on reply formats real adapters give. */
class ObdReplyParsersTest {
    @Test fun dtcFramesOnCanAndKwp() {
        // multi-frame CAN, 4 codes: length header, "0:"/"1:" segments, padding in the last frame
        val multi = "00A\r0: 43 04 01 33 03 00\r1: 01 71 04 20 00 00 00"
        assertEquals(listOf("P0133", "P0300", "P0171", "P0420"), DtcParser.parseDtcs(multi, 3, true))
        // two ECUs answering single frames one after the other
        assertEquals(listOf("P0300", "C0123"), DtcParser.parseDtcs("43 01 03 00\r43 01 41 23", 3, true))
        // KWP: three codes per 14-character frame, zero pairs are padding; bus unknown → detected
        assertEquals(listOf("P0301", "P0302"), DtcParser.parseDtcs("43 03 01 03 02 00 00", 3, null))
        assertEquals(emptyList<String>(), DtcParser.parseDtcs("SEARCHING...\r43 00", 3, true))
        assertNull(DtcParser.parseDtcs("NO DATA", 3, true))
        assertNull(DtcParser.parseDtcs("7F 03 11", 3, true))
    }

    @Test fun pidRepliesAndNegativeAnswers() {
        assertEquals(1726, ObdResponseParser.parseRpm("41 0C 1A F8"))
        assertNull(ObdResponseParser.parseRpm("NO DATA"))
        assertNull(ObdResponseParser.parseRpm("7F 01 12"))
        assertEquals(25, AmbientTempParser("41 46 41"))
        assertEquals(12.756f, ModuleVoltageParser()("41 42 31 D4")!!, 0.001f)
        assertNull(ModuleVoltageParser()("41 42 01 00"))
        assertEquals(20f, parseFuelRateLph("41 5E 01 90")!!, 0.001f)
        assertEquals(true, MilOnParser()("41 01 83 07 65 00"))
        assertEquals(0f, TimingAdvanceParser("41 0E 80")!!, 0.001f)
        assertEquals(ObdReplyType.ISO_15765_4_CAN_11_500, ObdParser.findReplyType("A6"))
        assertEquals(false, ObdParser.findReplyType("3")!!.reply)
    }

    @Test fun vinSingleLineAndSegmented() {
        val vin = "9BWAB45U0LT123456"
        val hex = vin.map { "%02X".format(it.code) }
        // KWP: five 49 02 0n segments of 4 bytes, the first padded with three NULs
        val padded = listOf("00", "00", "00") + hex
        val segments = (0 until 5).joinToString("\r") { i -> "49 02 0${i + 1} " + padded.subList(i * 4, i * 4 + 4).joinToString(" ") }
        assertEquals(vin, ObdResponseParser.parseVin(segments))
        assertNull(ObdResponseParser.parseVin("NO DATA"))
    }
}
