package app.widget

/** A home widget offered in a picker row, handed to its tap callback (ActionInvoker kind 22). */
class WidgetOption(val id: String, val label: String)
