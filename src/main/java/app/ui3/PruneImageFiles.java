package app.ui3;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PruneImageFiles extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;
    public final List<String> uris;

    public PruneImageFiles(Context context, List<String> list, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.uris = list;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PruneImageFiles(this.context, this.uris, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PruneImageFiles) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    // Deletes stored images with a known prefix that none of the given paths refers to.
    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        File file = new File(this.context.getFilesDir(), "images");
        file.mkdirs();
        // File.list returns null when the directory cannot be read; that is treated as an empty
        // directory, so nothing is deleted.
        String[] fileNames = file.list();
        Iterable storedNames = kotlin.collections.ArraysKt.asIterable(fileNames == null ? new String[0] : fileNames);
        List localPaths = kotlin.collections.CollectionsKt.filterNotNull(this.uris);
        ArrayList localFiles = new ArrayList();
        for (Object path : localPaths) {
            String str = (String) path;
            if (!kotlin.text.StringsKt.isBlank(str) && !kotlin.text.StringsKt.startsWith(str, "content://", false)) {
                localFiles.add(path);
            }
        }
        ArrayList localNames = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(localFiles, 10));
        Iterator it = localFiles.iterator();
        while (it.hasNext()) {
            // Keeping only the name lets a path in any directory protect the stored file; if 'p'
            // is a prefix, '/x/y/p-5.jpg' keeps images/p-5.jpg.
            localNames.add(new File((String) it.next()).getName());
        }
        Set keptNames = kotlin.collections.CollectionsKt.toSet(localNames);
        ArrayList orphans = new ArrayList();
        for (Object storedName : storedNames) {
            String name = (String) storedName;
            kotlin.enums.EnumEntries entries = LinkTone.getEntries();
            // With no LinkTone entries no stored file qualifies, and nothing is deleted.
            if (!(entries instanceof Collection) || !entries.isEmpty()) {
                Iterator it2 = entries.iterator();
                while (it2.hasNext()) {
                    if (kotlin.text.StringsKt.startsWith(name, ((LinkTone) it2.next()).prefix.concat("-"), false)) {
                        if (!keptNames.contains(name)) {
                            orphans.add(storedName);
                        }
                        // Only the first matching prefix is tested, and names with no matching
                        // prefix are never deleted whatever the list holds.
                        break;
                    }
                }
            }
        }
        Iterator it3 = orphans.iterator();
        while (it3.hasNext()) {
            String orphan = (String) it3.next();
            // A failed delete is only logged, so the remaining orphans are still tried and no
            // exception reaches the caller.
            if (!new File(file, orphan).delete()) {
                Log.w("LocalImageStore", "Could not delete " + orphan);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
