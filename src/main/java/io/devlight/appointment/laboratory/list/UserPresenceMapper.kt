/*
 * Maps an optional user to whether one is present: null gives false, and anything else gives true.
 */
package io.devlight.appointment.laboratory.list

import androidx.arch.core.util.Function

import io.devlight.model.UserModel

internal class UserPresenceMapper : Function<UserModel?, Boolean> {

    override fun apply(input: UserModel?): Boolean {
        return input != null
    }

}
