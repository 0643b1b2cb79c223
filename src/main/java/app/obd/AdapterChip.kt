package app.obd

/**
 * Identificação do chip do adaptador OBD: o nome reportado, se é uma cópia
 * conhecida (`knownCopy`) e se é um chip STN (`stn`).
 */
internal data class AdapterChip(val name: String, val knownCopy: Boolean = false, val stn: Boolean = false) {
    /** ConnectionViewModel's form: [family] (2 = STN, 4 = ELM327) only picks which check found the chip. */
    constructor(family: Int, name: String, knownCopy: Boolean, stn: Boolean) : this(name, knownCopy, stn)

    /**
     * The minor group takes one digit only: "v2.15" gives major 2, minor 1.
     */
    private companion object {
        // Versão "vX.Y" reportada pelo chip (maior e menor em grupos separados).
        val VERSION_PATTERN = Regex("""v(\d+)\.(\d)""")
    }
}
