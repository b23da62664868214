/*
 * Kodein TypeReference subclass that also captures MainActivity as a generic type.
 */
package io.devlight.main

import org.kodein.type.TypeReference

internal class MainActivityTypeReference2 : TypeReference<MainActivity>()
