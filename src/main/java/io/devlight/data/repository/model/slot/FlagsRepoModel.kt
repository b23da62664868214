package io.devlight.data.repository.model.slot

/**
 * Data class to define the FlagsRepoModel.
 *
 * @property audio flag if type is audio
 * @property text flag if type is text
 * @property video flag if type is video
 */
data class FlagsRepoModel(
    val audio: Boolean,
    val text: Boolean,
    val video: Boolean
)
