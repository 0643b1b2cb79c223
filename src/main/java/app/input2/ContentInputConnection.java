/*
 * Wraps an InputConnection so that content committed by an input method is offered to a callback
 * first. The wrapped connection receives the content only when the callback returns false.
 */
package app.input2;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import o.l_2;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final c.b_2 callback;

    public ContentInputConnection(InputConnection inputConnection, c.b_2 contentCallback) {
        // Passing false makes the wrapper non-mutable, so the target given here cannot later be
        // replaced through setTarget.
        super(inputConnection, false);
        this.callback = contentCallback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // The content is only wrapped for the callback on API 25 and later
        l_2 contentInfo =
                (inputContentInfo == null || Build.VERSION.SDK_INT < 25)
                        ? null
                        : new l_2(15, new InputContentInfoWrapper(inputContentInfo));

        // A true result means the callback took the content, so the wrapped connection never sees
        // this commit.
        if (callback.c(contentInfo, flags, opts)) {
            return true;
        }
        // This path is also taken when the wrapped info was null or the API level was below 25,
        // because the callback then got null and may have declined.
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
