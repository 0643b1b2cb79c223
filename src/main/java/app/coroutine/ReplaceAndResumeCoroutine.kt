package app.coroutine

import app.coroutine.q_2
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job

/**
 * Installs in [holder] a new [q_2] holding this scope's job and the value of
 * [newBlock], cancels and joins the job of the previously installed one, then
 * runs [afterBlock] on the new value. Afterwards the holder is cleared unless
 * it has been replaced in the meantime.
 */
suspend fun CoroutineScope.replaceAndResume(
    newBlock: (CoroutineScope) -> Any?,
    holder: AtomicReference<q_2?>,
    afterBlock: suspend (Any?) -> Any?,
): Any? {
    val query = q_2(coroutineContext.job, newBlock(this))
    val prev = holder.getAndSet(query)

    // Joining makes the previous job finish before afterBlock starts.
    prev?.let { it.a.cancelAndJoin() }

    try {
        return afterBlock(query.b)
    } finally {
        // This loops only while the holder still holds query; a newer replacement is left in
        // place.
        while (!holder.compareAndSet(query, null) && holder.get() === query) {
            // retry until cleared or replaced
        }
    }
}
