/*
 * Captures RecentSearchDbSourceImpl as a runtime type token for keying Kodein bindings.
 */
package io.devlight.data.database.impl.di

import io.devlight.data.database.impl.source.RecentSearchDbSourceImpl

import org.kodein.type.TypeReference

internal class RecentSearchDbSourceTypeReference : TypeReference<RecentSearchDbSourceImpl>()
