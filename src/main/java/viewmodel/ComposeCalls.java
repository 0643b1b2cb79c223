package viewmodel;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import org.koin.compose.KoinApplicationKt;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;

/** Compose and Koin composable reads, called the compiled way (explicit composer) for Kotlin code written that way. */
public final class ComposeCalls {
    private ComposeCalls() {
    }

    public static ViewModelStoreOwner viewModelStoreOwner(Composer composer) {
        return LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 0);
    }

    public static Scope koinScope(Composer composer, int changed) {
        return KoinApplicationKt.currentKoinScope(composer, changed);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Function2<Composer, Integer, Object> rememberLambda(int key, Object block, Composer composer) {
        return (Function2) ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    /** Box's measure policy for [alignment], as an inlined Box emits it (Compose publishes it to inlined code only). */
    public static MeasurePolicy boxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }
}
