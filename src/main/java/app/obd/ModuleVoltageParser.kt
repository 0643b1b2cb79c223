package app.obd

/**
 * Interpreta a resposta ao PID 0x42 (tensão do módulo de controle).
 *
 * Parsing: ((byte_A << 8) + byte_B) / 1000 → volts
 *
 * Retorna null se a resposta não contiver um dado interpretável ou estiver
 * fora de 6V–20V.
 */
class ModuleVoltageParser : (String) -> Float? {
    override fun invoke(hex: String): Float? {
        val data = parseDataBytes(2, hex, "42") ?: return null
        // Example: 0x31 0xD4 → 12756 / 1000 = 12.756 V. Results outside 6–20 V are rejected.
        val volts = (data[0] * 256 + data[1]) / 1000f
        return if (volts in 6f..20f) volts else null
    }

    companion object {
        val instance = ModuleVoltageParser()
    }
}
