/*
 * Type token for looking up the ViewModelProvider.Factory binding in Kodein.
 */
package io.devlight.maintab.doctor.doctordetail

import androidx.lifecycle.ViewModelProvider
import org.kodein.type.TypeReference

internal class ViewModelFactoryToken : TypeReference<ViewModelProvider.Factory>()
