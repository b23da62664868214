/*
 * Holds a phone and writes it into the given JsonObjectBuilder when invoked.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.json.JsonObjectBuilder

internal class ChangePasswordResendSmsCodeBuilder(
    private val phone: String
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        // The key is login, matching the other password-flow builders.
        builder.to("login", phone)
    }
}
