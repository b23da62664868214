package io.devlight.model.order.pharmacy

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Optional ids and flags default to null, while isCourier defaults to false. pharmacyOrderModel
 * has no default, so every caller must pass it, even as null.
 */
@Keep
@Parcelize
data class PharmacyOrderCreateDataModel(
    /**
     * id da cidade
     */
    val cityId: Long,
    /**
     * id do carrinho
     */
    val cartId: Long,
    /**
     * id da farmácia
     */
    val pharmacyId: Long? = null,
    /**
     * id da integração
     */
    val integrationId: Long? = null,
    /**
     * id da agência
     */
    val officeId: Long? = null,
    /**
     * flag para definir se irá retirar na farmácia
     */
    val isSelfDelivery: Boolean? = null,
    /**
     * flag para definir se a entrega será por courier
     */
    val isCourier: Boolean = false,
    /**
     * flag caso o tipo de entrega seja urgente
     */
    val isUrgent: Boolean? = null,
    /**
     * model do order
     */
    val pharmacyOrderModel: PharmacyOrderModel?,
) : Parcelable
