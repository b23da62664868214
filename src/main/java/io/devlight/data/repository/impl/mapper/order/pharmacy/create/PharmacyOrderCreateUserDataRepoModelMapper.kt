/*
 * Converts a pharmacy order's contact details (phone, name, surname, patronymic, email) between
 * PharmacyOrderUserDataLocalModel and the repository model. PharmacyOrderCreateDataRepoModelMapper
 * calls it for the nested userData in both directions.
 */
package io.devlight.data.repository.impl.mapper.order.pharmacy.create

import io.devlight.data.local.model.pharmacy.order.create.PharmacyOrderUserDataLocalModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.pharmacy.order.create.PharmacyOrderCreateUserDataRepoModel

class PharmacyOrderCreateUserDataRepoModelMapper : BaseRepoMapper<PharmacyOrderCreateUserDataRepoModel, PharmacyOrderUserDataLocalModel, Any>() {

    /**
     * Values are copied verbatim. No trimming or format checking of phone or email happens in this
     * mapper.
     */
    override fun mapDbToRepo(dbModel: PharmacyOrderUserDataLocalModel): PharmacyOrderCreateUserDataRepoModel {
        return PharmacyOrderCreateUserDataRepoModel(
            phone = dbModel.phone,
            name = dbModel.name,
            surname = dbModel.surname,
            patronymic = dbModel.patronymic,
            email = dbModel.email,
        )
    }

    /**
     * This is the exact inverse of mapDbToRepo, field for field.
     */
    override fun mapRepoToDb(repoModel: PharmacyOrderCreateUserDataRepoModel): PharmacyOrderUserDataLocalModel {
        return PharmacyOrderUserDataLocalModel(
            phone = repoModel.phone,
            name = repoModel.name,
            surname = repoModel.surname,
            patronymic = repoModel.patronymic,
            email = repoModel.email,
        )
    }
}
