package app.obd

import br.app.vrum.launcher.presentation.launcher.LauncherViewModel
import app.vehicle.OverheatEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.FunctionAdapter
import kotlin.reflect.KFunction

/**
 * Adaptador que repassa a coleta de um [Flow] para um método específico via referência funcional.
 */
internal class ForwardingAdapter(
    private val type: Int,
    private val target: Any,
) : FlowCollector<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): KFunction<*> {
        val referenced = when (type) {
            0 -> (target as TripStore)::setPrice
            else -> (target as LauncherViewModel)::speakOverheat
        }
        return referenced
    }

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val target = target as TripStore
                // Value must be a Number, or the cast throws.
                val valor = (value as Number).toFloat()

                // Price and quote change under one lock, so a quote never pairs with another
                // price.
                synchronized(target.lock) {
                    target.price = valor
                    target.quote.value = target.quoteCalculator.calculate(valor, target.clock.invoke())
                }
            }
            else -> (target as LauncherViewModel).speakOverheat(
                value as OverheatEvent,
            )
        }
    }

    /**
     * Determina a igualdade entre adaptadores de coleta de fluxo.
     *
     * Dois adaptadores são iguais se estiverem associados à mesma função delegada (referência do método).
     */
    override fun equals(other: Any?): Boolean {
        // Adapters wrapping the same target and method compare equal; hashCode uses the same
        // delegate to stay consistent.
        return other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
