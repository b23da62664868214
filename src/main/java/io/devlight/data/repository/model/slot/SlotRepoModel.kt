package io.devlight.data.repository.model.slot

/**
 * Data class to define the SlotRepoModel.
 *
 * @property booked flag for booked state
 * @property durationSeconds amount of time in seconds
 * @property enabled flag for enable state
 * @property error flag to check for error
 * @property startAt string of starting time
 */
data class SlotRepoModel(
    val booked: Boolean,
    val durationSeconds: Int?,
    val enabled: Boolean,
    val error: Boolean,
    val startAt: String?
)
