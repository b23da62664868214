/*
 * Three steps of the password change flow: SMS, PASSWORD, FINISH.
 */
package io.devlight.profile.changepassword

enum class ChangePasswordStep {
    SMS, PASSWORD, FINISH
}
