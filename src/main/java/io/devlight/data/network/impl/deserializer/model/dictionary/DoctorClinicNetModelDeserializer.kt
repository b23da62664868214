/*
 * Builds a DoctorClinicNetModel from a clinic JSON object by hand. Fields that arrive under
 * singular or plural keys, or under either of two coordinate key names, are brought into one
 * shape, and absent optional fields get fixed defaults. Nested specialty and service arrays are
 * passed back to the Gson context through list types built once, and every specialty is stamped
 * with the clinic id, which is read first. Only id and city_id are read without a presence check,
 * so a payload lacking either fails.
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
import io.devlight.data.network.model.doctor.DoctorClinicNetModel
import io.devlight.data.network.model.doctor.DoctorClinicServiceNetModel
import java.lang.reflect.Type

class DoctorClinicNetModelDeserializer : JsonDeserializer<DoctorClinicNetModel> {

    /**
     * Captures the full generic list type, which erasure would otherwise lose, so the context can
     * build the right element class; it is created once per deserializer instance.
     */
    private val clinicDoctorSpecialtyListType =
        object : TypeToken<List<ClinicDoctorSpecialtyNetModel>>() {}.type

    private val doctorClinicServiceListType =
        object : TypeToken<List<DoctorClinicServiceNetModel>>() {}.type

    override fun deserialize(
        json: JsonElement?,
        type: Type,
        context: JsonDeserializationContext,
    ): DoctorClinicNetModel = with(json!!.asJsonObject!!) {
        // The server sends either a single value or a list under singular/plural keys
        val metroJsonElement = getIfHasMember(if (has("metro_id")) "metro_id" else "metro_ids")

        // Non-primitive array entries become -1 and are then filtered out together with any
        // negative id, so [3, null, -5] yields [3], a single 7 yields [7] and a single -1 yields
        // an empty list.
        val metroIds = when {
            metroJsonElement == null -> emptyList()
            metroJsonElement.isJsonArray -> metroJsonElement.asJsonArray.map {
                if (it.isJsonPrimitive) it.asLong else -1L
            }.filter { it > -1 }

            metroJsonElement.isJsonPrimitive -> listOf(metroJsonElement.asLong).filter { it > -1 }
            else -> emptyList()
        }

        val metroStationJsonElement =
            getIfHasMember(if (has("metro_station")) "metro_station" else "metro_stations")

        // Any element that is not an array is treated as one station name; empty strings are
        // dropped, so a single "" gives an empty list.
        val metroStations = when {
            metroStationJsonElement == null -> emptyList()
            metroStationJsonElement.isJsonArray -> metroStationJsonElement.asJsonArray
                .map { it.asStringOrEmpty() }
                .filter { it.isNotEmpty() }

            else -> listOf(metroStationJsonElement.asStringOrEmpty()).filter { it.isNotEmpty() }
        }

        // Read before the constructor call because the specialties below need it as their clinic
        // id.
        val id = get("id").asLong

        DoctorClinicNetModel(
            id = id,
            cityId = get("city_id").asLong,
            name = getMemberStringOrEmpty("name"),
            image = getMemberStringOrEmpty("image"),
            address = getMemberStringOrEmpty("address"),
            districtId = getIfHasMember("district_id")?.asLong ?: -1L,
            neighbourhood = getMemberStringOrEmpty("neighbourhood"),
            metroIds = metroIds,
            metroStations = metroStations,
            latitude = getIfHasMember("location_lat")?.asDouble
                ?: getIfHasMember("latitude")?.asDouble
                ?: 0.0,
            longitude = getIfHasMember("location_lon")?.asDouble
                ?: getIfHasMember("longitude")?.asDouble
                ?: 0.0,
            rating = getIfHasMember("rating")?.asInt ?: 0,
            specialties = getIfHasMember("specialties")
                ?.let {
                    // The specialty objects are changed after parsing so that each one carries
                    // this clinic's id, even if the nested JSON does not.
                    context.deserialize<List<ClinicDoctorSpecialtyNetModel>>(
                        it,
                        clinicDoctorSpecialtyListType,
                    ).onEach { specialty -> specialty.clinicId = id }
                } ?: emptyList(),
            cityName = getMemberStringOrEmpty("city_name"),
            isPrimary = getIfHasMember("is_primary")?.asBoolean ?: false,
            isIntegrated = getIfHasMember("is_integrated")?.asBoolean ?: false,
            startPrice = getIfHasMember("start_price")?.asInt ?: 0,
            services = getIfHasMember("services")
                ?.let {
                    // A null list from the context falls back to an empty list, the same as a
                    // missing services key.
                    context.deserialize<List<DoctorClinicServiceNetModel>?>(
                        it,
                        doctorClinicServiceListType,
                    )
                } ?: emptyList(),
        )
    }
}
