package app.launcher.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.c_2
import app.coroutine.Alignment
import app.coroutine.ModifierCompanion
import app.coroutine.materialize
import br.app.vrum.launcher.MainActivity
import graphics.ColorOps
import lambda.rememberLambda
import layout.boxMeasurePolicy
import node.NodeSetters
import runtime.Composer
import runtime.ComposerImpl
import runtime.setNodeValue
import theme.AppColors
import theme.AppTheme
import util.applyCompoundKeyHash

class ScreenContent(
    private val activity: MainActivity,
    private val variant: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // When p2's low two bits equal 2 and the composer is skipping, nothing is emitted.
        if ((p2 and 3) == 2 && (p1 as ComposerImpl).isSkipping()) {
            p1.skipToGroupEnd()
            return
        }
        // Variant 0 emits the box node that hosts activity.Content. Any other variant wraps
        // variant 0 in AppTheme.
        when (variant) {
            0 -> {
                // Emits a full-size box node that hosts the activity content.
                val modifier = c_2.c(ModifierCompanion, 1.0f).background(AppColors.background, ColorOps.shape)
                val measurePolicy = boxMeasurePolicy(Alignment.boxDefault, false)
                val composer = p1 as ComposerImpl
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap()
                val materialized = materialize(composer, modifier)
                val factory = NodeSetters.factory
                // Creates a node only while inserting and reuses the existing one otherwise.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                setNodeValue(NodeSetters.setMeasurePolicy, composer, measurePolicy)
                setNodeValue(NodeSetters.setLocalMap, composer, localMap)
                val setCompoundKeyHash = NodeSetters.setCompoundKeyHash
                // The key hash is applied on insert or when the remembered hash differs, and never
                // otherwise.
                if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                    applyCompoundKeyHash(compoundKeyHash, composer, compoundKeyHash, setCompoundKeyHash)
                }
                setNodeValue(NodeSetters.setModifier, composer, materialized)
                activity.Content(composer, 0)
                // Closes the node opened by startReusableNode, after the content has been emitted
                // into it.
                composer.end(true)
            }
            else -> AppTheme(false, rememberLambda(-355233955, ScreenContent(activity, 0), p1), p1, 48)
        }
    }
}
