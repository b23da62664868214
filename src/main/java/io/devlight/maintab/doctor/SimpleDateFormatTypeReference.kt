/*
 * Subclasses Kodein's TypeReference so that its SimpleDateFormat type argument can be read at
 * runtime.
 */
package io.devlight.maintab.doctor

import java.text.SimpleDateFormat

import org.kodein.type.TypeReference

internal class SimpleDateFormatTypeReference : TypeReference<SimpleDateFormat>()
