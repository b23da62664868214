/*
 * Builds a ClinicNetModel from one JSON object, tolerating absent or null members and a single
 * value where a list is expected. Absent optional members fall back to fixed defaults: -1 for the
 * district, 0.0 for coordinates, 0 for rating, and empty strings or lists. A null or non-object
 * input, or a missing id or city_id, makes it throw, since those are read without a check.
 */
package io.devlight.data.network.impl.deserializer.model.dictionary

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.devlight.data.network.impl.extension.asStringOrEmpty
import io.devlight.data.network.impl.extension.getIfHasMember
import io.devlight.data.network.impl.extension.getMemberStringOrEmpty
import io.devlight.data.network.model.dictionary.ClinicDoctorSpecialtyNetModel
import io.devlight.data.network.model.dictionary.ClinicNetModel
import java.lang.reflect.Type

/**
 * Reads a clinic of the clinics table; the keys have the same alternates as a doctor's clinic
 * (metro_id|metro_ids, metro_station|metro_stations, location_lat|latitude, location_lon|longitude).
 */
class ClinicNetModelDeserializer : JsonDeserializer<ClinicNetModel> {

    /**
     * Held once and passed to context.deserialize, so nested specialties go through whatever
     * adapter the Gson instance has for them.
     */
    private val clinicDoctorSpecialtyListType =
        object : TypeToken<List<ClinicDoctorSpecialtyNetModel>>() {}.type

    override fun deserialize(
        json: JsonElement?,
        type: Type,
        context: JsonDeserializationContext,
    ): ClinicNetModel = with(json!!.asJsonObject!!) {
        // The singular key wins when present; otherwise the plural one is used, and null means
        // neither exists.
        val metro = getIfHasMember(if (has("metro_id")) "metro_id" else "metro_ids")
        val stations = getIfHasMember(if (has("metro_station")) "metro_station" else "metro_stations")
        val id = get("id").asLong
        ClinicNetModel(
            id = id,
            cityId = get("city_id").asLong,
            name = getMemberStringOrEmpty("name"),
            image = getMemberStringOrEmpty("image"),
            address = getMemberStringOrEmpty("address"),
            districtId = getIfHasMember("district_id")?.asLong ?: -1L,
            neighbourhood = getMemberStringOrEmpty("neighbourhood"),
            metroIds = when {
                metro == null -> emptyList()
                // Non-primitive entries and negative ids are dropped: [3, -1, {}] gives [3].
                metro.isJsonArray -> metro.asJsonArray.filter { it.isJsonPrimitive }.map { it.asLong }.filter { it > -1 }
                metro.isJsonPrimitive -> listOf(metro.asLong).filter { it > -1 }
                else -> emptyList()
            },
            metroStations = when {
                stations == null -> emptyList()
                // Null or non-primitive entries become empty strings and are then filtered out:
                // ["A", null, ""] gives ["A"].
                stations.isJsonArray -> stations.asJsonArray.map { it.asStringOrEmpty() }
                else -> listOf(stations.asStringOrEmpty())
            }.filter { it.isNotEmpty() },
            latitude = (getIfHasMember("location_lat") ?: getIfHasMember("latitude"))?.asDouble ?: 0.0,
            longitude = (getIfHasMember("location_lon") ?: getIfHasMember("longitude"))?.asDouble ?: 0.0,
            rating = getIfHasMember("rating")?.asInt ?: 0,
            specialties = getIfHasMember("specialties")
                ?.let {
                    // Each parsed specialty then gets this clinic's id, replacing any clinicId it
                    // had.
                    context.deserialize<List<ClinicDoctorSpecialtyNetModel>>(it, clinicDoctorSpecialtyListType)
                        .onEach { specialty -> specialty.clinicId = id }
                } ?: emptyList(),
        )
    }
}
