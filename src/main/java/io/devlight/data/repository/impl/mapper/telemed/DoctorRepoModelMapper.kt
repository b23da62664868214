/*
 * Builds the repository model for a doctor together with that doctor's slots and slot types from
 * one network response. The doctor is rebuilt as in the consultation mapping, with the about text
 * added. Slots and types are converted item by item without null checks, so an empty list yields
 * an empty list.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.core.common.extension.getNonNull
import io.devlight.data.network.model.telemed.doctor.DoctorSlotNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.doctor.DoctorRepoModel
import io.devlight.data.repository.model.slot.FlagsRepoModel
import io.devlight.data.repository.model.slot.SlotRepoModel
import io.devlight.data.repository.model.slot.SlotTypesRepoModel
import io.devlight.data.repository.model.telemed.DoctorSlotRepoModel
import io.devlight.data.repository.model.telemed.DoctorSpecialtiesRepoModel

class DoctorRepoModelMapper :
    BaseRepoMapper<DoctorSlotRepoModel, Any, DoctorSlotNetModel>() {

    /**
     * The doctor id is converted with toLong and the rate with toInt. imageUrl passes through
     * getNonNull before it becomes the avatar.
     */
    override fun mapNetToRepo(netModel: DoctorSlotNetModel): DoctorSlotRepoModel =
        DoctorSlotRepoModel(
            status = netModel.status,
            doctor = DoctorRepoModel(
                id = netModel.doctor.id.toLong(),
                name = netModel.doctor.name,
                surname = netModel.doctor.last_name,//TO does it have patronymic?
                patronymic = netModel.doctor.second_name,
                avatar = getNonNull(netModel.doctor.imageUrl),
                rating = netModel.doctor.rate.toInt(),
                feedbackCount = netModel.doctor.review_count,
                experience = netModel.doctor.experience,
                specialties = netModel.doctor.specialities?.map {
                    // Null specialities become an empty list.
                    DoctorSpecialtiesRepoModel(
                        id = it.id,
                        name = it.name,
                    )
                } ?: emptyList(),
                about = netModel.doctor.about
            ),
            slots = netModel.slots.map {
                // Each slot keeps its booked, enabled and error values, its start and its duration
                // in seconds, all unchanged.
                SlotRepoModel(
                    booked = it.booked,
                    durationSeconds = it.durationSeconds,
                    enabled = it.enabled,
                    error = it.error,
                    startAt = it.startAt
                )
            },
            types = netModel.types.map {
                // Each slot type gets a FlagsRepoModel with the same audio, text and video flags.
                // Its price and specialities are copied as they are.
                SlotTypesRepoModel(
                    flags = FlagsRepoModel(
                        audio = it.flags.audio,
                        text = it.flags.text,
                        video = it.flags.video,
                    ),
                    price = it.price,
                    specialities = it.specialities
                )
            }
        )
}
