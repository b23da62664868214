/*
 * Splits sign-in, sign-up, password restore, guest mode and logout into separate suspend calls.
 * Sign-up and restore each have steps that send a phone, confirm or resend an SMS code, and set a
 * password. The password steps take no phone argument, so the caller never passes the account they
 * apply to.
 */
package io.devlight.data.repository

interface AuthRepository {

    /**
     * Only sign-in reports its result as a Boolean, while the sign-up and restore steps return a
     * pair of an Int and a nullable String.
     */
    suspend fun signIn(phone: String, password: String): Boolean

    suspend fun signUp(phone: String): Pair<Int, String?>

    suspend fun signUpConfirmSmsCode(phone: String, code: String): Pair<Int, String?>

    suspend fun signUpResendSmsCode(phone: String): Pair<Int, String?>

    suspend fun signUpConfirmPassword(password: String): Pair<Int, String?>

    suspend fun logout()

    /**
     * Continues without an account: any stored session and user are dropped.
     */
    suspend fun signInAsGuest()

    suspend fun signUpConfirmTermsAndConditions(
        isTermsConditionsAccepted: Boolean,
        isPrivacyPolicyAccepted: Boolean
    )

    suspend fun restorePassword(phone: String): Pair<Int, String?>

    suspend fun restorePasswordConfirmSmsCode(
        phone: String,
        code: String
    ): Pair<Int, String?>

    suspend fun restorePasswordResendSmsCode(phone: String): Pair<Int, String?>

    suspend fun restorePasswordConfirmPassword(password: String): Pair<Int, String?>

}
