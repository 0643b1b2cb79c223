package app.dashboard

import org.koin.viewmodel.factory.AndroidParametersHolder
import kotlin.reflect.KClass

/** Deferred action: reports a side-relative slot index, or resolves a Koin parameter. */
class SideActionLambda : () -> Any? {
    private val mode: Int
    private val target: Any
    private val argument: Any
    private val value: Int

    constructor(onClick: (Int) -> Unit, side: Side, value: Int) {
        mode = 0
        target = onClick
        argument = side
        this.value = value
    }

    constructor(holder: AndroidParametersHolder, value: Int, clazz: KClass<*>) {
        mode = 1
        target = holder
        this.value = value
        argument = clazz
    }

    override fun invoke(): Any? {
        // Mode 0 is set only by the onClick constructor and mode 1 only by the holder one, so each
        // branch's casts match its fields.
        when (mode) {
            0 -> {
                val side = argument as Side
                // Slots on any side other than LEFT are offset by three.
                val from = if (side != Side.LEFT) value + 3 else value
                // For example, value 2 on a non-LEFT side calls onClick(5), and on LEFT it calls
                // onClick(2).
                @Suppress("UNCHECKED_CAST")
                (target as (Int) -> Unit).invoke(from)
                return Unit
            }
            else -> return (target as AndroidParametersHolder).elementAt<Any?>(value, argument as KClass<*>)
        }
    }
}
