/*
 * Three steps of the email change flow: EMAIL, CODE, FINISH.
 */
package io.devlight.profile.changeemail

enum class ChangeEmailStep {
    EMAIL, CODE, FINISH
}
