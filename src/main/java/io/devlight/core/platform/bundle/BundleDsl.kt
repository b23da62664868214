/*
 * Builder-block helpers that run a BundleBuilder lambda on a new bundle or on an existing one.
 */
package io.devlight.core.platform.bundle

import android.os.Bundle

inline fun bundle(init: BundleBuilder.() -> Unit): Bundle {
    val bundle = BundleBuilder()
    bundle.init()
    return bundle.build()
}

inline fun Bundle?.bundle(init: BundleBuilder.() -> Unit): Bundle {
    val bundle = BundleBuilder(this)
    bundle.init()
    return bundle.build()
}
