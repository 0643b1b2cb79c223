package app.contract

import android.content.Context
import android.content.Intent
import m2.h_2

/**
 * Contract for an activity launch: [createIntent] builds the intent to start
 * and [parseResult] turns the returned result into an output value.
 *
 * @param I Input type for the launching activity
 * @param O Output type parsed from the result
 */
abstract class IntentContract<I, O> {

    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * The intent may be null, so the output can rest on resultCode alone; a null output is
     * allowed.
     */
    abstract fun parseResult(intent: Intent?, resultCode: Int): O?

    /**
     * Result that is available without launching; none by default.
     */
    open fun getSynchronousResult(context: Context, input: I): h_2? = null
}
