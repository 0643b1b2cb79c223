package lambda

import androidx.compose.runtime.Composer

/** Compose's rememberComposableLambda (tracked), called with an explicit composer. */
fun rememberLambda(key: Int, block: Any, composer: Composer?): Function2<Composer, Int, Any?> =
    viewmodel.ComposeCalls.rememberLambda(key, block, composer)
