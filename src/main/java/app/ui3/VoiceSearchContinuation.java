/*
 * A continuation object for VoiceSearch.search, with fields for its inputs, lists, an iterator and
 * the current VoiceMatch. On resume it stores the incoming value in result and calls search again,
 * with four null arguments and itself.
 */
package app.ui3;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class VoiceSearchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object fs;
    public Object items;
    public Object media;
    public Object source;
    public List root;
    public Collection category;
    public Iterator iterator;
    public VoiceMatch entry;
    public Object result;
    public int label;
    public final VoiceSearch this$0;

    public VoiceSearchContinuation(VoiceSearch voicesearch, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this$0 = voicesearch;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Marks this call as a resumption of the suspended search.
        label |= 0x80000000;
        return this$0.search(null, null, null, null, this);
    }
}
