/*
 * A comparator whose kind picks the data it sorts: kind 0 orders Voice objects by name, and any
 * other kind orders File objects by modification time.
 */
package app.ui3;

import android.speech.tts.Voice;

import java.io.File;
import java.util.Comparator;

public final class FileOrVoiceComparator implements Comparator {
    public final int kind;

    public FileOrVoiceComparator(int i) {
        kind = i;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
        default:
            // Newest file first.
            return kotlin.comparisons.ComparisonsKt.compareValues(Long.valueOf(((File) b).lastModified()), Long.valueOf(((File) a).lastModified()));

        case 0: // '\0'
            return kotlin.comparisons.ComparisonsKt.compareValues(((Voice) a).getName(), ((Voice) b).getName());
        }
    }
}
