/*
 * Reads a single file lazily on invoke, either as an open FileInputStream or as a Compose
 * ImageBitmap decoded with BitmapFactory, depending on the mode fixed at construction.
 */
package app.ui3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;

public final class FileImageSource implements kotlin.jvm.functions.Function0<Object> {
    public final int mode;
    public final File file;

    public FileImageSource(File file, int mode) {
        this.mode = mode;
        this.file = file;
    }

    // Mode 0 opens the file as a stream, any other mode decodes it to an image.
    @Override
    public final Object invoke() {
        try {
            switch (this.mode) {
                case 0: {
                    File source = this.file;
                    // Directories and missing paths give null rather than an exception.
                    if (!source.isFile()) {
                        source = null;
                    }
                    // The caller owns the returned stream and must close it.
                    return source != null ? new FileInputStream(source) : null;
                }
                default: {
                    File source = this.file;
                    androidx.compose.ui.graphics.ImageBitmap image = null;
                    if (source.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
                        // decodeFile returns null for unreadable or non-image files, and that
                        // leaves the result null.
                        if (bitmap != null) {
                            image = androidx.compose.ui.graphics.AndroidImageBitmap_androidKt.asImageBitmap(bitmap);
                        }
                    }
                    return image;
                }
            }
        } catch (Throwable thrown) {
            // Errors such as FileNotFoundException from either branch reach the caller of invoke
            // as they are, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
