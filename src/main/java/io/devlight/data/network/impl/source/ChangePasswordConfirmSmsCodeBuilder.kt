/*
 * Holds a phone and a code and, when invoked, writes both into the given JsonObjectBuilder.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.json.JsonObjectBuilder

internal class ChangePasswordConfirmSmsCodeBuilder(
    private val phone: String,
    private val code: String
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        // As in the other password builders, the phone is sent under login.
        builder.to("login", phone)
        builder.to("code", code)
    }
}
