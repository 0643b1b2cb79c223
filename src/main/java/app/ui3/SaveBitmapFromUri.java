/*
 * Decodes the image behind a Uri through an ActionInvoker with code 14. If that yields a bitmap,
 * it hands the bitmap to LocalImageStore.saveBitmap with a new file under files/images and returns
 * whatever saveBitmap returns.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import app.obd.ActionInvoker;
import java.io.File;

public final class SaveBitmapFromUri extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;
    public final LinkTone tone;
    public final Uri uri;

    public SaveBitmapFromUri(Context context, LinkTone linkTone, Uri uri, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.tone = linkTone;
        this.uri = uri;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SaveBitmapFromUri(this.context, this.tone, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveBitmapFromUri) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Bitmap bitmapDecodeScaled = LocalImageStore.decodeScaled(new ActionInvoker(this.context, 14, this.uri));
        if (bitmapDecodeScaled == null) {
            // A null decode returns null before any directory or file is touched.
            return null;
        }
        File file = new File(this.context.getFilesDir(), "images");
        file.mkdirs();
        // Names are the prefix, a dash, the current milliseconds and '.jpg', so prefix 'p' at time
        // 12345 gives 'p-12345.jpg', the pattern PruneImageFiles matches.
        File file2 = new File(file, this.tone.prefix + "-" + System.currentTimeMillis() + ".jpg");
        try {
            return LocalImageStore.saveBitmap(bitmapDecodeScaled, file2);
        } finally {
            // The bitmap is recycled whether saveBitmap returns or throws, so it must not be used
            // after this call.
            bitmapDecodeScaled.recycle();
        }
    }
}
