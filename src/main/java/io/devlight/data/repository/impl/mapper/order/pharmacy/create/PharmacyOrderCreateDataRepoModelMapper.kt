/*
 * Converts the saved state of a pharmacy order being created between its local and repository
 * forms. Scalar fields such as ids, flags, dates, promo code and discount card are copied
 * directly. The nested courier address and user data are handed to the two injected mappers, so
 * changes to those nested types belong in those classes.
 */
package io.devlight.data.repository.impl.mapper.order.pharmacy.create

import io.devlight.data.local.model.pharmacy.order.create.PharmacyOrderCreateDataLocalModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.pharmacy.order.create.PharmacyOrderCreateDataRepoModel

/**
 * Both collaborators are used in each direction, so a round trip keeps nested data only while
 * their two methods stay inverse to each other.
 */
class PharmacyOrderCreateDataRepoModelMapper(
    private val userModelMapper: PharmacyOrderCreateUserDataRepoModelMapper,
    private val addressModelMapper: PharmacyOrderCreateAddressRepoModelMapper,
) : BaseRepoMapper<PharmacyOrderCreateDataRepoModel, PharmacyOrderCreateDataLocalModel, Any>() {

    override fun mapDbToRepo(dbModel: PharmacyOrderCreateDataLocalModel): PharmacyOrderCreateDataRepoModel {
        // courierAddress and userData stay null when absent, through ?.let, and only a present
        // value reaches the nested mapper. An order with no stored address or user data therefore
        // maps without error.
        return PharmacyOrderCreateDataRepoModel(
            cityId = dbModel.cityId,
            cartId = dbModel.cartId,
            officeId = dbModel.officeId,
            deliveryId = dbModel.deliveryId,
            isSelfDelivery = dbModel.isSelfDelivery,
            pharmacyId = dbModel.pharmacyId,
            integrationId = dbModel.integrationId,
            pharmacyDiscountCard = dbModel.pharmacyDiscountCard,
            pharmacyPromoCode = dbModel.pharmacyPromoCode,
            isCourier = dbModel.isCourier,
            isUrgent = dbModel.isUrgent,
            dateFrom = dbModel.dateFrom,
            dateTo = dbModel.dateTo,
            courierAddressComment = dbModel.courierAddressComment,
            courierAddress = dbModel.courierAddress?.let { addressModelMapper.mapDbToRepo(it) },
            isPayAsReceive = dbModel.isPayAsReceive,
            userData = dbModel.userData?.let { userModelMapper.mapDbToRepo(it) }
        )
    }

    override fun mapRepoToDb(repoModel: PharmacyOrderCreateDataRepoModel): PharmacyOrderCreateDataLocalModel {
        // The field list matches mapDbToRepo in reverse. A field added to both models must be
        // listed in both methods to be carried in both directions.
        return PharmacyOrderCreateDataLocalModel(
            cityId = repoModel.cityId,
            cartId = repoModel.cartId,
            officeId = repoModel.officeId,
            deliveryId = repoModel.deliveryId,
            isSelfDelivery = repoModel.isSelfDelivery,
            pharmacyId = repoModel.pharmacyId,
            integrationId = repoModel.integrationId,
            pharmacyDiscountCard = repoModel.pharmacyDiscountCard,
            pharmacyPromoCode = repoModel.pharmacyPromoCode,
            isCourier = repoModel.isCourier,
            isUrgent = repoModel.isUrgent,
            dateFrom = repoModel.dateFrom,
            dateTo = repoModel.dateTo,
            courierAddressComment = repoModel.courierAddressComment,
            courierAddress = repoModel.courierAddress?.let { addressModelMapper.mapRepoToDb(it) },
            isPayAsReceive = repoModel.isPayAsReceive,
            userData = repoModel.userData?.let { userModelMapper.mapRepoToDb(it) }
        )
    }
}
