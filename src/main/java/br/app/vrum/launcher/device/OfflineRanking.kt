package br.app.vrum.launcher.device

import app.media.Candidate

/** Ordem em que os players são tentados quando há áudio sem player na tela. */
object OfflineRanking {
    /** Apps de música declarados primeiro, depois os de sistema (o player da central), e o nome. */
    fun priority(): Comparator<Candidate> =
        compareByDescending<Candidate> { it.isMusicApp }
            .thenByDescending { it.isSystemApp }
            .thenBy { it.packageName }
}
