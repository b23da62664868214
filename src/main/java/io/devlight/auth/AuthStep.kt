/*
 * Lists the auth screens and gives each one four flags that default to false. A flag is true only
 * where a constant overrides it: SPLASH alone is a no-history step, the two SMS steps and SIGN_IN
 * have a toolbar action button, and the two password steps ask for a repeated password.
 */
package io.devlight.auth

enum class AuthStep {

    SPLASH {
        override val isNoHistoryStep: Boolean
            get() = true
    },
    SIGN_IN {
        override val hasToolbarActionButton: Boolean
            get() = true
    },
    SIGN_UP_PHONE,
    SIGN_UP_SMS {
        override val isSmsStep: Boolean
            get() = true
        override val hasToolbarActionButton: Boolean
            get() = true
    },
    SIGN_UP_PASSWORD {
        override val isRepeatPasswordStep: Boolean
            get() = true
    },
    PASSWORD_RESTORE_PHONE,
    PASSWORD_RESTORE_SMS {
        override val isSmsStep: Boolean
            get() = true
        override val hasToolbarActionButton: Boolean
            get() = true
    },
    PASSWORD_RESTORE_PASSWORD {
        override val isRepeatPasswordStep: Boolean
            get() = true
    },
    FILL_PROFILE,
    TAC_AND_PP,
    FINISH;

    open val hasToolbarActionButton = false
    open val isRepeatPasswordStep = false
    open val isSmsStep = false
    open val isNoHistoryStep = false
}
