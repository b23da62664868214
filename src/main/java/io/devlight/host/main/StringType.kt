/*
 * Kodein TypeReference that captures String as a type token.
 */
package io.devlight.host.main

import org.kodein.type.TypeReference

private class StringType : TypeReference<String>()
