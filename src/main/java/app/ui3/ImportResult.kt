package app.ui3

/** Outcome of importing a picked file: a saved path with its label, or a rejection message. */
sealed interface ImportResult {
    companion object {
        fun Rejected(message: String): ImportResult = RejectedResult(message)

        fun Saved(path: String, label: String): ImportResult = SavedPathLabel(path, label)
    }
}

/** The saved-path result, under the name SavedPathLabel.kt gives its supertype. */
typealias PathChoice = ImportResult
