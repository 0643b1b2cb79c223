/*
 * Bundles four single-argument lambda bodies in one class, with variant choosing which runs.
 * Variants 0 and 1 append one scan entry per item in a captured policy's count to a source
 * builder. They differ only in whether that policy comes from a CacheHolder or a ComposeCache.
 * Variant 2 inserts a captured collection into a list at position value. Any other variant issues
 * a focus request and stores its possibly null result in a captured reference.
 */
package app.pairing.flow

import app.pairing.cache.ComposeCache
import app.ui.focus.FocusRequests
import app.ui.focus.FocusTarget
import app.ui.lazy.ChannelConfig
import app.ui.lazy.ClockSource
import app.ui.lazy.ScanEntry
import app.ui.lazy.SourceBuilder
import app.ui.state.SnapshotSupport
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/** Single-argument lambda bodies; [variant] selects which one runs. */
class DeviceListLambda(val value: Int, val variant: Int, val captured: Any?) : Lambda<Any?>(1), (Any?) -> Any? {
    public override fun invoke(p1: Any?): Any? {
        when (this@DeviceListLambda.variant) {
            0 -> {
                val builder = p1 as SourceBuilder
                val policy = (this@DeviceListLambda.captured as CacheHolder).policy
                // Enters and leaves a snapshot scope without read observation
                val snapshot = SnapshotSupport.current()
                val observer = snapshot?.readObserver
                SnapshotSupport.restore(snapshot, SnapshotSupport.enterNonObservable(snapshot), observer)
                // Indices run from value upward; for example, value 10 with three items gives 10,
                // 11 and 12.
                for (i in 0 until policy.itemCount) {
                    val index = this@DeviceListLambda.value + i
                    val clock = ClockSource.DEFAULT
                    val config: ChannelConfig = builder.config
                    val host = config.host
                    // The config is reread on each pass, and an index is skipped while the config
                    // has no host.
                    if (host != null) {
                        builder.entries.add(ScanEntry(host, index, clock, config.options))
                    }
                }
                return Unit
            }
            1 -> {
                val builder = p1 as SourceBuilder
                val policy = (this@DeviceListLambda.captured as ComposeCache).policy
                // Enters and leaves a snapshot scope without read observation
                val snapshot = SnapshotSupport.current()
                val observer = snapshot?.readObserver
                SnapshotSupport.restore(snapshot, SnapshotSupport.enterNonObservable(snapshot), observer)
                // Uses the same indexing as variant 0: value 10 with two items gives indices 10
                // and 11.
                for (i in 0 until policy.itemCount) {
                    val index = this@DeviceListLambda.value + i
                    val clock = ClockSource.DEFAULT
                    val config: ChannelConfig = builder.config
                    val host = config.host
                    if (host != null) {
                        builder.entries.add(ScanEntry(host, index, clock, config.options))
                    }
                }
                return Unit
            }
            2 -> {
                // Returns addAll's Boolean, and an index outside 0..size throws.
                return (p1 as MutableList<Any?>).addAll(this@DeviceListLambda.value, (this@DeviceListLambda.captured as Collection<Any?>))
            }
            else -> {
                // The caller gets false when the request yields null, while the reference keeps
                // the null.
                val result = FocusRequests.request(p1 as FocusTarget, this@DeviceListLambda.value)
                (this@DeviceListLambda.captured as Ref.ObjectRef<Boolean?>).element = result
                return result ?: false
            }
        }
    }
    /**
     * Fixes the variant at 2, so invoking this lambda inserts the collection at index value.
     */
    public constructor(value: Int, collection: Collection<*>) : this(value, 2, collection)
}
