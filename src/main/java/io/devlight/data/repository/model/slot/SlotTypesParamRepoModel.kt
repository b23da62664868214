package io.devlight.data.repository.model.slot

/**
 * Data class to define the SlotType Repo Param Model.
 *
 * @property flags flag are audio, text and video
 * @property specialities speciality ids
 */
data class SlotTypesParamRepoModel(
    val flags: FlagsRepoModel,
    val specialities: List<Int>
)
