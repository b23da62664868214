/*
 * Holds the password and writes it into the given JsonObjectBuilder each time it is invoked.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.json.JsonObjectBuilder

internal class ChangePasswordConfirmPasswordBuilder(
    private val password: String
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        // The key is the short form pass, not password.
        builder.to("pass", password)
    }
}
