/*
 * When invoked, runs one of two actions chosen by kind: kind 0 presses and releases a media key,
 * and any other kind hands a Koin module to declareContext.
 */
package app.obd;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import static app.obd.ContextModuleKt.declareContext;
import org.koin.core.module.Module;

/**
 * Tipo 0 envia uma tecla de mídia pelo AudioManager; os demais repassam o módulo Koin recebido,
 * junto com o contexto, a KoinExtKt.
 */
public final class MediaKeyDispatcher implements Function1 {
    /**
     * Fixed at construction; only 0 selects the media-key path.
     */
    public final int kind;
    public final Context context;

    public MediaKeyDispatcher(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object keyCode) {
        switch (kind) {
            case 0: {
                // The argument must be an Integer here, otherwise the cast throws.
                int code = (Integer) keyCode;
                Object service = context.getSystemService("audio");
                // getSystemService can return null, so when no AudioManager is available the code
                // logs a warning and returns without sending anything.
                AudioManager audioManager = service instanceof AudioManager ? (AudioManager) service : null;
                if (audioManager == null) {
                    Log.w("MediaRepository", "AudioManager indisponível; comando de mídia " + code + " ignorado");
                    return Unit.INSTANCE;
                }
                try {
                    // A down event followed by an up event makes one full key press, and both go
                    // through the same AudioManager.
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(0, code));
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(1, code));
                } catch (RuntimeException e) {
                    Log.e("MediaRepository", "Falha ao enviar a tecla de mídia " + code, e);
                }
                return Unit.INSTANCE;
            }
            default:
                // The argument must be a Module here.
                declareContext(context, (Module) keyCode);
                return Unit.INSTANCE;
        }
    }
}
