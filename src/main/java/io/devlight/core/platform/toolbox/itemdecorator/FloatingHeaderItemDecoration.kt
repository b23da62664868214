package io.devlight.core.platform.toolbox.itemdecorator

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The header is drawn straight onto the canvas in onDrawOver. It never joins the view hierarchy,
 * so it cannot receive touches. This needs a LinearLayoutManager.
 */
class FloatingHeaderItemDecoration(
    recyclerView: RecyclerView,
    private val listener: StickyHeaderInterface
) : RecyclerView.ItemDecoration() {

    private var stickyHeaderHeight = 0
    private val llm: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager

    private var headerView: View? = null
    private var lastLayoutResId = -1

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val topChildPosition = llm.findFirstVisibleItemPosition()
        if (topChildPosition < 0) return
        val topChild = llm.findViewByPosition(topChildPosition) ?: return
        val itemAdapterPosition = parent.getChildAdapterPosition(topChild)
        if (itemAdapterPosition == RecyclerView.NO_POSITION) return
        val currentHeader = getHeaderViewForItem(itemAdapterPosition, parent) ?: return

        val currentHeaderContact = listener.getContactBottomView(currentHeader)
        val contactPoint = currentHeaderContact.bottom

        val isAtEndOfList = listener.isHeader(topChildPosition)
        val topChildFraction = if (isAtEndOfList) {
            val bottom = topChild.bottom.toFloat()
            val height = topChild.height.toFloat()
            // The fraction is 0 while the first visible header is fully shown and 1 once it has
            // scrolled out. For example, bottom 30 of height 120 gives 0.75.
            1f - (bottom / height).coerceAtMost(1f).coerceAtLeast(0f)
        } else 1f

        // If no child spans the contact point, no header is drawn this frame.
        val childInContact = getChildInContact(parent, contactPoint) ?: return

        val nextChildPosition = parent.getChildAdapterPosition(childInContact)
        if (nextChildPosition == RecyclerView.NO_POSITION) return

        if (listener.isHeader(nextChildPosition)) {
            // For example, next header top 20 with contact point 80 gives 0.75.
            val contactZoneFraction = 1f - childInContact.top.toFloat() / contactPoint.toFloat()
            listener.onHeaderScrollFraction(currentHeader, topChildFraction, contactZoneFraction)
            moveHeader(c, currentHeader, childInContact, contactPoint)
        } else {
            listener.onHeaderScrollFraction(currentHeader, topChildFraction, 0f)
            drawHeader(c, currentHeader)
        }
    }

    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View? {
        val headerPosition = listener.getHeaderPositionForItem(itemPosition)
        if (headerPosition < 0) return null
        val layoutResId = listener.getHeaderLayout(headerPosition)

        // The header is inflated only when the layout resource changes. Otherwise the cached view
        // is rebound.
        if (lastLayoutResId == layoutResId && headerView != null) {
            //header exists, not drawing again
        } else {
            lastLayoutResId = layoutResId
            // The header is inflated against the parent for its layout params but never attached.
            // It exists only to be drawn.
            headerView = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
            fixLayoutSize(parent, headerView!!)
        }
        headerView?.let { listener.bindHeaderData(it, headerPosition) }
        return headerView
    }

    private fun drawHeader(c: Canvas, header: View) {
        c.save()
        // The header is drawn at the RecyclerView's top edge.
        c.translate(0F, 0F)
        header.draw(c)
        c.restore()
    }

    private fun moveHeader(c: Canvas, currentHeader: View, nextHeader: View, contactPoint: Int) {
        c.save()
        // The header is shifted up by the overlap. For example, next top 50 with contact point 80
        // draws it 30 px higher, so the next header appears to push it out.
        c.translate(0f, (nextHeader.top - contactPoint).toFloat())
        currentHeader.draw(c)
        c.restore()
    }

    /**
     * This returns the first child, in child order, whose top is at most the contact point and
     * whose bottom is below it.
     */
    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (
                child.bottom > contactPoint &&
                child.top <= contactPoint
            ) {
                return child
            }
        }
        return null
    }

    /**
     * A detached view is never laid out by the hierarchy, so it must be measured and laid out here
     * or it would draw at zero size.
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

    interface StickyHeaderInterface {

        /**
         * This method gets called by [FloatingHeaderItemDecoration] to fetch the position of the header item in the adapter
         * that is used for (represents) item at specified position.
         * @param itemPosition int. Adapter's position of the item for which to do the search of the position of the header item.
         * @return int. Position of the header item in the adapter.
         */
        fun getHeaderPositionForItem(itemPosition: Int): Int

        /**
         * This method gets called by [FloatingHeaderItemDecoration] to get layout resource id for the header item at specified adapter's position.
         * @param headerPosition int. Position of the header item in the adapter.
         * @return int. Layout resource id.
         */
        fun getHeaderLayout(headerPosition: Int): Int

        /**
         * This method gets called by [FloatingHeaderItemDecoration] to setup the header View.
         * @param header View. Header to set the data on.
         * @param headerPosition int. Position of the header item in the adapter.
         */
        fun bindHeaderData(header: View, headerPosition: Int)

        /**
         * This method gets called by [FloatingHeaderItemDecoration] to verify whether the item
         * represents a header.
         * @param itemPosition int.
         * @return true, if item at the specified adapter's position represents a header.
         */
        fun isHeader(itemPosition: Int): Boolean

        /**
         * Default behaviour return parent without change
         */
        fun getContactBottomView(parent: View): View = parent

        fun onHeaderScrollFraction(
            header: View,
            fraction: Float,
            nextHeaderFraction: Float
        ) = Unit
    }
}
