/*
 * Pins tagged descendants of the first child at the edges of the visible area by setting their
 * translationY. Each layout change rebuilds two sorted maps of tagged views, keyed by their
 * content positions. Pre-draw, scroll and focus callbacks then recompute every translation from
 * those maps. The map nearest the scroll position decides which view is pinned, and the next
 * tagged view pushes the pinned one away. The rest are reset to zero.
 */
package io.devlight.core.platform.widget.custom

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.forEach
import androidx.core.widget.NestedScrollView
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.extension.absHeight
import java.util.TreeMap
import kotlin.math.max
import kotlin.math.min

/**
 * Scroll view whose descendants tagged with "header" stick to the top and those tagged with "footer"
 * stick to the bottom while scrolling. A tag that also contains "skip_elevation" keeps the view's own elevation.
 */
class StickyNestedScrollView : NestedScrollView, View.OnLayoutChangeListener, ViewTreeObserver.OnPreDrawListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Scratch rectangle shared by invalidateStickyElements and findNestedChild; every use
     * overwrites it first, so no value carries between calls.
     */
    private val tempRect = Rect()

    /**
     * Sorted by top edge so floorEntry can find the last header scrolled past; two views with the
     * same top keep only the later one found.
     */
    private val headerTopMap = TreeMap<Int, View>()
    private val footerBottomMap = TreeMap<Int, View>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Removing before adding keeps repeated attaches from registering this listener twice.
        removeOnLayoutChangeListener(this)
        addOnLayoutChangeListener(this)

        viewTreeObserver.removeOnPreDrawListener(this)
        viewTreeObserver.addOnPreDrawListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        viewTreeObserver.removeOnPreDrawListener(this)
    }

    /**
     * Returning true lets the frame draw; recomputing here makes translations follow content that
     * moved without a scroll or layout event.
     */
    override fun onPreDraw(): Boolean {
        invalidateStickyElements()
        return true
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        invalidateStickyElements()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        invalidateStickyElements()
    }

    private fun invalidateStickyElements() {
        val scrollY = scrollY
        // Visible height plus scrollY gives bottomScrollEdge, the content coordinate of the
        // visible bottom used to pick the footer.
        getGlobalVisibleRect(tempRect, Point(0, tempRect.top))
        val h = tempRect.absHeight()
        val bottomScrollEdge = h + scrollY

        // The header with the greatest top at or above scrollY; null means none is scrolled past,
        // so all headers return to place.
        val headerEntry = headerTopMap.floorEntry(scrollY)
        if (headerEntry == null) {
            headerTopMap.forEach {
                if (it.value.translationY != 0f) it.value.translationY = 0f
            }
        } else {
            headerTopMap.forEach {
                if (it.key == headerEntry.key) {
                    // Worked case: top 300 and scrollY 450 give 150, pinning the header; with the
                    // next header at 500 and a height of 100, 550 overruns it by 50, so the
                    // translation becomes 100 and the header is pushed up. A negative scrollY
                    // counts as 0.
                    val newTransY = max(0, scrollY) - headerEntry.key
                    // -1 marks that no header follows, so nothing pushes the pinned one.
                    val transitionY = headerTopMap.higherKey(headerEntry.key) ?: -1
                    val offset = if (transitionY == -1 || headerEntry.value.height + scrollY <= transitionY) 0f
                    else (headerEntry.value.height + scrollY - transitionY).toFloat()
                    headerEntry.value.translationY = newTransY - offset
                } else {
                    if (it.value.translationY != 0f) it.value.translationY = 0f
                }
            }
        }

        // The nearest footer whose bottom lies at or below the visible bottom, meaning one not yet
        // fully in view.
        val footerEntry = footerBottomMap.ceilingEntry(bottomScrollEdge)
        if (footerEntry == null) {
            footerBottomMap.forEach {
                if (it.value.translationY != 0f) it.value.translationY = 0f
            }
        } else {
            footerBottomMap.forEach {
                if (it.key == footerEntry.key) {
                    // Worked case: bottom 1200 and edge 1000 give -200, lifting the footer to the
                    // edge; a previous footer at 950 with a height of 100 leaves 900, 50 short, so
                    // the translation becomes -150. min keeps it from moving down.
                    val newTransY = max(0, footerEntry.key - bottomScrollEdge)
                    val transitionY = footerBottomMap.lowerKey(footerEntry.key) ?: -1
                    val offset = if (transitionY == -1 || bottomScrollEdge - footerEntry.value.height >= transitionY)
                        0f else (transitionY - (bottomScrollEdge - footerEntry.value.height)).toFloat()
                    footerEntry.value.translationY = min(0f, -newTransY + offset)
                } else {
                    if (it.value.translationY != 0f) it.value.translationY = 0f
                }
            }
        }
    }

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // The maps are left as they were when the first child is missing or is not a ViewGroup.
        val topParent = (getChildAt(0) as? ViewGroup) ?: return

        // Rebuilt from scratch so removed or moved views drop out.
        headerTopMap.clear()
        footerBottomMap.clear()
        topParent.forEach {
            findNestedChild(it, topParent)
        }

        invalidateStickyElements()
    }

    /**
     * Walks down recursively but stops at any tagged view. A tag containing both words counts as a
     * header.
     */
    private fun findNestedChild(view: View, topParent: ViewGroup) {
        val tag = view.tag as? String
        if (tag?.contains("header").isTrue()) {
            tempRect.set(0, 0, 0, 0)
            view.getDrawingRect(tempRect)
            // Converts the view's drawing rect into topParent coordinates so keys are positions
            // within the scrolling content.
            topParent.offsetDescendantRectToMyCoords(view, tempRect)
            headerTopMap[tempRect.top] = view
            // Elevation 1 with no outline provider lifts the view above its siblings in drawing
            // order without casting a shadow.
            if (tag?.contains("skip_elevation").isNullOrFalse()) {
                view.elevation = 1f
                view.outlineProvider = null
            }
        } else if (tag?.contains("footer").isTrue()) {
            tempRect.set(0, 0, 0, 0)
            view.getDrawingRect(tempRect)
            topParent.offsetDescendantRectToMyCoords(view, tempRect)
            // Offset by paddingTop before it is compared with bottomScrollEdge.
            footerBottomMap[tempRect.bottom + paddingTop] = view
            if (tag?.contains("skip_elevation").isNullOrFalse()) {
                view.elevation = 1f
                view.outlineProvider = null
            }
        } else if (view is ViewGroup) {
            view.forEach {
                findNestedChild(it, topParent)
            }
        }
    }

}
