package app.obd

import android.app.Application
import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.binds

/** Koin's androidContext module body, as MediaKeyDispatcher's other kinds hand it a module: the context as a single. */
fun declareContext(context: Context, module: Module) {
    if (context is Application) {
        module.single { context } binds arrayOf(Context::class, Application::class)
    } else {
        module.single { context }
    }
}
