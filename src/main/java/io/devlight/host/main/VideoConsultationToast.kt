/*
 * Sets the in-development string resource as the text of a simple toast builder.
 */
package io.devlight.host.main

import io.devlight.core.platform.extension.SimpleToastBuilder

private object VideoConsultationToast : (SimpleToastBuilder) -> Unit {
    override fun invoke(p1: SimpleToastBuilder) {
        p1.setTextResId(R.string.app_in_development)
    }
}
