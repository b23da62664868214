/*
 * Accepts a web URL deep link without reading it and returns true.
 */
package io.devlight.pharmacy.medicament.detail

import io.devlight.model.deeplink.DeepLinkInfoModel

private class HandleWebUrlDeepLinkAction {

    suspend operator fun invoke(model: DeepLinkInfoModel): Boolean {
        return true
    }

}
