/*
 * Adapts a UI value to what $sink accepts, with kind picking the conversion. Kind 0 clamps an
 * Integer. Kinds 1, 2 and 4 to 6 wrap a Boolean in a BooleanSettingEvent, and kinds 3, 7, 8 and
 * any other value wrap a Float in a FloatSettingEvent. Each event carries a fixed id chosen by
 * kind. The argument type must match kind, or the cast throws ClassCastException.
 */
package app.ui3;

import app.mibetor.ui.BooleanSettingEvent;
import app.mibetor.ui.FloatSettingEvent;

public final class SettingsEventMapper implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 $sink;

    public SettingsEventMapper(int i, kotlin.jvm.functions.Function1 function1) {
        kind = i;
        $sink = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
        case 0: // '\0'
            // Kind 0 forwards a plain Integer, produced by coerceIn with 14 and 20, not an event
            // object.
            Integer integer = kotlin.ranges.RangesKt.coerceIn(((Integer) obj).intValue(), 14, 20);
            // Example: 25 becomes 20 and 9 becomes 14, while 17 passes through unchanged.
            $sink.invoke(integer);
            return kotlin.Unit.INSTANCE;

        case 1: // '\001'
            $sink.invoke(new BooleanSettingEvent(11, ((Boolean) obj).booleanValue()));
            return kotlin.Unit.INSTANCE;

        case 2: // '\002'
            $sink.invoke(new BooleanSettingEvent(12, ((Boolean) obj).booleanValue()));
            return kotlin.Unit.INSTANCE;

        case 3: // '\003'
            $sink.invoke(new FloatSettingEvent(7, ((Float) obj).floatValue()));
            return kotlin.Unit.INSTANCE;

        case 4: // '\004'
            $sink.invoke(new BooleanSettingEvent(27, ((Boolean) obj).booleanValue()));
            return kotlin.Unit.INSTANCE;

        case 5: // '\005'
            $sink.invoke(new BooleanSettingEvent(29, ((Boolean) obj).booleanValue()));
            return kotlin.Unit.INSTANCE;

        case 6: // '\006'
            $sink.invoke(new BooleanSettingEvent(28, ((Boolean) obj).booleanValue()));
            return kotlin.Unit.INSTANCE;

        case 7: // '\007'
            $sink.invoke(new FloatSettingEvent(14, ((Float) obj).floatValue()));
            return kotlin.Unit.INSTANCE;

        case 8: // '\b'
            $sink.invoke(new FloatSettingEvent(12, ((Float) obj).floatValue()));
            return kotlin.Unit.INSTANCE;

        // Any kind above 8 lands here and sends a FloatSettingEvent with id 13.
        default:
            $sink.invoke(new FloatSettingEvent(13, ((Float) obj).floatValue()));
            return kotlin.Unit.INSTANCE;
        }
    }
}
