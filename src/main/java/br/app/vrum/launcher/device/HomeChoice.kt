package br.app.vrum.launcher.device

import android.content.Context

/**
 * Guarda se o Vrum já foi escolhido como tela inicial.
 */
object HomeChoice {

    /**
     * These are stored names. Renaming either loses the saved choice.
     */
    private const val PREFS = "vrum_home"
    private const val KEY_CHOSEN = "chosen"

    /**
     * Perdeu a escolha: já tinha sido escolhido e agora não está presente.
     */
    fun isLost(chosen: Boolean, present: Boolean): Boolean = chosen && !present

    /**
     * Marca a escolha; só grava se ainda não estava marcada.
     */
    fun markChosen(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Writes only on the first call; later calls just read.
        if (!prefs.getBoolean(KEY_CHOSEN, false)) {
            prefs.edit().putBoolean(KEY_CHOSEN, true).apply()
        }
    }

    /**
     * Já houve a escolha?
     */
    fun wasChosen(context: Context): Boolean {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_CHOSEN, false)
    }
}
