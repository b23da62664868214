/*
 * Checks the validators through their LiveData. check writes the input and reads the validity and
 * error text right away, so each validator must update them synchronously when the input is set.
 * The cases pin down the accepted phone, SMS code, password and email formats and the error text
 * each failure shows.
 */
package io.devlight.core.platform.validator

import android.content.Context
import org.robolectric.RuntimeEnvironment
import io.devlight.core.platform.R
import io.devlight.core.platform.validator.base.Validator
import io.devlight.core.platform.validator.email.EmailValidator
import io.devlight.core.platform.validator.password.ChangePasswordValidator
import io.devlight.core.platform.validator.password.PasswordRepeatValidator
import io.devlight.core.platform.validator.phone.PhoneValidator
import io.devlight.core.platform.validator.sms.SmsValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ValidatorTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun Validator.check(input: String): Pair<Boolean?, CharSequence?> {
        inputLiveData.value = input
        return isValidLiveData.value to errorTextLiveData.value
    }

    @Test
    fun `phone and sms code must have the exact format`() {
        val phone = PhoneValidator(context)
        assertEquals(true, phone.check("+380501234567").first)
        // One digit shorter than the valid number above.
        assertEquals(false, phone.check("+38050123456").first)
        assertEquals(false, phone.check("+380 50 123 45 67").first)
        // The prefix sets the expected country code, so the same digits 501234567 pass after +48.
        phone.setPrefix("+48")
        assertEquals(true, phone.check("+48501234567").first)

        val sms = SmsValidator()
        assertEquals(true, sms.check("1234").first)
        assertEquals(false, sms.check("12a4").first)
        assertEquals(false, sms.check("12345").first)
    }

    @Test
    fun `password rules give the requirements error, repeat and change add their own`() {
        val requirements = context.getString(R.string.validator_error_password_does_not_meet_requirements)
        val repeat = PasswordRepeatValidator(context)
        // Empty input is invalid but shows no error.
        assertEquals(false to null, repeat.check(""))
        // Each failing case breaks one thing: only four characters, no digit, or a space. abcdef1
        // passes with seven characters.
        assertEquals(false to requirements, repeat.check("abc1"))
        assertEquals(false to requirements, repeat.check("abcdefg"))
        assertEquals(false to requirements, repeat.check("abcde f1"))
        assertEquals(true to null, repeat.check("abcdef1"))

        // A different repeat gives the mismatch error.
        repeat.repeatInputLiveData.value = "abcdef2"
        assertEquals(false, repeat.isRepeatValidLiveData.value)
        assertEquals(context.getString(R.string.validator_error_password_does_not_match), repeat.repeatErrorTextLiveData.value)
        repeat.repeatInputLiveData.value = "abcdef1"
        assertEquals(true, repeat.isRepeatPasswordFieldsValidLiveData.also { it.observeForever { } }.value)
        // a change of the password re-checks the repeat
        repeat.inputLiveData.value = "abcdef3"
        assertEquals(false, repeat.isRepeatValidLiveData.value)

        val change = ChangePasswordValidator(context)
        // The old password is set first so the new one is compared against it.
        change.oldPasswordInputLiveData.value = "secret12"
        assertEquals(false to context.getString(R.string.validator_error_passwords_must_not_be_the_same), change.check("secret12"))
        assertEquals(true to null, change.check("secret13"))
    }

    @Test
    fun `email must be well formed and within the length limit`() {
        val email = EmailValidator(context)
        assertEquals(true to null, email.check("user@example.com"))
        // A missing domain gives this error text.
        assertEquals(false to context.getString(R.string.validator_error_sms_invalid_format), email.check("user@"))
        // 250 letters plus @example.com make 262 characters. That input is invalid but shows no
        // error text.
        val (isValid, error) = email.check("a".repeat(250) + "@example.com")
        assertEquals(false, isValid)
        assertNull(error)
    }
}
