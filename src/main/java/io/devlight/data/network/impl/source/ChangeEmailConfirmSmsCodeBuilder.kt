/*
 * Holds an email and a code and, when invoked with a JsonObjectBuilder, writes each one through to
 * under the keys email and code.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.json.JsonObjectBuilder

internal class ChangeEmailConfirmSmsCodeBuilder(
    private val email: String,
    private val code: String
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.to("email", email)
        builder.to("code", code)
    }
}
