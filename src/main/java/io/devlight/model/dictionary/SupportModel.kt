/*
 * Parcelable support contact whose equals and hash use only id; its Type enum gives each channel
 * an integer key, and the companion is a KeyableEnumFinder built from the Type class and PHONE.
 */
package io.devlight.model.dictionary

import android.os.Parcelable
import io.devlight.core.common.enumfinder.base.KeyableEnumFinder
import io.devlight.core.common.key.Keyable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SupportModel(
    val id: Long = -1L,
    val type: Type = Type.PHONE,
    val name: String = "",
    val value: String = "",
    val image: String = "",
    val imageResId: Int? = null
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        return if (other is SupportModel) {
            id == other.id
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Keys run 1 to 5 in declaration order; changing one alters which constant that key maps to.
     */
    enum class Type(override val key: Int) : Keyable<Int> {
        PHONE(1),
        EMAIL(2),
        TELEGRAM(3),
        VIBER(4),
        FB_MESSENGER(5);

        companion object : KeyableEnumFinder<Type, Int>(Type::class.java, PHONE)
    }
}
