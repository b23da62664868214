/*
 * An abstract RecyclerView adapter built on BaseQuickAdapter that removes duplicate items on
 * insert and keeps the list's padding and empty view height in step with data, headers, footers
 * and a scrolling AppBarLayout. Attaching to a RecyclerView records its current padding as the
 * content padding, disables clipping, installs the layout and item animators, and looks for an
 * AppBarLayout sibling when the list uses ScrollingViewBehavior. Inserts, removals, full changes,
 * layouts of the list and the padding, header, footer and empty view setters all call
 * invalidateEmptyViewBoundsIfNeeded. That method picks content or no-content padding and replays
 * the last app bar offset to resize the empty view. setNewData diffs against a snapshot of the old
 * list unless the new list is large or a full reset is requested, and it reports size changes to
 * OnDataSizeChangeListener.
 */
package io.devlight.core.platform.adapter.list.base

import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LayoutAnimationController
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.DraggableController
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.google.android.material.appbar.AppBarLayout
import io.devlight.core.platform.R
import io.devlight.core.platform.toolbox.util.BaseDiffUtil

/**
 * The adapter registers itself as a layout change listener on the attached RecyclerView, so bounds
 * are rechecked after each layout of the list.
 */
abstract class BaseAdapter<T, K : BaseViewHolder> : BaseQuickAdapter<T, K>,
    View.OnLayoutChangeListener {

    /**
     * Starts from an empty ArrayList so mData is non-null from the beginning.
     */
    constructor(layoutResId: Int) : super(layoutResId, ArrayList())

    constructor(layoutResId: Int, data: MutableList<T>?) : super(layoutResId, data)

    constructor(data: MutableList<T>?) : super(data)

    /**
     * Called only from setNewData, and only when the item count before and after differs. addData
     * never calls it.
     */
    var onDataSizeChangeListener: OnDataSizeChangeListener? = null

    /**
     * Whether [setNewData] should skip diffing and replay the layout animation on each new data set.
     * `false` by default.
     */
    var shouldPlayLayoutAnimationOnEachNewDataSet = false

    /**
     * Value applied to [isRecyclerViewHasFixedSize] once a [RecyclerView] is attached.
     */
    open var shouldRecyclerViewHasFixedSize = false

    /**
     * Fixed size flag of the attached [RecyclerView], `null` while none is attached.
     */
    open var isRecyclerViewHasFixedSize: Boolean?
        get() = recyclerViewInstance?.hasFixedSize()
        set(value) {
            // A null assignment is ignored. With no RecyclerView attached the value is dropped
            // rather than stored, so onAttachedToRecyclerView applies
            // shouldRecyclerViewHasFixedSize instead.
            if (value != null) {
                recyclerViewInstance?.setHasFixedSize(value)
            }
        }

    /**
     * A reference to attached [RecyclerView]
     */
    protected var recyclerViewInstance: RecyclerView? = null

    /**
     * [AppBarLayout] whose offset changes are used to resize the empty view
     */
    var appBarLayout: AppBarLayout? = null
        set(value) {
            if (field == value) return
            // Removes the listener from the previous layout. The second detach after assignment
            // makes sure the new layout never ends up with the same listener registered twice.
            detachEmptyFromAppBarLayoutIfFound()
            field = value
            detachEmptyFromAppBarLayoutIfFound()
            attachEmptyToAppBarLayoutIfFound()
        }

    /**
     * Tells whether the layout animation is applied to attached [recyclerViewInstance]
     */
    var isLayoutAnimationEnabled = true
        set(value) {
            if (field == value) return
            field = value
            // layoutAnimation is loaded only on attach, so enabling the animation before any
            // RecyclerView is attached has no effect until onAttachedToRecyclerView applies it.
            recyclerViewInstance?.layoutAnimation =
                if (field) layoutAnimation?.apply { interpolator = DecelerateInterpolator() } else null
        }

    /**
     * Tells whether the no-content padding is applied to [recyclerViewInstance] while there is no data
     */
    var shouldRemovePaddingOnEmptyViewShown = true
        set(value) {
            if (field == value) return
            field = value
            invalidateEmptyViewBoundsIfNeeded()
        }

    /**
     * Tells whether the header is shown together with the empty view, as set in [setHeaderFooterEmpty].
     */
    var isHeadAndEmpty = false
        private set

    /**
     * Tells whether the footer is shown together with the empty view, as set in [setHeaderFooterEmpty].
     */
    var isFootAndEmpty = false
        private set

    /**
     * Last vertical offset reported by [appBarLayout]
     */
    private var lastAppBarVerticalOffset = 0

    /**
     * A cache of [AnimationUtils.loadLayoutAnimation] for [recyclerViewInstance]
     */
    private var layoutAnimation: LayoutAnimationController? = null

    /**
     * A cache of [loadMoreView] to maintain [getCurrentLoadingStatus]
     */
    private var loadMoreView: LoadMoreView? = null

    /**
     * Created on first access, which is the init block, where swipe and drag are both switched
     * off.
     */
    private val draggableController by lazy { DraggableController(this) }

    /**
     * A storage for padding used while there is data
     */
    private val recyclerViewContentPadding = intArrayOf(0, 0, 0, 0)

    /**
     * A storage for no-data content padding
     */
    private var recyclerViewNoContentPadding = intArrayOf(0, 0, 0, 0)

    /**
     * Last empty view height used in [appBarOffsetChangedListener]
     */
    private var lastHeight = -1

    /**
     * Built once and reused so add and remove always target the same listener instance. It stores
     * the offset so invalidateEmptyViewBoundsIfNeeded can replay it later without a real app bar
     * event.
     */
    private val appBarOffsetChangedListener by lazy {
        AppBarLayout.OnOffsetChangedListener { layout, i ->
            lastAppBarVerticalOffset = i
            onAppBarOffsetChanged(this, layout, i)
        }
    }

    val diffDataBuilder: DiffDataBuilder<T> = object : DiffDataBuilder<T> {
        // Returns mData itself, so a diff utility holding this builder reads the adapter's current
        // list.
        override fun getData(): List<T> = mData
        override fun getHeaderLayoutCount(): Int = this@BaseAdapter.headerLayoutCount
        override fun getFooterLayoutCount(): Int = this@BaseAdapter.footerLayoutCount
    }

    init {
        draggableController.disableSwipeItem()
        draggableController.disableDragItem()
        // Keep the padding and the empty view size in sync with data changes
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = invalidateEmptyViewBoundsIfNeeded()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                invalidateEmptyViewBoundsIfNeeded()

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                invalidateEmptyViewBoundsIfNeeded()
        })
    }

    /**
     * Null until setLoadMoreView has been called on this adapter.
     */
    fun getCurrentLoadingStatus() = loadMoreView?.loadMoreStatus

    private fun findClosestAppBarLayout(): AppBarLayout? {
        // The search runs only if the list's CoordinatorLayout behavior is ScrollingViewBehavior
        // and its direct parent is a CoordinatorLayout. It then takes the first AppBarLayout
        // child.
        if ((recyclerViewInstance?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
                    is AppBarLayout.ScrollingViewBehavior
        ) {
            val layout = recyclerViewInstance?.parent as? CoordinatorLayout ?: return null
            // The assignment goes through the appBarLayout setter, which registers the offset
            // listener. The function returns null on every path, so callers depend on this side
            // effect, not on the return value.
            appBarLayout = layout.children
                .filterIsInstance(AppBarLayout::class.java)
                .firstOrNull()
        }
        return null
    }

    private fun onAppBarOffsetChanged(
        adapter: BaseAdapter<*, *>,
        layout: AppBarLayout,
        i: Int
    ) {
        val emptyView = adapter.getEmptyView() ?: return
        // Only a visible empty view with a fixed or match-parent height is resized; a WRAP_CONTENT
        // empty view keeps sizing itself.
        if (emptyView.visibility == View.VISIBLE
            && emptyView.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT
        ) {
            // Fit the empty view into the part of the list left visible by the app bar
            recyclerViewInstance?.also {
                // Stops before the first layout, when height is 0, and when the app bar cannot
                // scroll. In both cases the empty view keeps its last height.
                if (it.height == 0) return
                if (layout.totalScrollRange <= 0) return

                val totalScrollRangeHeight = it.height -
                        it.paddingTop -
                        it.paddingBottom

                // Header and footer heights, including vertical margins, count only when they are
                // shown together with the empty view.
                val headerHeight =
                    (adapter.headerLayout?.takeIf { adapter.isHeadAndEmpty }
                        ?.run {
                            height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                                it.topMargin + it.bottomMargin
                            } ?: 0)
                        }
                        ?: 0)
                val footerHeight =
                    (adapter.footerLayout?.takeIf { adapter.isFootAndEmpty }
                        ?.run {
                            height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                                it.topMargin + it.bottomMargin
                            } ?: 0)
                        }
                        ?: 0)

                // Warn: may happen immediate subtraction to <0
                val emptyViewHeight =
                    totalScrollRangeHeight -
                            ((emptyView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                                ?: 0) -
                            ((emptyView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                                ?: 0) -
                            headerHeight -
                            footerHeight -
                            (layout.totalScrollRange + i).coerceAtLeast(0)

                // For example, a list 1000 high with padding 50 and 50 leaves 900. Empty view
                // margins of 10 and 10, a 200 header, no footer, a scroll range of 300 and an
                // offset of -100 leave 200 of the app bar showing, giving 900-20-200-200 = 480. If
                // the height is unchanged, the method returns so layoutParams are not reassigned.
                if (adapter.lastHeight == emptyViewHeight) return // No change
                // The cast requires the empty view to carry RecyclerView.LayoutParams.
                emptyView.layoutParams = (emptyView.layoutParams as RecyclerView.LayoutParams).apply {
                    height = emptyViewHeight
                }.apply {
                    // Stored for the no-change check above. Its start value of -1 means the first
                    // computed height is applied.
                    adapter.lastHeight = this.height
                }
            }
        }
    }

    private fun invalidateEmptyViewBoundsIfNeeded() {
        // No-content padding is used only while the adapter has no items and the flag is on. In
        // every other case the content padding is restored.
        if (data.isNullOrEmpty()
            && shouldRemovePaddingOnEmptyViewShown
        ) {
            recyclerViewInstance?.setPadding(
                recyclerViewNoContentPadding[0],
                recyclerViewNoContentPadding[1],
                recyclerViewNoContentPadding[2],
                recyclerViewNoContentPadding[3]
            )
        } else {
            recyclerViewInstance?.setPadding(
                recyclerViewContentPadding[0],
                recyclerViewContentPadding[1],
                recyclerViewContentPadding[2],
                recyclerViewContentPadding[3]
            )
        }
        // Replays the last known offset so the empty view height is recomputed against the padding
        // just applied.
        appBarLayout?.let {
            appBarOffsetChangedListener.onOffsetChanged(it, lastAppBarVerticalOffset)
        }
    }

    /**
     * Sets recycler view's padding used while there is data.
     * Default arguments are taken from the padding set in [setNoContentPadding].
     */
    fun setVisibleContentPadding(
        left: Int = recyclerViewNoContentPadding.getOrElse(0) { 0 },
        top: Int = recyclerViewNoContentPadding.getOrElse(1) { 0 },
        right: Int = recyclerViewNoContentPadding.getOrElse(2) { 0 },
        bottom: Int = recyclerViewNoContentPadding.getOrElse(3) { 0 }
    ) {
        // Negative values are clamped to 0. Because the defaults read
        // recyclerViewNoContentPadding, calling this with no arguments copies the no-content
        // padding into the content padding.
        recyclerViewContentPadding[0] = left.coerceAtLeast(0)
        recyclerViewContentPadding[1] = top.coerceAtLeast(0)
        recyclerViewContentPadding[2] = right.coerceAtLeast(0)
        recyclerViewContentPadding[3] = bottom.coerceAtLeast(0)
        invalidateEmptyViewBoundsIfNeeded()
    }

    /**
     * Sets recycler view's no-content padding.
     * Default arguments keep the current no-content padding.
     */
    fun setNoContentPadding(
        left: Int = recyclerViewNoContentPadding.getOrElse(0) { 0 },
        top: Int = recyclerViewNoContentPadding.getOrElse(1) { 0 },
        right: Int = recyclerViewNoContentPadding.getOrElse(2) { 0 },
        bottom: Int = recyclerViewNoContentPadding.getOrElse(3) { 0 }
    ) {
        // Negative values are clamped to 0. Called with no arguments, this only reapplies the
        // current bounds.
        recyclerViewNoContentPadding[0] = left.coerceAtLeast(0)
        recyclerViewNoContentPadding[1] = top.coerceAtLeast(0)
        recyclerViewNoContentPadding[2] = right.coerceAtLeast(0)
        recyclerViewNoContentPadding[3] = bottom.coerceAtLeast(0)
        invalidateEmptyViewBoundsIfNeeded()
    }

    override fun setLoadMoreView(loadingView: LoadMoreView?) {
        super.setLoadMoreView(loadingView)
        // Cached so getCurrentLoadingStatus can read its status.
        this.loadMoreView = loadingView
    }

    override fun setHeaderFooterEmpty(isHeadAndEmpty: Boolean, isFootAndEmpty: Boolean) {
        // The flags are stored before the super call, so any observer callback fired during that
        // call already sees them when it computes the header and footer heights.
        this.isHeadAndEmpty = isHeadAndEmpty
        this.isFootAndEmpty = isFootAndEmpty
        super.setHeaderFooterEmpty(isHeadAndEmpty, isFootAndEmpty)
        invalidateEmptyViewBoundsIfNeeded()
    }

    override fun setEmptyView(emptyView: View?) {
        super.setEmptyView(emptyView)
        invalidateEmptyViewBoundsIfNeeded()
    }

    override fun setEmptyView(layoutResId: Int, viewGroup: ViewGroup?) {
        super.setEmptyView(layoutResId, viewGroup)
        invalidateEmptyViewBoundsIfNeeded()
    }

    override fun setFooterView(header: View?, index: Int, orientation: Int): Int {
        val i = super.setFooterView(header, index, orientation)
        invalidateEmptyViewBoundsIfNeeded()
        return i
    }

    /**
     * Clears all existing headers first, so the given view replaces them instead of being added to
     * them.
     */
    override fun setHeaderView(header: View?) =
        apply { removeAllHeaderView() }.run { super.setHeaderView(header) }

    override fun setHeaderView(header: View?, index: Int, orientation: Int): Int {
        val i = super.setHeaderView(header, index, orientation)
        invalidateEmptyViewBoundsIfNeeded()
        return i
    }

    /**
     * A subclass can override this to provide its own comparison. The default passes this adapter
     * together with the old and new lists.
     */
    protected open fun obtainDiffUtils(
        oldData: List<T>,
        newData: List<T>
    ): BaseDiffUtil<T> = BaseDiffUtil(
        this,
        oldData,
        newData
    )

    override fun setNewData(data: List<T>?) {
        // Create new data if not yet created
        if (mData == null) {
            mData = arrayListOf()
        }

        // A snapshot taken before mData is changed in place. It is the only record of the old
        // items for the diff and for oldSize.
        val copy = ArrayList<T>(mData) // tmp data copy
        val oldSize = copy.size
        var newSize = 0
        if (copy.isEmpty()) {
            // Nothing to diff against, so the deduplicated data is set directly
            super.setNewData(data?.toSet()?.toMutableList())
            recyclerViewInstance?.apply {
                smoothScrollBy(-1, -1)
                // The layout animation is scheduled only when the new data is non-empty and
                // animation is enabled.
                if (mData.size > 0) {
                    if (isLayoutAnimationEnabled) {
                        this.scheduleLayoutAnimation()
                    }
                }
            }
            newSize = mData.size
        } else {
            // Update current data, by fresh set of items
            mData.clear()
            // Clears mData in place and refills it with deduplicated items. Null or empty input
            // leaves it empty.
            data?.toSet()?.takeIf { it.isNotEmpty() }?.apply { mData.addAll(this) }
            val newDataSize = mData.size
            // With 500 or more items, or when full resets are requested, the diff is skipped and
            // the whole list is rebound and animated. For example, 600 items rebind, 150 items
            // diff without move detection, and 80 items diff with moves.
            if (newDataSize >= 500 || shouldPlayLayoutAnimationOnEachNewDataSet) {
                super.setNewData(mData)
                if (isLayoutAnimationEnabled)
                    recyclerViewInstance?.scheduleLayoutAnimation()
            } else {
                // Dispatching the result sends fine-grained notifications to this adapter, which
                // also triggers the registered data observer.
                obtainDiffUtils(copy, mData)
                    .let {
                        DiffUtil.calculateDiff(
                            it,
                            newDataSize <= (100)
                            // moves are detected only for small lists
                        )
                    }
                    .also { it.dispatchUpdatesTo(this) }
            }
            newSize = newDataSize
        }

        // Runs after both branches so padding and empty view height always reflect the final data.
        invalidateEmptyViewBoundsIfNeeded()
        // The listener is not called when only the contents change, for example 3 items replaced
        // by 3 other items.
        if (oldSize != newSize) {
            onDataSizeChangeListener?.apply {
                onDataSizeChanged(oldSize, newSize)
            }
        }
    }

    override fun addData(data: T) {
        mData?.apply {
            // Equality-based. An item already present is silently skipped.
            if (!this.contains(data)) super.addData(data)
        }
    }

    override fun addData(newData: Collection<T>) {
        arrayListOf<T>().apply {
            newData.iterator().forEach {
                // Each element is checked only against mData as it was before this call, so
                // repeats inside newData itself are not filtered out.
                if (!mData.contains(it)) this.add(it)
            }
        }
            .run { super.addData(this) }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The list's current padding becomes the content padding, replacing any value given
        // earlier through setVisibleContentPadding.
        recyclerViewContentPadding[0] = recyclerView.paddingLeft
        recyclerViewContentPadding[1] = recyclerView.paddingTop
        recyclerViewContentPadding[2] = recyclerView.paddingRight
        recyclerViewContentPadding[3] = recyclerView.paddingBottom
        recyclerViewInstance = recyclerView
        // Applied after recyclerViewInstance is set, so the property setter can reach the view.
        isRecyclerViewHasFixedSize = shouldRecyclerViewHasFixedSize
        recyclerViewInstance?.clipChildren = false
        // Lets items scroll through the padding area instead of being clipped at its edge.
        recyclerViewInstance?.clipToPadding = false
        recyclerViewInstance?.addOnLayoutChangeListener(this)
        // A layout is searched for only when none was assigned. An existing one just gets the
        // offset listener registered again after a detach.
        if (appBarLayout == null) {
            findClosestAppBarLayout()
        } else {
            attachEmptyToAppBarLayoutIfFound()
        }
        layoutAnimation =
            AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_slide_bottom_fade_in_fast)
        if (isLayoutAnimationEnabled) {
            recyclerViewInstance?.layoutAnimation = layoutAnimation
            recyclerViewInstance?.layoutAnimation?.interpolator = DecelerateInterpolator()
        } else {
            recyclerViewInstance?.layoutAnimation = null
        }
        // Change animations are off, so updates from diffs rebind items in place.
        val itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
        recyclerViewInstance?.itemAnimator = itemAnimator
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Removes both listeners. appBarLayout itself stays set, so a later attach re-registers
        // it.
        recyclerView.removeOnLayoutChangeListener(this)
        detachEmptyFromAppBarLayoutIfFound()
        // The reference is cleared only if it belongs to the view being detached.
        if (recyclerViewInstance == recyclerView) {
            recyclerViewInstance = null
        }
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The list height used for the empty view is only known after layout, so each layout
        // reruns the padding and height pass.
        invalidateEmptyViewBoundsIfNeeded()
    }

    private fun attachEmptyToAppBarLayoutIfFound() {
        appBarLayout?.addOnOffsetChangedListener(appBarOffsetChangedListener)
    }

    private fun detachEmptyFromAppBarLayoutIfFound() {
        appBarLayout?.removeOnOffsetChangedListener(appBarOffsetChangedListener)
    }

    val BaseViewHolder.layoutHeadFootAwarePosition get() = layoutPosition + headerLayoutCount

    interface OnDataSizeChangeListener {
        fun onDataSizeChanged(oldSize: Int, newSize: Int)
    }

    /**
     * Read access to the adapter data and its header and footer counts.
     */
    interface DiffDataBuilder<T> {
        fun getData(): List<T>
        fun getHeaderLayoutCount(): Int
        fun getFooterLayoutCount(): Int
    }
}
