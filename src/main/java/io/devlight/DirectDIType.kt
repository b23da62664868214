package io.devlight

import org.kodein.di.DirectDI
import org.kodein.type.TypeReference

/**
 * A subclass keeps the DirectDI type argument at runtime for Kodein lookups.
 */
class DirectDIType : TypeReference<DirectDI>()
