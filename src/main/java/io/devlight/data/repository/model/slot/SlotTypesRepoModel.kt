package io.devlight.data.repository.model.slot

/**
 * Data class to define the SlotTypesRepo model.
 *
 * @property flags flag are audio, text and video
 * @property price visit price
 * @property specialities speciality ids
 */
data class SlotTypesRepoModel(
    val flags: FlagsRepoModel,
    val price: Double,
    val specialities: List<Int>
)
