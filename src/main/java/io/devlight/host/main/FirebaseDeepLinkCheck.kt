/*
 * Decides whether a deep link is left for the caller to handle. True means unhandled here; false
 * means the link type is claimed. Doctor page, feedback preview and search filter links first
 * clear the stack to the host. The medicament cart link clears to the host and then tries to open
 * the cart. Types not listed fall through to true.
 */
package io.devlight.host.main

import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType

internal suspend fun MainHostFragment.checkFirebaseDeepLink(info: FirebaseDeepLinkInfo?): Boolean {
    // A missing info or a missing type both return true before any stack is cleared.
    if (info == null) return true
    val deepLinkType = info.deepLinkType ?: return true
    return when (deepLinkType) {
        FirebaseDeepLinkType.DOCTOR_PAGE -> {
            clearStackToHost()
            false
        }
        FirebaseDeepLinkType.DOCTOR_FEEDBACK_PREVIEW -> {
            clearStackToHost()
            false
        }
        FirebaseDeepLinkType.DOCTOR_SEARCH_FILTER -> {
            clearStackToHost()
            false
        }
        FirebaseDeepLinkType.LABORATORY_PAGE -> false
        FirebaseDeepLinkType.LABORATORY_SEARCH_FILTER -> false
        FirebaseDeepLinkType.DOCTOR_APPOINTMENTS -> false
        FirebaseDeepLinkType.LABORATORY_APPOINTMENTS -> false
        FirebaseDeepLinkType.PHARMACY_MEDICAMENT_APPOINTMENTS -> false
        FirebaseDeepLinkType.PHARMACY_MEDICAMENT_CATALOG -> false
        FirebaseDeepLinkType.PHARMACY_MEDICAMENT_DETAILS -> false
        FirebaseDeepLinkType.PHARMACY_MEDICAMENT_CART -> {
            // Clearing happens before the cart id check, so a cart link without a cart id still
            // clears to the host and then returns true.
            clearToHost()
            val cartId = info.cartId ?: return true
            // Negates the open result: an opened cart gives false (claimed), and a failed open
            // gives true.
            return !getMedicamentCartAndOpen(cartId, info.cityId)
        }
        FirebaseDeepLinkType.DOCTOR_TELEMED -> false
        FirebaseDeepLinkType.LIST_TELEMED -> false
        FirebaseDeepLinkType.LIST_TELEMED_FILTERED -> false
        FirebaseDeepLinkType.ORDER_TELEMED -> false
        else -> true
    }
}
