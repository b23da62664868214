/*
 * Describes one specialty of a doctor, adding degree, category, three flags and a start year to a
 * dictionary specialty entry.
 */
package io.devlight.data.repository.model.doctor

import io.devlight.data.repository.model.dictionary.DoctorCategoryRepoModel
import io.devlight.data.repository.model.dictionary.DoctorDegreeRepoModel

/**
 * The supertype is written with its full package name because this class has the same simple name.
 * An unset id and sinceYear both default to -1.
 */
data class DoctorSpecialtyRepoModel(
        override val id: Long = -1,
        override val name: String = "",
        val degree: DoctorDegreeRepoModel = DoctorDegreeRepoModel(),
        val category: DoctorCategoryRepoModel = DoctorCategoryRepoModel(),
        val isChildDoctor: Boolean = false,
        val isHomeVisitingDoctor: Boolean = false,
        val isPrimary: Boolean = false,
        val sinceYear: Long = -1
) : io.devlight.data.repository.model.dictionary.DoctorSpecialtyRepoModel()
