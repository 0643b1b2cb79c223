/*
 * A continuation object for HeadlightProbe.start, with fields for a context, a HandlerThread, a
 * list, a map and a Boolean result. On resume it stores the incoming value in resumeResult and
 * calls start again, with a null first argument and itself as the continuation.
 */
package app.ui3;

import android.content.Context;
import android.os.HandlerThread;

import java.util.List;
import java.util.Map;

public final class TtsInitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public HeadlightProbe probe;
    public Context context;
    public HandlerThread relax;
    public List items;
    public Map map;
    public Boolean result;
    public Object resumeResult;
    public int label;

    public TtsInitContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        resumeResult = obj;
        // Marks this call as a resumption of the suspended start.
        label |= 0x80000000;
        HeadlightProbe instance = HeadlightProbe.INSTANCE;
        return HeadlightProbe.start(null, this);
    }
}
