package io.devlight.model.order.pharmacy

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DiscountBannerModel(
    /**
     * Id do bloco com o desconto
     */
    val id: String,

    /**
     * Caminho da imagem
     */
    val image: String,

    /**
     * Web url
     */
    val webUrl: String,
) : Parcelable
