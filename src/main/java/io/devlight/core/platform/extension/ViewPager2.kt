package io.devlight.core.platform.extension

import androidx.viewpager2.widget.ViewPager2

/*
    ViewPager2 extensions.
 */

/**
 * Tries to move to the next item available.
 */
fun ViewPager2.nextItem(smoothScroll: Boolean = true) = setCurrentItemSafely(currentItem + 1, smoothScroll)

/**
 * Tries to move to the previous item available.
 */
fun ViewPager2.previousItem(smoothScroll: Boolean = true) = setCurrentItemSafely(currentItem - 1, smoothScroll)

/**
 * Tries to move to the item requested safely.
 */
fun ViewPager2.setCurrentItemSafely(position: Int, smoothScroll: Boolean = true) : Boolean {
    if (adapter == null) return false
    // Clamps into the adapter range, and with no items the upper bound stays 0. Example: 5 items
    // and position 7 gives 4, so the call returns false.
    val validPosition = position.coerceIn(0, (adapter!!.itemCount - 1).coerceAtLeast(0))
    setCurrentItem(validPosition, smoothScroll)
    // True only when no clamping was needed.
    return validPosition == position
}

/**
 * @return true if the item showed on the view pager is the last one.
 */
fun ViewPager2.isLastItem() = adapter != null && currentItem == lastItem

/**
 * @return the last item available.
 */
val ViewPager2.lastItem: Int
    get() = (adapter?.itemCount ?: 0) - 1

/**
 * @return true if the item showed on the view pager is the first one.
 */
fun ViewPager2.isFirstItem() = adapter != null && currentItem == 0
