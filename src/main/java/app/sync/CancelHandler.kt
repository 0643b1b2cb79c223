package app.sync

import app.sync.c_2
import app.sync.d_2

/**
 * Cancellation handler: mode 0 releases [owner] for the owner held by [cell];
 * any other mode first records that owner in [owner] and then releases it.
 */
class CancelHandler(val owner: d_2, val cell: c_2, val mode: Int) : (Throwable?) -> Unit {
    /**
     * The throwable is ignored; every mode releases cell.e, and non-zero modes first store it
     * through d_2.g.
     */
    override fun invoke(value: Throwable?) {
        when (mode) {
            0 -> owner.e(cell.e)
            else -> {
                d_2.g.set(owner, cell.e)
                owner.e(cell.e)
            }
        }
    }
}
