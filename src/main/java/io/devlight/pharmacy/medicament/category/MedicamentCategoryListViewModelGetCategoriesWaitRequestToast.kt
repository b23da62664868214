/*
 * Singleton function object that a toast builder is passed to; it sets only the text resource and
 * leaves every other builder setting unchanged.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.core.platform.extension.SimpleToastBuilder

/**
 * Configures the toast with the wait-for-request error text.
 */
private object MedicamentCategoryListViewModelGetCategoriesWaitRequestToast: (SimpleToastBuilder) -> Unit  {
    override fun invoke(builder: SimpleToastBuilder) {
        builder.setTextResId(io.devlight.pharmacy.medicament.R.string.app_error_description_wait_request)
    }
}
