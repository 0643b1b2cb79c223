/*
 * Composable root for MainActivity. The outer variant wraps the inner one in AppTheme. The inner
 * variant emits one full-size layout node with the app background and a top-start box policy, then
 * composes the activity's Content inside it, keeping the order start, create or reuse, set
 * properties, children, end.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.runtime.ExperimentalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.launcher.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import app.launcher.ui.applyCompoundKeyHash
import app.launcher.ui.setNodeValue
import br.app.vrum.launcher.MainActivity
import lambda.rememberLambda
import theme.AppColors
import theme.AppTheme
import viewmodel.ComposeCalls.boxMeasurePolicy

class ScreenContent(
    private val activity: MainActivity,
    private val variant: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        if ((p2 and 3) == 2 && p1!!.skipping) {
            p1.skipToGroupEnd()
            return
        }
        when (variant) {
            0 -> {
                // Emits a full-size box node that hosts the activity content.
                val modifier = Modifier.fillMaxSize(1.0f).background(AppColors.background, RectangleShape)
                val measurePolicy = boxMeasurePolicy(Alignment.TopStart, false)
                val composer = p1!!
                // The key hash and composition locals are captured before startReusableNode and
                // applied to the node below.
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                // On insertion a fresh node is created from ComposeUiNode.Constructor, and on
                // recomposition the existing node is reused instead.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                setNodeValue(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                setNodeValue(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                val setCompoundKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only on first insertion or when it differs from the
                // remembered value, which avoids a redundant update on each recomposition.
                if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                    applyCompoundKeyHash(compoundKeyHash, composer, compoundKeyHash, setCompoundKeyHash)
                }
                setNodeValue(ComposeUiNode.SetModifier, composer, materialized)
                // Children are composed after the node's setters and before endNode, so they
                // attach to this node as its content.
                @Suppress("UNCHECKED_CAST")
                (@Composable { activity.Content() } as Function2<Composer, Int, Unit>).invoke(composer, 0)
                composer.endNode()
            }
            else -> AppTheme(false, rememberLambda(-355233955, ScreenContent(activity, 0), p1), p1, 48)
        }
    }
}
