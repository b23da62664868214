/*
 * Toast builder setup that holds one string and only sets it as the text of the builder it
 * receives.
 */
package io.devlight.pharmacy.order.create

import io.devlight.core.platform.extension.SimpleToastBuilder

internal class PharmacyOrderCreateActivityOnClickToastText6(
    private val text: String
) : (SimpleToastBuilder) -> Unit {

    override fun invoke(builder: SimpleToastBuilder) {
        builder.setText(text)
    }

}
