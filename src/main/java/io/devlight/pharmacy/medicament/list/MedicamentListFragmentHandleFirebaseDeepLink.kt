/*
 * Applies a deep link's catalog search to the medicament list's view model when the link type
 * matches.
 */
package io.devlight.pharmacy.medicament.list

import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType

suspend fun MedicamentListFragment.handleFirebaseDeepLink(info: FirebaseDeepLinkInfo?): Boolean {
    // Every path returns true, including null info or a missing type, so callers cannot tell
    // whether a search was applied.
    if (info == null) {
        return true
    }

    val type = info.deepLinkType ?: return true

    when (type) {
        FirebaseDeepLinkType.PHARMACY_MEDICAMENT_CATALOG -> {
            viewModel.applyFirebaseDeepLinkSearch(
                firebaseDeepLinkInfo = info
            )
        }

        else -> Unit
    }

    return true
}
