/*
 * Coroutine body that brings a text state in line with a float value. It parses the current text
 * and, only when the result differs from the value, replaces the text with the value at two
 * decimals or with an empty string. create clones the captured value and state for a new
 * completion. invoke runs that clone's body at once and returns Unit.
 */
package app.mibetor.ui;

import java.util.Arrays;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FloatFormatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final float value;
    public final androidx.compose.runtime.MutableState textState;

    public FloatFormatCoroutine(float value, androidx.compose.runtime.MutableState textState, Continuation continuation) {
        // Arity 2 matches the scope-and-continuation pair that invoke receives.
        super(2, continuation);
        this.value = value;
        this.textState = textState;
    }

    @Override
    public final Continuation create(Object input, Continuation completion) {
        return new FloatFormatCoroutine(this.value, this.textState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        FloatFormatCoroutine coroutine = (FloatFormatCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before the state is read or written.
        ResultKt.throwOnFailure(result);
        Locale ptBrLocale = TripScreenKt.ptBrLocale;
        Float parsed = TripScreenKt.parseFuelPrice((String) this.textState.getValue());
        // Unparsable text counts as 0, so an empty field and a value of 0 count as equal and the
        // field is left as it is. The comparison is exact, so text that already parses to exactly
        // the value is kept as typed, whatever its number of decimals.
        float parsedValue = parsed != null ? parsed.floatValue() : 0.0f;
        float f = this.value;
        // Rewrite the text only when it no longer parses to the current value.
        if (parsedValue != f) {
            String numeric;
            // Zero, negatives and NaN all clear the field. NaN never equals parsedValue, so it
            // clears the field on every run.
            if (f > 0.0f) {
                Object[] copied = Arrays.copyOf(new Object[]{Float.valueOf(f)}, 1);
                // For example, a value of 3.5 with an empty field gives parsedValue 0, so the
                // field becomes 3.5 formatted with two decimals in ptBrLocale.
                numeric = String.format(ptBrLocale, "%.2f", copied);
            } else {
                numeric = "";
            }
            this.textState.setValue(numeric);
        }
        return Unit.INSTANCE;
    }
}
