package app.configurator;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import java.util.Objects;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The foundation layout calls that Row, Column and Box inline into their callers (their measure
 * policies, scopes and the column's horizontal alignment), for the configurator card's compiled
 * Kotlin, which calls them as the compiler wrote them.
 */
public final class LayoutCalls {
    private LayoutCalls() {
    }

    public static MeasurePolicy rowPolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }

    public static MeasurePolicy columnPolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }

    public static MeasurePolicy boxPolicy(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    /** ColumnScope.align(alignment) of a child in a column. */
    public static Modifier horizontalAlign(Alignment.Horizontal alignment) {
        return new HorizontalAlignElement(alignment);
    }

    public static BoxScope boxScope() {
        return BoxScopeInstance.INSTANCE;
    }

    public static RowScope rowScope() {
        return RowScopeInstance.INSTANCE;
    }

    // The node steps of ReusableComposeNode as Row, Column and Box inline them.

    /** Starts a reusable layout node and hands its factory on. */
    public static Function0 startNode(Composer composer) {
        composer.startReusableNode();
        return ComposeUiNode.Companion.getConstructor();
    }

    public static Function0 nodeConstructor() {
        return ComposeUiNode.Companion.getConstructor();
    }

    public static Function2 setModifier() {
        return ComposeUiNode.Companion.getSetModifier();
    }

    public static Function2 setMeasurePolicy() {
        return ComposeUiNode.Companion.getSetMeasurePolicy();
    }

    public static Function2 setLocals() {
        return ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    }

    public static Function2 setKeyHash() {
        return ComposeUiNode.Companion.getSetCompositeKeyHash();
    }

    /** currentCompositeKeyHash. */
    public static int keyHash(Composer composer) {
        return ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
    }

    /** Updater.set: applies value to the node through block when it is new. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void set(Function2 block, Composer composer, Object value) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    /** Sets the node's measure policy and composition locals; hands on the compound-key setter. */
    public static Function2 setPolicyAndLocals(Composer composer, MeasurePolicy policy, Composer localsComposer, CompositionLocalMap locals) {
        set(setMeasurePolicy(), composer, policy);
        set(setLocals(), localsComposer, locals);
        return setKeyHash();
    }

    /** Records the compound key hash and applies it to the node. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void applyKeyHash(int hash, Composer composer, int value, Function2 block) {
        composer.updateRememberedValue(hash);
        composer.apply(value, block);
    }
}
