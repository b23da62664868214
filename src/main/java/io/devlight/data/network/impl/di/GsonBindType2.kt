/*
 * Second distinct Kodein type token subclass that also captures Gson.
 */
package io.devlight.data.network.impl.di

import com.google.gson.Gson
import org.kodein.type.TypeReference

internal class GsonBindType2 : TypeReference<Gson>()
