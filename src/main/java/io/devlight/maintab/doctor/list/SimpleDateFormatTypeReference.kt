/*
 * Captures the SimpleDateFormat type as a Kodein type token.
 */
package io.devlight.maintab.doctor.list

import java.text.SimpleDateFormat

import org.kodein.type.TypeReference

internal class SimpleDateFormatTypeReference : TypeReference<SimpleDateFormat>()
