package io.devlight.data.repository.model.recentsearch

/**
 * Enum class to define the RecentSearchType model
 *
 */
enum class RecentSearchType {
    /**
     * RecentSearchRepoModel uses DOCTOR as its default type, so it must remain.
     */
    DOCTOR,
    DOCTOR_APPOINTMENT,
    LABORATORY_APPOINTMENT,
    LABORATORY,
    MEDICAMENT,
    ADDRESS,
    PHARMACY_ORDER
}
