/*
 * Deletes one stored image by name from files/images when run as a suspend lambda, and logs a
 * warning instead of failing when the delete does not succeed.
 */
package app.ui3;

import android.content.Context;
import android.util.Log;

import java.io.File;

public final class DeleteLocalImage extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;
    public final String filePath;

    public DeleteLocalImage(kotlin.coroutines.Continuation continuation, Context context, String filePath) {
        super(2, continuation);
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DeleteLocalImage(continuation, this.context, this.filePath);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteLocalImage) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        File file = new File(this.context.getFilesDir(), "images");
        // mkdirs creates the images directory even when there turns out to be nothing to delete.
        file.mkdirs();
        // Only the name part of filePath is used, so '/any/dir/a.jpg' targets files/images/a.jpg.
        File file2 = new File(file, new File(this.filePath).getName());
        // A missing file is not an error, and only an existing file that cannot be deleted is
        // logged.
        if (file2.exists() && !file2.delete()) {
            Log.w("LocalImageStore", "Could not delete " + file2.getName());
        }
        return kotlin.Unit.INSTANCE;
    }
}
