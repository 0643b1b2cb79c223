/*
 * Function object that returns match.next, shared through the single INSTANCE.
 */
package text

class NextFunction : Function1<MatchResultImpl, MatchResultImpl?> {
    override fun invoke(match: MatchResultImpl): MatchResultImpl? = match.next

    companion object {
        val INSTANCE = NextFunction()
    }
}
