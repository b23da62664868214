/*
 * Integer constants for the map and list display modes of department delivery.
 */
package io.devlight.pharmacy.delivery.department

object DepartmentDeliveryContentType {
    const val MAP = 0
    const val LIST = 1
}
