package source

/** The car's catalogue thumbnail loader that CarImageLoader names: app.obd.ActionInvoker kind 18 (context, 18, car). */
typealias CarImageSource = app.obd.ActionInvoker
