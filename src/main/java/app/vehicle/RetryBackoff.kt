package app.vehicle

import app.car.ConnectionStatus
import kotlin.math.min

class RetryBackoff(
    private val retryDelaysMs: List<Long> = DEFAULT_RETRY_DELAYS_MS,
) {
    init {
        // An empty list would make lastIndex -1 and the delay lookup fail.
        require(retryDelaysMs.isNotEmpty()) { "retryDelaysMs must not be empty" }
    }

    /** Tentativas desde a última conexão bem-sucedida ou o último scheduleAt. */
    private var attempt: Int = 0

    /** Instante da próxima tentativa (se houver). */
    internal var nextDueMs: Long? = null

    /** Suspenso: não religa até o próximo scheduleAt. */
    internal var suspended: Boolean = false

    /** Parado por halt(): não religa até o próximo scheduleAt. */
    private var halted: Boolean = false

    /** Última tentativa de conexão registrada (timestamp). */
    private var lastAttemptMs: Long? = null

    /** Agenda a próxima tentativa para 2s depois do instante `instantMs`. */
    @Synchronized
    fun scheduleIn(instantMs: Long) = scheduleAt(instantMs + 2_000L)

    /** Reagenda para `dueMs`, zerando as tentativas e liberando suspensão e parada. */
    @Synchronized
    fun scheduleAt(dueMs: Long) {
        // This is the only place that clears suspended and halted.
        suspended = false
        halted = false
        attempt = 0
        nextDueMs = dueMs
    }

    /** Para as tentativas e limpa o agendamento. */
    @Synchronized
    fun halt() {
        halted = true
        nextDueMs = null
    }

    /** Atualiza com o status vigente; true quando é hora de tentar reconectar. */
    @Synchronized
    fun onConnectionStatus(
        status: ConnectionStatus,
        isConnectionEnabled: Boolean,
        hasTarget: Boolean,
        nowMs: Long,
    ): Boolean = when (status) {
        // A successful connection restarts the ladder at the first delay.
        ConnectionStatus.CONNECTED -> {
            attempt = 0
            nextDueMs = null
            false
        }

        ConnectionStatus.CONNECTING -> {
            // Dropping the due time makes the next wait count from the disconnect that follows.
            nextDueMs = null
            false
        }

        // This does not set halted, so a later DISCONNECTED schedules retries again.
        ConnectionStatus.PROTOCOL_UNSUPPORTED -> {
            nextDueMs = null
            false
        }

        ConnectionStatus.DISCONNECTED,
        ConnectionStatus.UNKNOWN,
        // A failed attempt or a dropped link ends in ERROR; the ladder goes on from there.
        ConnectionStatus.ERROR,
        -> {
            // While a due time is pending it stays fixed, so polling never pushes it later. With
            // defaults and now=1000: attempt 0 → due 4000, attempt 2 → +10s, attempt 5 and beyond
            // → +60s.
            if (isConnectionEnabled && hasTarget && !suspended && !halted) {
                // atraso da escada conforme o número de tentativas, limitado ao último degrau
                val due =
                    nextDueMs ?: (nowMs + retryDelaysMs[min(attempt, retryDelaysMs.lastIndex)])
                        .also { nextDueMs = it }
                if (nowMs < due) {
                    false
                } else {
                    // Counting the attempt and clearing the due time makes the next check use the
                    // next step.
                    attempt += 1
                    nextDueMs = null
                    true
                }
            } else {
                false
            }
        }

        else -> {
            // Any other status cancels a pending retry without returning true.
            nextDueMs = null
            false
        }
    }

    /** Registra o instante da tentativa. */
    @Synchronized
    fun noteAttempt(atMs: Long) {
        lastAttemptMs = atMs
    }

    companion object {
        val DEFAULT_RETRY_DELAYS_MS: List<Long> = listOf(3_000L, 5_000L, 10_000L, 20_000L, 30_000L, 60_000L)
    }
}
