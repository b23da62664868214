/*
 * Registers the phone, SMS code, password, user info and email validators in a named Kodein
 * module. Each binding is a provider, so every retrieval builds a fresh instance through the
 * createInstance helper, using the container's direct view. A container must import this module
 * before any of these types can be retrieved from it.
 */
package io.devlight.core.platform.di

import io.devlight.core.kodein.createInstance
import io.devlight.core.platform.validator.email.EmailCodeValidator
import io.devlight.core.platform.validator.email.EmailValidator
import io.devlight.core.platform.validator.password.BasePasswordValidator
import io.devlight.core.platform.validator.password.ChangePasswordValidator
import io.devlight.core.platform.validator.password.ChangePasswordWithRepeatValidator
import io.devlight.core.platform.validator.password.PasswordRepeatValidator
import io.devlight.core.platform.validator.password.PasswordValidator
import io.devlight.core.platform.validator.phone.PhoneValidator
import io.devlight.core.platform.validator.sms.SmsValidator
import io.devlight.core.platform.validator.user.UserInfoFieldValidator
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

val validatorModule = DI.Module(name = "validatorModule") {
    // A provider rather than a singleton means no validator instance is shared between callers.
    bind<PhoneValidator>() with provider {
        directDI.createInstance(PhoneValidator::class)
    }
    bind<SmsValidator>() with provider {
        directDI.createInstance(SmsValidator::class)
    }
    bind<BasePasswordValidator>() with provider {
        directDI.createInstance(BasePasswordValidator::class)
    }
    bind<PasswordValidator>() with provider {
        directDI.createInstance(PasswordValidator::class)
    }
    bind<PasswordRepeatValidator>() with provider {
        directDI.createInstance(PasswordRepeatValidator::class)
    }
    bind<UserInfoFieldValidator>() with provider {
        directDI.createInstance(UserInfoFieldValidator::class)
    }
    bind<EmailValidator>() with provider {
        directDI.createInstance(EmailValidator::class)
    }
    bind<EmailCodeValidator>() with provider {
        directDI.createInstance(EmailCodeValidator::class)
    }
    // The tag is part of the binding key, so lookups must pass exactly this string, and an
    // untagged lookup of this type finds nothing here.
    bind<ChangePasswordValidator>(tag = "CHANGE_PASSWORD_VALIDATOR") with provider {
        directDI.createInstance(ChangePasswordValidator::class)
    }
    // Same tag rule applies, so renaming either string breaks every caller that retrieves it.
    bind<ChangePasswordWithRepeatValidator>(tag = "CHANGE_PASSWORD_WITH_REPEAT_VALIDATOR") with provider {
        directDI.createInstance(ChangePasswordWithRepeatValidator::class)
    }
}
