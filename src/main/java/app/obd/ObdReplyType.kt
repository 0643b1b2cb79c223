package app.obd

/**
 * The protocol numbers an ELM327 reports to ATDPN ("A6" when found by automatic search). [reply]
 * tells whether the bus is CAN (the DTC parser's frame format); [protocolChar] is what ATSPA takes.
 */
enum class ObdReplyType(val obdByte: Char, val reply: Boolean?) {
    AUTO('0', null),
    SAE_J1850_PWM('1', false),
    SAE_J1850_VPW('2', false),
    ISO_9141_2('3', false),
    ISO_14230_4_KWP_5BAUD('4', false),
    ISO_14230_4_KWP_FAST('5', false),
    ISO_15765_4_CAN_11_500('6', true),
    ISO_15765_4_CAN_29_500('7', true),
    ISO_15765_4_CAN_11_250('8', true),
    ISO_15765_4_CAN_29_250('9', true),
    SAE_J1939_CAN('A', true),
    USER1_CAN('B', true),
    USER2_CAN('C', true);

    val protocolChar: Char get() = obdByte

    val usesCan: Boolean? get() = reply
}

/** The parsing helpers of ObdParser.kt, under the object name their callers use. */
object ObdParser {
    fun parsePidCommand(command: String): Int? = app.obd.parsePidCommand(command)

    fun findReplyType(reply: String): ObdReplyType? = app.obd.findReplyType(reply)
}
