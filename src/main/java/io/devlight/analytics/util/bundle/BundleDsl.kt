/*
 * Runs PropertyBundleBuilder calls and returns the filled Bundle, either a new one or the receiver
 * itself when it is non-null.
 */
package io.devlight.analytics.util.bundle

import android.os.Bundle

inline fun bundle(init: PropertyBundleBuilder.() -> Unit): Bundle {
    val builder = PropertyBundleBuilder()
    builder.init()
    return builder.build()
}

inline fun Bundle?.bundle(init: PropertyBundleBuilder.() -> Unit): Bundle {
    val builder = PropertyBundleBuilder(this)
    builder.init()
    return builder.build()
}
