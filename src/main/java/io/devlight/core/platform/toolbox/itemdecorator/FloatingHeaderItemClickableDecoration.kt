package io.devlight.core.platform.toolbox.itemdecorator

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The header is kept as a real child of the FrameLayout around the RecyclerView, placed above it,
 * so it can take clicks. This needs a LinearLayoutManager (the cast fails at construction
 * otherwise) and a FrameLayout parent.
 */
class FloatingHeaderItemClickableDecoration(
    val recyclerView: RecyclerView,
    private val listener: StickyHeaderClickableInterface,
    private var currentHeader: View? = null
): RecyclerView.ItemDecoration() {

    private var stickyHeaderHeight = 0
    private val llm: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
    private val frameLayoutParent: FrameLayout
    private var currentHeaderLayout = -1

    init {
        if (recyclerView.parent !is FrameLayout)
            throw IllegalArgumentException("${this::class.java.simpleName}. Recycler parent must be a Frame Layout")
        frameLayoutParent = recyclerView.parent as FrameLayout
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val currentHeaderPos = llm.findFirstVisibleItemPosition()
        if (currentHeaderPos < 0) return

        val topChild = llm.findViewByPosition(currentHeaderPos) ?: return
        val itemAdapterPosition = parent.getChildAdapterPosition(topChild)
        if (itemAdapterPosition == RecyclerView.NO_POSITION) return

        val (headerPosition, currentHeader) = getHeaderPositionAndViewForItem(itemAdapterPosition, parent)
            if (currentHeader == null) return

        fixLayoutSize(parent, currentHeader)

        val currentHeaderContact = listener.getHeaderContactBottomView(currentHeader)
        val contactY = currentHeaderContact.bottom.toFloat()

        // When the first visible item is itself a header, the fraction runs from 0 while that item
        // is fully shown to 1 once it has scrolled out. For example, bottom 30 of height 120 gives
        // 0.75. Otherwise the fraction is 1. The height floor of 1 avoids dividing by zero.
        val isAtEndOfList = listener.isHeader(currentHeaderPos)
        val topChildFraction = if (isAtEndOfList) {
            val bottom = topChild.bottom.toFloat()
            val height = topChild.height.toFloat().coerceAtLeast(1f)
            1f - (bottom / height).coerceIn(0f, 1f)
        } else 1f

        val (newHeaderPos, nextHeader) = getHeaderInContact(parent, contactY)
        // The value grows toward 1 as the next header's top nears the top edge. For example, top
        // 40 with contactY 80 gives 0.5. It stays below 1 because the header lookup only accepts
        // tops of at least 1.
        val nextHeaderFraction = if (nextHeader != null) {
            val nextHeaderContact = nextHeader.top.toFloat()
            1f - (nextHeaderContact / contactY.coerceAtLeast(1f))
        } else 0f

        // A negative offset pushes the floating header up by how far the next header has entered
        // it. For example, next top 40 with contact bottom 80 gives -40.
        val offset = if (nextHeader != null) {
            val nextHeaderTop = nextHeader.top.coerceAtLeast(0)
            val contactBottom = currentHeaderContact.bottom
            (nextHeaderTop - contactBottom).toFloat()
        } else {
            0f
        }
        currentHeader.translationY = offset

        listener.onHeaderScrollFraction(currentHeader, topChildFraction, nextHeaderFraction, headerPosition, newHeaderPos)

        // The scrollbar is shown only once the scrolled share of the range reaches the share of
        // the RecyclerView height that the sticky header covers.
        if (recyclerView.verticalScrollbarWidth != 0) {
            val stickyHeaderFraction = stickyHeaderHeight / recyclerView.height.toFloat().coerceAtLeast(1f)
            val scrollOffset = recyclerView.computeVerticalScrollOffset().toFloat()
            val scrollRange = recyclerView.computeVerticalScrollRange().toFloat()
            recyclerView.isVerticalScrollBarEnabled = scrollOffset / scrollRange >= stickyHeaderFraction
        }
    }

    private fun getHeaderPositionAndViewForItem(itemPosition: Int, parent: RecyclerView): Pair<Int, View?> {
        val headerPosition = listener.getHeaderPositionForItem(itemPosition)
        // Visibility is applied to the already attached header before the early return, so that
        // header is hidden for items with no header.
        currentHeader?.visibility = if (headerPosition < 0) View.GONE else View.VISIBLE
        if (headerPosition < 0) return headerPosition to null
        val layoutResId = listener.getHeaderLayout(headerPosition)

        // A new view is inflated only when the layout resource changes. Otherwise the same view is
        // reused and only rebound.
        if (currentHeaderLayout == layoutResId && currentHeader != null) {
            //header exists, not drawing again
        } else {
            // The old header is detached first, so at most one floating header is a child of the
            // FrameLayout.
            frameLayoutParent.removeView(currentHeader)
            currentHeaderLayout = layoutResId
            currentHeader = LayoutInflater.from(parent.context).inflate(currentHeaderLayout, parent, false)
            // indexOfChild gives -1 if the RecyclerView is not found, which is coerced to 0.
            // Inserting at index + 1 places the header right after the RecyclerView, so it draws
            // above it.
            val index = frameLayoutParent.indexOfChild(recyclerView).coerceIn(0 until frameLayoutParent.childCount)
            frameLayoutParent.addView(currentHeader, index + 1) //add on top of recycler
            fixLayoutSize(parent, currentHeader!!)
        }
        currentHeader?.let { listener.bindHeaderData(it, headerPosition) }
        return headerPosition to currentHeader
    }

    private fun getHeaderInContact(parent: RecyclerView, contactPoint: Float): Pair<Int, View?> {
        // Children are checked top-down. A top must lie between 1 px and the contact point, so a
        // child flush with the top edge is ignored. The first header found wins, else the result
        // is -1 and null.
        parent.children.sortedBy { it.top }
            .filter {
                val top = it.top.toFloat()
                top in 1f..contactPoint
            }.forEach { headerInContact ->
                val adapterPosition = parent.getChildAdapterPosition(headerInContact)
                if (adapterPosition != RecyclerView.NO_POSITION && listener.isHeader(adapterPosition)) {
                    return adapterPosition to headerInContact
                }
            }
        return -1 to null
    }

    /**
     * The view is measured at the parent's exact width minus horizontal padding with unbounded
     * height, then laid out at the origin. stickyHeaderHeight keeps the latest height for the
     * scrollbar rule.
     */
    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        view.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width),
            ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)
        )
        // Setting the position of the header as the top of the recycler
        stickyHeaderHeight = view.measuredHeight
        view.layout(0, 0, view.measuredWidth, stickyHeaderHeight)
    }

    interface StickyHeaderClickableInterface {

        /**
         * This method gets called by [FloatingHeaderItemClickableDecoration] to fetch the position of the header item in the adapter
         * that is used for (represents) item at specified position.
         * @param itemPosition int. Adapter's position of the item for which to do the search of the position of the header item.
         * @return int. Position of the header item in the adapter.
         */
        fun getHeaderPositionForItem(itemPosition: Int): Int

        /**
         * This method gets called by [FloatingHeaderItemClickableDecoration] to get layout resource id for the header item at specified adapter's position.
         * @param headerPosition int. Position of the header item in the adapter.
         * @return int. Layout resource id.
         */
        fun getHeaderLayout(headerPosition: Int): Int

        /**
         * This method gets called by [FloatingHeaderItemClickableDecoration] to setup the header View.
         * @param header View. Header to set the data on.
         * @param headerPosition int. Position of the header item in the adapter.
         */
        fun bindHeaderData(header: View, headerPosition: Int)

        /**
         * This method gets called by [FloatingHeaderItemClickableDecoration] to verify whether the item
         * represents a header.
         * @param itemPosition int.
         * @return true, if item at the specified adapter's position represents a header.
         */
        fun isHeader(itemPosition: Int): Boolean

        /**
         * Default behaviour return parent without change
         */
        fun getHeaderContactBottomView(parent: View): View = parent

            fun onHeaderScrollFraction(
                header: View,
                fraction: Float,
                nextHeaderFraction: Float,
                currentHeaderPosition: Int,
                newHeaderPosition: Int
            ) = Unit
    }
}
