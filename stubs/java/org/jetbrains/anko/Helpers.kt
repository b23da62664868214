// Stand-in for anko-commons' Context.runOnUiThread (not served): runs the block on the main thread, at once when already there.
@file:JvmName("AnkoHelpersKt")
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
