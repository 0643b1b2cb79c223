package common

import app.media.PlaybackState3
import app.media.Reading
import app.media.MediaPlayerRegistry

/**
 * As chaves dos extras de um aviso de música legado: título, artista e álbum, cada uma tentada na
 * ordem da lista.
 */
class Canvas2(
    val titleKeys: List<String>,
    val artistKeys: List<String>,
    val albumKeys: List<String>,
) {
    /** Construtor usado pelo registro Java; [defaults] não muda as listas dadas. */
    constructor(titleKeys: List<String>, artistKeys: List<String>, albumKeys: List<String>, defaults: Int) :
        this(titleKeys, artistKeys, albumKeys)

    /** Lê a faixa dos [extras], com o estado dado pelo parser do player. */
    fun publish(extras: Map<*, *>, status: PlaybackState3?): Reading =
        Reading(
            MediaPlayerRegistry.findFirstValue(extras, titleKeys),
            MediaPlayerRegistry.findFirstValue(extras, artistKeys),
            MediaPlayerRegistry.findFirstValue(extras, albumKeys),
            status,
        )
}
