/*
 * Copies a UserNetModel's personal fields into a JsonObjectBuilder with one to call per field; a
 * null birth date is sent as null, otherwise its time divided by 1000, so 86400500 becomes 86400.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.json.JsonObjectBuilder
import io.devlight.data.network.model.user.UserNetModel

internal class ChangePersonalDataBuilder(
    private val user: UserNetModel
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.to("name", user.name)
        builder.to("surname", user.surname)
        builder.to("patronymic", user.patronymic)
        // The model's sex field is sent under the key gender.
        builder.to("gender", user.sex)
        // Unix time in seconds
        builder.to("date_of_birth", user.dateOfBirthUtc?.let { it.time / 1000 })
        builder.to("city_id", user.cityId)
        builder.to("region_id", user.regionId)
    }
}
