/*
 * Matches the consultation_type values audio, video and chat to constants, each keyed by its exact
 * string; the companion is a StringKeyEnumNullableFinder built over this enum's class.
 */
package io.devlight.firebase.dynamiclinks

import io.devlight.core.common.enumfinder.StringKeyEnumNullableFinder
import io.devlight.core.common.key.Keyable

enum class FirebaseDeepLinkOnlineConsultationType(
    override val key: String
) : Keyable<String> {

    AUDIO("audio"),
    VIDEO("video"),
    CHAT("chat");

    companion object : StringKeyEnumNullableFinder<FirebaseDeepLinkOnlineConsultationType>(
        FirebaseDeepLinkOnlineConsultationType::class.java
    )

}
