/*
 * Captures ViewModelProvider.Factory as a type token; ViewModelInitializer reads its superType.
 */
package io.devlight.maintab.doctor.doctordetail

import androidx.lifecycle.ViewModelProvider

import org.kodein.type.TypeReference

internal class ViewModelFactoryTypeToken : TypeReference<ViewModelProvider.Factory>()
