/*
 * Shows a simple toast with the given text, building it through the matching text setter. A null
 * string shows nothing.
 */
package io.devlight.pharmacy.order.create

import io.devlight.core.platform.extension.showToastSimple

internal object PharmacyOrderCreateActivityOnClickToast6 : (String?) -> Unit {

    override fun invoke(s: String?) {
        s?.let {
            showToastSimple(PharmacyOrderCreateActivityOnClickToastText6(it))
        }
    }

}
