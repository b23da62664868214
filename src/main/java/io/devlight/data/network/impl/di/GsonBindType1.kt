/*
 * Kodein type token subclass capturing Gson for typed binding lookups.
 */
package io.devlight.data.network.impl.di

import com.google.gson.Gson
import org.kodein.type.TypeReference

internal class GsonBindType1 : TypeReference<Gson>()
