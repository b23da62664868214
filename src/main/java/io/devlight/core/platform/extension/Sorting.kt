package io.devlight.core.platform.extension

import java.text.Collator

/**
 * Sorts elements by Collator using specified Collator object and elements key
 *
 * @param [R] the generic type of selected by selector field of element
 * @param [collator] Collator object that will perform comparison. By default is [Collator.getInstance]
 * @param selector a function extracting a sort value from each element.
 */
fun <T, R : Comparable<R>> Iterable<T>.sortedByCollator(
    collator: Collator = Collator.getInstance(),
    selector: (T) -> R
): List<T> =
    this.sortedWith { o1, o2 ->
        collator.compare(selector(o1), selector(o2))
    }

/**
 * Returns a comparator that compares objects by a sequence of Collator objects and functions
 * returning a Comparable value given an object.
 */
fun <T> compareByCollator(
    collator: Collator,
    vararg selectors: T.() -> Comparable<*>?
): Comparator<T> {
    // At least one selector is required, otherwise IllegalArgumentException is thrown when the
    // comparator is built.
    require(selectors.isNotEmpty())
    return Comparator { A, B -> compareValuesByImpl(collator, A, B, selectors) }
}

@Suppress("UNCHECKED_CAST")
private fun <T> compareValuesByImpl(
    collator: Collator,
    a: T,
    b: T,
    selectors: Array<out T.() -> Comparable<*>?>
): Int {
    for (fn in selectors) {
        val v1 = fn(a)
        val v2 = fn(b)

        // Only two Strings go through the collator. A String compared with null or another type
        // falls to compareValues.
        if (v1 is String && v2 is String) {
            val compareValue = collator.compare(v1, v2)
            if (compareValue != 0) return compareValue
        } else {
            // compareValues puts null first and casts v1 to Comparable, so two values of unrelated
            // types can throw ClassCastException.
            val compareValue = compareValues(v1, v2)
            if (compareValue != 0) return compareValue
        }
    }
    // Elements equal on every selector compare as 0, so a stable sort keeps their order.
    return 0
}
