/*
 * Produces a Bitmap, or null, for a stored path on each run of this suspend lambda. Depending on
 * the U3 helpers, the path is either decoded through an ActionInvoker with code 13, or mapped to a
 * file of the same name under files/images and decoded from a stream opened by FileImageSource
 * mode 0.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Bitmap;
import app.obd.ActionInvoker;
import java.io.File;

public final class LoadImageBitmap extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String filePath;
    public final Context context;

    public LoadImageBitmap(kotlin.coroutines.Continuation continuation, Context context, String filePath) {
        super(2, continuation);
        this.filePath = filePath;
        this.context = context;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadImageBitmap(continuation, this.context, this.filePath);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadImageBitmap) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        String filePath = this.filePath;
        Bitmap bitmap;
        // When U3.k_2.j0 accepts the path, nothing is decoded and null is returned.
        if (U3.k_2.j0(filePath)) {
            bitmap = null;
        } else {
            boolean isContentUri = U3.r.W(filePath, "content://");
            Context context = this.context;
            if (isContentUri) {
                bitmap = LocalImageStore.decodeScaled(new ActionInvoker(context, 13, filePath));
            } else {
                File file = new File(context.getFilesDir(), "images");
                file.mkdirs();
                // Only the last name component is kept, so '/any/dir/a.jpg' resolves to
                // files/images/a.jpg, and if that is not a regular file the stream source yields
                // null.
                File file2 = new File(file, new File(filePath).getName());
                bitmap = LocalImageStore.decodeScaled(new FileImageSource(file2, 0));
            }
        }
        return bitmap;
    }
}
