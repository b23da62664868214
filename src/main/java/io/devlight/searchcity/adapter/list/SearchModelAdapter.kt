/*
 * Turns a model of type T into the text shown for it in a search row.
 */
package io.devlight.searchcity.adapter.list

interface SearchModelAdapter<T> {
    fun getName(model: T): CharSequence
}
