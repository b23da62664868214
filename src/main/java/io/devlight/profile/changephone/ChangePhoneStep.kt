/*
 * Three steps of the phone change flow: PHONE, SMS, FINISH.
 */
package io.devlight.profile.changephone

enum class ChangePhoneStep {
    PHONE, SMS, FINISH
}
