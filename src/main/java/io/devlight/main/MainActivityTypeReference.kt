/*
 * Kodein TypeReference subclass capturing the MainActivity type for dependency lookups.
 */
package io.devlight.main

import org.kodein.type.TypeReference

internal class MainActivityTypeReference : TypeReference<MainActivity>()
