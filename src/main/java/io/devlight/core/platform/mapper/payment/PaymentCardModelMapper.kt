/*
 * Builds the app card model from a repository card, copying the token, bin and primary flag as
 * they are.
 */
package io.devlight.core.platform.mapper.payment

import io.devlight.core.common.BaseMapper
import io.devlight.core.common.toolbox.CardUtils
import io.devlight.data.repository.model.payment.PaymentCardRepoModel
import io.devlight.model.payment.PaymentCardModel

class PaymentCardModelMapper : BaseMapper<PaymentCardRepoModel, PaymentCardModel>() {

    /**
     * cardBrand is not copied but derived from the bin each time a card is mapped.
     */
    override fun mapFrom(model: PaymentCardRepoModel): PaymentCardModel = PaymentCardModel(
        token = model.token,
        bin = model.bin,
        isPrimary = model.isPrimary,
        cardBrand = CardUtils.getPossibleCardType(model.bin)
    )

}
