/*
 * Maps ascending and descending order to integer codes 1 and 2.
 */
package io.devlight.data.repository.model.telemed

enum class SortDirection(val value: Int) {
    ASC(1),
    DESC(2)
}
