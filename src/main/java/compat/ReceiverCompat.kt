/*
 * Registers a broadcast receiver in two forms: an extension on Context that hands the flags to
 * ContextCompat.registerReceiver, and a plain function that takes the context as its first
 * argument and delegates to the extension.
 */
package compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/** Registra [receiver] com a marca de exportação que o Android 13+ exige (ContextCompat). */
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter, flags: Int): Intent? =
    ContextCompat.registerReceiver(this, receiver, filter, flags)

/**
 * The JvmName keeps this function's JVM name apart from the extension's, whose static signature it
 * would otherwise share.
 */
@JvmName("registerReceiverCompatFor")
fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, flags: Int): Intent? =
    context.registerReceiverCompat(receiver, filter, flags)
