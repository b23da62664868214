/*
 * Describes one of a doctor's specialties, reusing the id and name of the dictionary specialty
 * model and adding per-doctor attributes.
 */
package io.devlight.data.network.model.doctor

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.dictionary.DoctorSpecialtyNetModel as DictionaryDoctorSpecialtyNetModel

/**
 * The dictionary class is imported under an alias because it shares this class's name; sinceYear,
 * degreeId and categoryId default to -1.
 */
class DoctorSpecialtyNetModel(
    id: Long = -1L,
    name: String = "",
    @SerializedName("degree_id") val degreeId: Long = -1L,
    @SerializedName("category_id") val categoryId: Long = -1L,
    @SerializedName("is_child_doctor") val isChildDoctor: Boolean = false,
    @SerializedName("is_home_visiting") val isHomeVisitingDoctor: Boolean = false,
    @SerializedName("is_primary") val isPrimary: Boolean = false,
    @SerializedName("since") val sinceYear: Long = -1L,
) : DictionaryDoctorSpecialtyNetModel(id = id, name = name) {
}
