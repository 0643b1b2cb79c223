package app.car

/** Identidade e qualidade da conexão com o adaptador OBD. */
data class ObdLinkInfo(
    val chip: String?,
    val knownCopy: Boolean,
    val actsLikeCopy: Boolean,
    val stnChip: Boolean,
    val protocol: String?,
    val slowProtocol: Boolean,
    val avgReplyMs: Int?,
    val readsTogether: Boolean,
    val carReadingCount: Int?,
)
