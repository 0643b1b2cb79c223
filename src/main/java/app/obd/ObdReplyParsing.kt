package app.obd

// The reply helpers that the PID parsers call unqualified; they are ObdResponseParser's.

fun parseDataBytes(count: Int, resp: String, pid: String): List<Int>? =
    ObdResponseParser.parseDataBytes(count, resp, pid)

fun extractData(count: Int, resp: String, pid: String): List<Int>? =
    ObdResponseParser.parseDataBytes(count, resp, pid)

fun parseSingleValue(resp: String, pid: String): Int? = ObdResponseParser.parseSingleValue(resp, pid)
