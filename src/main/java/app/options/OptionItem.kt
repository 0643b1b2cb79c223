package app.options

/** One choice of a picker; StateSetterLambda kinds 6-8 store its [value]. */
class OptionItem(val value: Any?)
