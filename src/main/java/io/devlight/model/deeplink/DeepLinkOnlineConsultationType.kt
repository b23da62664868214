/*
 * Online consultation kinds, each tied to a lowercase string key through Keyable.
 */
package io.devlight.model.deeplink

import io.devlight.core.common.enumfinder.StringKeyEnumNullableFinder
import io.devlight.core.common.key.Keyable

enum class DeepLinkOnlineConsultationType(override val key: String) : Keyable<String> {
    AUDIO("audio"),
    CHAT("chat"),
    VIDEO("video");

    /**
     * The companion extends StringKeyEnumNullableFinder with this enum's class, so its lookups are
     * called on the type itself.
     */
    companion object : StringKeyEnumNullableFinder<DeepLinkOnlineConsultationType>(DeepLinkOnlineConsultationType::class.java)

}
