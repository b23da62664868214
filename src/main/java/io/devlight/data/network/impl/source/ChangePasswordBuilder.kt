/*
 * Holds a phone and writes it as one field into the given JsonObjectBuilder when invoked.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.json.JsonObjectBuilder

internal class ChangePasswordBuilder(
    private val phone: String
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        // The phone value goes under the key login, not phone.
        builder.to("login", phone)
    }
}
