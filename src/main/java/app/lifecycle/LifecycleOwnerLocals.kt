package app.lifecycle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

internal object LifecycleOwnerLocals {
    // Reuses the UI module's local when present and not deprecated, otherwise falls back to a local that fails on read.
    @Suppress("UNCHECKED_CAST")
    val localLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> =
        runCatching {
            // Reflection shares the UI module's local when it is on the classpath; any failure
            // falls back.
            val accessorClass = LifecycleOwner::class.java.classLoader!!
                .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            val getter = accessorClass.getMethod("getLocalLifecycleOwner")
            // A deprecated getter yields null, so the fallback local is used.
            if (getter.annotations.any { it is Deprecated }) null else getter.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
        }.getOrNull() ?: staticCompositionLocalOf<LifecycleOwner>(DefaultLifecycleOwnerProvider)
}
