/*
 * Accepts a Firebase deep link without reading it and always returns true.
 */
package io.devlight.pharmacy.medicament.detail

import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo

internal class HandleFirebaseDeepLinkAction {

    suspend operator fun invoke(info: FirebaseDeepLinkInfo): Boolean {
        return true
    }

}
