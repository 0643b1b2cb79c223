package app.ui3;

public final class DecodeImageFileTask extends F3.i_2 implements M3.p_2 {
    public final AssistantVoice store;
    public final java.io.File file;

    public DecodeImageFileTask(AssistantVoice assistantVoice, java.io.File file, D3.d_2 continuation) {
        super(2, continuation);
        this.store = assistantVoice;
        this.file = file;
    }

    @Override
    public final D3.d_2 create(Object obj, D3.d_2 continuation) {
        // A fresh copy keeps the same store and file, so every run acts on one pair.
        return new DecodeImageFileTask(this.store, this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DecodeImageFileTask) create(obj, (D3.d_2) obj2)).invokeSuspend(z3.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        z3.n_2.c(obj);
        // The block's result is whatever playGreeting returns for the captured store and file; the
        // input is only checked by z3.n_2.c.
        return AssistantVoice.playGreeting(this.store, this.file);
    }
}
