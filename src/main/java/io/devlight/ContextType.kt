/*
 * Type token keeping Context available at runtime for Kodein lookups.
 */
package io.devlight

import android.content.Context
import org.kodein.type.TypeReference

internal class ContextType : TypeReference<Context>()
