/*
 * Type token preserving DirectDI as a runtime type for Kodein.
 */
package io.devlight

import org.kodein.di.DirectDI
import org.kodein.type.TypeReference

internal class DirectDIType : TypeReference<DirectDI>()
