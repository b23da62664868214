/*
 * Kodein type reference that carries AuthActivity for runtime type lookups.
 */
package io.devlight.auth

import org.kodein.type.TypeReference

internal class AuthActivityTypeToken : TypeReference<AuthActivity>()
