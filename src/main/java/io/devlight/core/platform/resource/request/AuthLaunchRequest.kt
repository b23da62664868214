/*
 * Groups the sign-in, sign-up, password recovery, splash and deep-link requests as singleton
 * objects under one sealed interface, so loading states and errors can be told apart by object
 * identity.
 */
package io.devlight.core.platform.resource.request

/**
 * Being sealed, it takes implementations only from its own module and package, which lets a when
 * over it be exhaustive without an else.
 */
sealed interface AuthLaunchRequest : LaunchRequest

object ParseWebUrlToDeepLinkLaunchRequest : AuthLaunchRequest

object PasswordRecoveryPasswordAuthLaunchRequest : AuthLaunchRequest

object PasswordRecoveryPhoneAuthLaunchRequest : AuthLaunchRequest

object PasswordRecoveryResendSmsAuthLaunchRequest : AuthLaunchRequest

object PasswordRecoverySmsAuthLaunchRequest : AuthLaunchRequest

object SignInAuthLaunchRequest : AuthLaunchRequest

object SignInGuestLaunchRequest : AuthLaunchRequest

object SignUpPasswordAuthLaunchRequest : AuthLaunchRequest

object SignUpPhoneAuthLaunchRequest : AuthLaunchRequest

object SignUpResendSmsAuthLaunchRequest : AuthLaunchRequest

object SignUpSmsAuthLaunchRequest : AuthLaunchRequest

object SplashAuthLaunchRequest : AuthLaunchRequest
