/*
 * Kodein TypeReference that captures MainHostFragment as a type token.
 */
package io.devlight.host.main

import org.kodein.type.TypeReference

private class MainHostFragmentType : TypeReference<MainHostFragment>()
