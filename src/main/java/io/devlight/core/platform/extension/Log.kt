/*
 * Debug logging helpers that print a value through Log and return the receiver, so a call can sit
 * inside an expression chain. The tag is the simple class name of the call site's type. logBundle
 * prints bundle entries recursively and gives nested entries dotted keys.
 */
package io.devlight.core.platform.extension

import android.content.Intent
import android.os.Bundle
import android.util.Log

private const val DIVIDER_LENGTH = 120

// =================================== Log ===================================

inline val <reified T : Any> T.log: T
    get() {
        // T is reified, so the tag is the static type at the call site rather than the runtime
        // subclass.
        val tag = if (this != null) T::class.java.simpleName else "TAG"
        Log.d(tag, "$this")
        return this
    }

inline fun <reified T : Any> T.log(logType: Int = Log.DEBUG): T {
    val tag = if (this != null) T::class.java.simpleName else "TAG"
    // A priority outside VERBOSE to ERROR, such as Log.ASSERT, logs nothing, but the receiver is
    // still returned.
    when (logType) {
        Log.VERBOSE -> Log.v(tag, "$this")
        Log.DEBUG -> Log.d(tag, "$this")
        Log.INFO -> Log.i(tag, "$this")
        Log.WARN -> Log.w(tag, "$this")
        Log.ERROR -> Log.e(tag, "$this")
    }
    return this
}

// ================================= LOG extras =================================

fun Intent?.log(title: String?, TAG: String = "LogUtils") {
}

fun Bundle?.log(title: String?, TAG: String = "LogUtils") {
}

private fun logBundle(parentKey: String?, bundle: Bundle?, tag: String) {
    if (bundle != null)
        if (bundle.size() != 0) {
            Log.d(tag, "├ BUNDLE SIZE IN BYTES: ${bundle.getSizeInBytes()}")
            bundle.keySet().forEach {
                val value = bundle[it]
                // A key "b" inside a bundle stored under "a" is logged as "a.b".
                val key = if (parentKey != null) String.format("%s.%s", parentKey, it) else it
                if (value != null)
                    // Nested bundles recurse with the combined key instead of printing their
                    // toString.
                    if (value is Bundle) logBundle(key, value, tag)
                    else Log.d(tag, "├ KEY: [$key] ─── $value (${value.javaClass.name})")
                else
                    Log.d(tag, "├ KEY: [$key] ─── null")
            }
        } else {
            // An empty bundle is reported under the key it was stored at.
            Log.d(tag, "├ KEY: [$parentKey] ─── NO EXTRAS")
        }
    else
        if (parentKey == null)
            Log.d(tag, "├ NO EXTRAS")
        else
            Log.d(tag, "├ %$parentKey NO EXTRAS")
}
