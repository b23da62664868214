/*
 * Type token keeping UserManager available at runtime for Kodein lookups.
 */
package io.devlight

import com.quickblox.sample.conference.kotlin.domain.user.UserManager
import org.kodein.type.TypeReference

internal class UserManagerType : TypeReference<UserManager>()
