/*
 * Parcelable department record: delivery and office ids, name, schedule, address, coordinates, and
 * a nullable distance left null by default.
 */
package io.devlight.model.department

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DepartmentModel(
    val deliveryId: Long = 0,
    val officeId: Long = 0,
    val name: String = "",
    val schedule: String = "",
    val address: String = "",
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val distance: Int? = null
) : Parcelable
