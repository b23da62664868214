/*
 * Kodein type reference that carries SoftKeyboardStateHelper for runtime type lookups.
 */
package io.devlight.auth

import io.devlight.core.platform.toolbox.helper.inset.SoftKeyboardStateHelper
import org.kodein.type.TypeReference

internal class SoftKeyboardStateHelperTypeToken : TypeReference<SoftKeyboardStateHelper>()
