/*
 * One Runnable runs one of seven jobs, chosen by the integer code runnable: 0 to 5, or any other
 * value. Each job reads its inputs from the three untyped fields action, executor and view, cast
 * to the types it needs. A field of the wrong type fails with ClassCastException when run()
 * reaches that cast.
 */
package app.tasks

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.f_2
import androidx.fragment.app.n_2
import androidx.fragment.app.o0_2
import androidx.fragment.app.t0_2
import androidx.fragment.app.z0_2
import app.common.Callback
import app.emoji.LoaderCallback
import app.fonts.DefaultFontConfig
import app.state.SourceState
import app.ui2.Logger
import app.util.WorkSpecs
import app.work.WorkItem
import app.work.WorkerWrapper
import app.work.future.ResultFuture
import br.app.vrum.launcher.device.ArtworkSource
import br.app.vrum.launcher.device.HcnSourceWatcher
import br.app.vrum.launcher.device.NowPlayingArtwork
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor

class ActionRunnable(val action: Any, val executor: Any, val view: Any, val runnable: Int) : Runnable
{
    override fun run()
    {
        // Callers must pair the code with matching arguments; for example, code 4 needs a
        // NowPlayingArtwork and two Strings.
        when (runnable) {
            0 -> initEmojiFont()
            1 -> {
                val container = action as ViewGroup
                val effect = view as f_2
                // Ends the container's pending transition for the view held in executor before the
                // effect is passed on.
                container.endViewTransition(executor as View)
                effect.c.a.c(effect)
            }
            2 -> {
                val e = view as n_2
                val collection = (action as z0_2).c
                val collection2 = (executor as z0_2).c
                val t0: t0_2? = o0_2.a
                if (e.o) {
                    collection2.getEnterTransitionCallback()
                }
                else {
                    collection.getEnterTransitionCallback()
                }
            }
            3 -> HcnSourceWatcher.publishArtwork(action as HcnSourceWatcher, executor as SourceState, view as ArtworkSource)
            4 -> NowPlayingArtwork.lookupArtwork(action as NowPlayingArtwork, executor as String, view as String)
            5 -> NowPlayingArtwork.requestArtwork(action as NowPlayingArtwork, executor as String, view as Callback)
            else -> finishWork()
        }
    }
    
    private fun initEmojiFont()
    {
        val loader = action as EmojiFontLoader
        val callback = executor as LoaderCallback
        val threadPool = view as ThreadPoolExecutor
        // Any failure below is reported through callback.onFailed, and the pool is shut down. This
        // includes a null font config and a loader that is not a FontMetadataLoader.
        try {
            val config = DefaultFontConfig.create(loader.context)
                ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
            
            val api = config.metadataLoader as FontMetadataLoader
            // The pool is set on the loader under its lock before load() is called.
            synchronized(api.lock) {
                api.executor = threadPool
            }
            
            config.metadataLoader.load(FontLoadCallback(callback, threadPool))
        } catch (throwable: Throwable) {
            callback.onFailed(throwable)
            threadPool.shutdown()
        }
    }
    
    private fun finishWork()
    {
        val worker = action as WorkerWrapper
        val future = executor as ResultFuture<*>
        val item = view as WorkItem
        // Starts as true, so an unreadable result still reports the work as needing a reschedule.
        var reschedule = true
        try {
            // Blocks until the future completes; only the two exceptions below are caught.
            reschedule = future.get() as Boolean
        } catch (e: InterruptedException) {
            // an unreadable result keeps the work rescheduled
        } catch (e: ExecutionException) {
            // an unreadable result keeps the work rescheduled
        }
        synchronized(worker.lock) {
            val specInfo = WorkSpecs.toSpecInfo(item.workSpec)
            val workSpecId = specInfo.workSpecId
            // Identity check: the entry is removed only while the map still holds this exact item,
            // so a newer item under the same id stays.
            if (worker.getWorkItem(workSpecId) === item) {
                worker.removeWorkItem(workSpecId)
            }
            Logger.get().debug(
                WorkerWrapper.TAG,
                "${WorkerWrapper::class.java.simpleName} $workSpecId executed; reschedule = $reschedule"
            )
            // Listeners run while worker.lock is held and get the same reschedule value that was
            // logged.
            for (listener in worker.executionListeners) {
                listener.onExecuted(specInfo, reschedule)
            }
        }
    }
}
