/*
 * Passes the next-SMS delay straight to setNewTime, adding no logic of its own.
 */
package io.devlight.auth

fun AuthViewModel.signUpResendNewTime(timeToNextSms: Int) {
    setNewTime(timeToNextSms)
}
