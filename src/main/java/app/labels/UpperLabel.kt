package app.labels

/** A caption that ComposeScreenLambda kind 4 draws upper-cased under its row. */
class UpperLabel(val text: String)
