package app.platform

import android.view.View
import android.view.contentcapture.ContentCaptureSession

// The content-capture session of a view (ViewModelAction kind 3), as Compose's host view asks for it.

/** API 30: whether a view's content is offered to content capture (1: yes). */
object ContentCaptureApi30 {
    fun setImportantForContentCapture(view: View, mode: Int) {
        view.importantForContentCapture = mode
    }
}

/** API 29: the view's content-capture session, null when capture is off. */
object ContentCaptureApi29 {
    fun getContentCaptureSession(view: View): ContentCaptureSession? = view.contentCaptureSession
}

/** A view's content-capture session together with the view it reports on. */
class ViewCaptureSession(val session: ContentCaptureSession, val view: View)
