/*
 * Type token preserving SimpleDateFormat as a runtime type for Kodein.
 */
package io.devlight

import java.text.SimpleDateFormat
import org.kodein.type.TypeReference

internal class SimpleDateFormatType17 : TypeReference<SimpleDateFormat>()
