/*
 * Builds an app bar whose title shrinks, slides and recolours as the bar scrolls, on top of an
 * inflated layout with start and end button slots, a title box and a content column. Children are
 * routed by the child type in their LayoutParams: start or end buttons replace a slot's contents,
 * pinned views add to the collapsed minimum height, and all others go into the content column.
 * Size and layout callbacks store container widths, margins and travel distances in fields. The
 * AppBarLayout offset listener reads those fields on each scroll to set title width, translation,
 * scale and colour, and the bar's elevation. A click scrolls the attached scrollable view to its
 * start and expands the bar; a long click scrolls to the end and collapses it.
 */
package io.devlight.core.platform.widget.custom

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.get
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.math.MathUtils
import io.devlight.core.platform.R
import io.devlight.core.platform.databinding.WidgetCablBinding
import io.devlight.core.platform.delegate.widget.NonNullDelegate
import io.devlight.core.platform.extension.containsFlag
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.core.platform.extension.heightWithMargins
import io.devlight.core.platform.extension.smoothScrollToEnd
import io.devlight.core.platform.extension.smoothScrollToStart
import io.devlight.core.platform.extension.widthWithMargins
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Layout that change heavily  is scroll offset
 * */
@Suppress("MemberVisibilityCanBePrivate", "unused")
class CollapsingAppBarLayout : AppBarLayout, View.OnClickListener, View.OnLongClickListener {
    /**
     * Bound lazily so the first access comes after init has inflated the layout into this view;
     * binding earlier would find none of the child views.
     */
    internal val viewBinding by lazy { WidgetCablBinding.bind(this) }

    internal val txtTitle: AppCompatTextView by lazy { viewBinding.txtCablTitle }
    private val vgTitle: FrameLayout by lazy { viewBinding.vgCablTitle }
    private val vgButtons: FrameLayout by lazy { viewBinding.vgCablButtons }
    private val vgStartContainer: FrameLayout by lazy { viewBinding.vgCablStart }
    private val vgEndContainer: FrameLayout by lazy { viewBinding.vgCablEnd }
    private val vgContentContainer: LinearLayout by lazy { viewBinding.vgCablContent }
    private val vgGlobalContentContainer: LinearLayout by lazy { viewBinding.vgCablGlobalContent }
    private val vgCollapsingContainer: FrameLayout by lazy { viewBinding.vgCablCollapsingContainer }

    /**
     * Текст заголовка
     * */
    var text: CharSequence? = null
        set(value) {
            // Unchanged text returns early, so the line counts are not recomputed for the same
            // value.
            if (field == value) return
            field = value

            txtTitle.text = value
            // The pivot sits on the box's bottom edge, so scaling grows the title upward from its
            // bottom. Measured after layout because height is zero before it.
            vgTitle.doOnLayoutOnce {  vgTitle.pivotY = vgTitle.height / 1f }
            // Line counts depend on the text, so they are recounted for each new value.
            invalidateMultiLine()
        }

    /**
     * Children added with the PIN type. Their heights are summed into the collapsed minimum
     * height, and the first one added marks where the title's scroll range ends. Being sets, a
     * view added twice is counted once.
     */
    private val pinViews = mutableSetOf<View>()
    private val regularViews = mutableSetOf<View>()

    /**
     * Setting applies the colour at once and refreshes the flag that lets the offset listener skip
     * colour blending.
     */
    var expandedTitleColor: Int by NonNullDelegate(Color.BLACK) { _, _, _ ->
        areTitleColorsTheSame = expandedTitleColor == collapsedTitleColor
        txtTitle.setTextColor(expandedTitleColor)
    }
    var collapsedTitleColor: Int by NonNullDelegate(Color.BLACK) { _, _, _ ->
        areTitleColorsTheSame = expandedTitleColor == collapsedTitleColor
    }
    /**
     * The offset listener blends between the two colours only while this is false.
     */
    internal var areTitleColorsTheSame: Boolean = expandedTitleColor == collapsedTitleColor

    /**
     * Changing either elevation replays the last offset, so the bar's elevation updates without
     * waiting for a scroll.
     */
    var expandedElevation by NonNullDelegate(0f) { _, _, _ -> invalidateAppBarScroll() }
    var collapsedElevation by NonNullDelegate(0f) { _, _, _ -> invalidateAppBarScroll() }

    /**
     * Offset от начала коллапса заголовка до его смещения к коллапсу в точку в [Toolbar]
     * */
    var totalTitleScrollRange by NonNullDelegate(0f) { _, _, _ -> invalidateAppBarScroll() }
        private set

    /**
     * Offset от начала коллапса заголовка до его смещения к коллапсу в точку в [Toolbar]
     * */
    var totalTitleTravelDistanceY by NonNullDelegate(0f) { _, _, _ -> invalidateAppBarScroll() }
        private set

    /**
     * Distance from title to first pinned view inside [CollapsingAppBarLayout]
     * */
    var distanceFromTitleToFirstPinView by NonNullDelegate(0f) { _, _, _ -> invalidateAppBarScroll() }
        private set

    /**
     * Besides text alignment, this value picks where the text sits inside the title box at the
     * fully expanded end of the animation.
     */
    var expandedTitleGravity = Gravity.START
        set(value) {
            field = value
            // Only exact CENTER and END are matched; any other value, including combined flags
            // such as CENTER_HORIZONTAL, maps to view start.
            txtTitle.textAlignment = when (value) {
                Gravity.CENTER -> TextView.TEXT_ALIGNMENT_CENTER
                Gravity.END -> TextView.TEXT_ALIGNMENT_VIEW_END
                else -> TextView.TEXT_ALIGNMENT_VIEW_START
            }
            requestLayout()
            invalidateAppBarScroll()
        }

    /**
     * Used only by the offset listener to choose the collapsed text position; it does not change
     * the TextView's alignment.
     */
    var collapsedTitleGravity = Gravity.START
        set(value) {
            field = value
            requestLayout()
            invalidateAppBarScroll()
        }

    /**
     * Stored as a ratio to the TextView's current text size, not applied as a text size. For
     * example 48 px over 24 px gives textScale 2, and the title box is drawn scaled by 2 when
     * fully expanded.
     */
    var expandedTextSizePx: Float by NonNullDelegate(0f) { _, _, _ ->
        textScale = expandedTextSizePx / txtTitle.textSize
    }

    /**
     * Base top margin of the title box; extra room for the scaled title is added on top in
     * invalidateExpandedTitleTopOffset.
     */
    var expandedTitleOffsetTop by NonNullDelegate(resources.getDimension(R.dimen.offset_4)) { _, _, _ ->
        invalidateExpandedTitleTopOffset()
    }

    /**
     * Kept as an Int because it is applied directly as the title box's bottom margin.
     */
    var expandedTitleOffsetBottom by NonNullDelegate(resources.getDimension(R.dimen.offset_12).roundToInt()) { _, _, _ ->
        invalidateExpandedTitleBottomOffset()
    }

    /**
     * Scale of the title box at full expansion; the listener moves it down to 1 as the title
     * collapses. The top margin depends on it, so it is recomputed on each change.
     */
    internal var textScale = 1f
        set(value) {
            field = value
            invalidateExpandedTitleTopOffset()
        }

    private var collapsedLinesCount = 1
        set(value) {
            field = value
            // maxLinesCount always holds the larger of the two counts, so the TextView keeps one
            // fixed number of lines while its width changes during the animation.
            maxLinesCount = max(value, expandedLinesCount)
        }

    private var expandedLinesCount = 1
        set(value) {
            field = value
            maxLinesCount = max(collapsedLinesCount, value)
        }

    /**
     * Максимальное количество строк для анимации от collapsed to expanded
     * */
    private var maxLinesCount = max(1, 1)
        set(value) {
            // Equal values return early. Otherwise the collapse parameters and layout are
            // refreshed, because the title's height changes with its line count.
            if (field == value) return
            field = value
            invalidateCollapseParams()
            requestLayout()
        }

    /**
     * Анимация/AppBar Scroll/etc
     * */
    private val toolbarOffsetChangeListener =
        AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            val currentOffset = verticalOffset.toFloat()
            // A bar with no scroll range returns here before any division. isAppBarConfigured then
            // stays false, so invalidateAppBarScroll does not replay an offset.
            val totalScrollRangeFloat = appBarLayout.totalScrollRange.toFloat().takeIf { it > 0f } ?: return@OnOffsetChangedListener
            // verticalOffset runs from 0 when expanded to minus the scroll range when collapsed.
            // For example -150 of a 300 range gives 0.5. This whole-bar fraction drives only the
            // elevation.
            val totalCurrentScrollRange = (-currentOffset / totalScrollRangeFloat).coerceIn(0f, 1f)
            // The title uses its own range, so it can finish collapsing before the bar does. For
            // example an offset of -60 with a title range of 120 gives 0.5.
            val coercedScrollRangeForBiggerText = (-currentOffset / totalTitleScrollRange).coerceIn(0f, 1f)
            // Scale runs linearly from textScale at fraction 0 to 1 at fraction 1. With textScale
            // 2 and fraction 0.25 it is 2 - 1 * 0.25 = 1.75.
            val currentTextScalingRatio = textScale - ((textScale - 1) * (coercedScrollRangeForBiggerText))

            // Interpolated on-screen width divided by the current scale, since the box is drawn
            // scaled. For example, expanded 300 and collapsed 200 at fraction 0.5 give 250. At
            // scale 1.25 the layout width is 200, which draws as 250.
            val newWidth = MathUtils.lerp(expandedTextContainerWidth, collapsedTextContainerWidth, coercedScrollRangeForBiggerText).div(currentTextScalingRatio).roundToInt()
            // Layout params are touched only when the width really changes, since each update
            // requests a new layout on a scroll frame.
            if (vgTitle.layoutParams.width != newWidth) vgTitle.updateLayoutParams<LinearLayout.LayoutParams> {
                width = newWidth
            }

            // Slides the box from the expanded start edge to the collapsed start edge. pivotX is 0
            // outside edit mode, so scaling does not move that edge.
            vgTitle.translationX = (collapsedTextContainerStart - expandedTextContainerStart) * coercedScrollRangeForBiggerText
            
            // Free width left in the box beside the text, never negative.
            val gapFullWidth = (newWidth - txtTitle.width.toFloat()).coerceAtLeast(0f)
            val startOffsetIfGravityChanging = when (expandedTitleGravity) {
                Gravity.CENTER -> gapFullWidth / 2f
                Gravity.END -> gapFullWidth
                else -> 0f
            }

            // A collapsed centre shifts by half the difference of the reserved end and start
            // space, centring the text on the whole bar rather than on the box. For example, gap
            // 100, start 56, end 16 gives 50 + 8 - 28 = 30. It is then clamped into the gap.
            val endOffsetIfGravityChanging = when (collapsedTitleGravity) {
                Gravity.CENTER -> (gapFullWidth / 2f) + (collapsedTextReservedSpaceEnd / 2f) - (collapsedTextReservedSpaceStart / 2f)
                Gravity.END -> gapFullWidth
                else -> 0f
            }.coerceIn(0f, gapFullWidth)

            // The text position moves from the expanded-gravity offset to the collapsed-gravity
            // offset as the title collapses.
            txtTitle.translationX =
                MathUtils.lerp(startOffsetIfGravityChanging, endOffsetIfGravityChanging, coercedScrollRangeForBiggerText)

            // -verticalOffset cancels the bar's own scroll, keeping the title still on screen. The
            // travel distance times the fraction then lifts it toward the button row, and
            // extraLineCountDiffDistanceY shortens that travel when the expanded and collapsed
            // line counts differ.
            vgTitle.translationY =
                (-verticalOffset.toFloat()) - ((totalTitleTravelDistanceY - extraLineCountDiffDistanceY) * coercedScrollRangeForBiggerText)

            // Both axes use the same ratio, so the text is never stretched.
            vgTitle.scaleX = currentTextScalingRatio
            vgTitle.scaleY = currentTextScalingRatio


            // Blends ARGB per frame only when the colours differ.
            if (!areTitleColorsTheSame) txtTitle.setTextColor(
                ColorUtils.blendARGB(expandedTitleColor, collapsedTitleColor, coercedScrollRangeForBiggerText)
            )
            // Cancels the bar's scroll, so the button row stays fixed on screen.
            vgButtons.translationY = -verticalOffset.toFloat()
            // Elevation follows the whole-bar fraction, not the title fraction.
            appBarLayout.elevation = MathUtils.lerp(expandedElevation, collapsedElevation, totalCurrentScrollRange)
            // Stored so invalidateAppBarScroll can replay this listener with the latest offset.
            lastVerticalOffset = verticalOffset
            isAppBarConfigured = true

            // Listeners receive the title fraction, not the whole-bar fraction.
            onCollapsingAppBarOffsetChangeListeners.forEach {
                it.onOffsetChanged(this@CollapsingAppBarLayout, verticalOffset, coercedScrollRangeForBiggerText, pinViews, regularViews)
            }
        }

    /**
     * A set, so adding the same listener object twice notifies it once.
     */
    private val onCollapsingAppBarOffsetChangeListeners = mutableSetOf<OnCollapsingAppBarOffsetChangeListener>()

    /**
     * A pinned view's height can change after it is added, so each of its layouts re-sums the
     * minimum height.
     */
    private val minToolbarHeightLayoutChangeListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> invalidateCollapseParams() }

    /**
     * The start and end slots decide the collapsed title's reserved space. Their layouts recompute
     * it, then replay the current offset.
     */
    private val invalidateCollapsedTextContainerLayoutChangeListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> invalidateCollapsedTextContainer().also { invalidateAppBarScroll() } }

    /**
     * Resolved to a view in onAttachedToWindow. Stays View.NO_ID unless set by the XML attribute
     * or by setScrollableView.
     */
    private var scrollableViewId = View.NO_ID
    private var innerOnClickListener: View.OnClickListener? = null
    private var innerOnLongClickListener: View.OnLongClickListener? = null

    /**
     * Becomes true after the first offset callback with a non-zero range; before that there is no
     * offset to replay.
     */
    private var isAppBarConfigured = false
    private var lastVerticalOffset = 0
    private var scrollableView: View? = null
        set(value) {
            if (field == value) return
            field = value
        }

    /**
     * Only these three view types are handled by tryScrollToDirection. Each overload also records
     * the id that onAttachedToWindow looks up.
     */
    fun setScrollableView(scrollView: ScrollView) {
        scrollableViewId = scrollView.id
        scrollableView = scrollView
    }

    fun setScrollableView(nestedScrollView: NestedScrollView) {
        scrollableViewId = nestedScrollView.id
        scrollableView = nestedScrollView
    }

    fun setScrollableView(recyclerView: RecyclerView) {
        scrollableViewId = recyclerView.id
        scrollableView = recyclerView
    }

    /**
     * Counts the title lines for the collapsed and expanded widths once the title is laid out
     * */
    private fun invalidateMultiLine() {
        // Deferred until the title has a size, because the container widths it reads are set in
        // onSizeChanged.
        txtTitle.doOnLayoutOnce { view ->
            val collapsedLayout = StaticLayout(
                text ?: "", txtTitle.paint, collapsedTextContainerWidth.roundToInt(), Layout.Alignment.ALIGN_NORMAL,
                txtTitle.lineSpacingMultiplier, txtTitle.lineSpacingExtra, txtTitle.includeFontPadding
            )
            // Counts lines at the collapsed container width with the title's own paint and
            // spacing.
            collapsedLinesCount = collapsedLayout.lineCount
            // The expanded width is divided by textScale because the box is drawn scaled. For
            // example, 300 px at scale 1.5 leaves 200 px of unscaled text width, matching the
            // layout width the listener sets at fraction 0.
            expandedLinesCount = StaticLayout(
                text ?: "", txtTitle.paint, (expandedTextContainerWidth / textScale).roundToInt(), Layout.Alignment.ALIGN_NORMAL,
                txtTitle.lineSpacingMultiplier, txtTitle.lineSpacingExtra, txtTitle.includeFontPadding
            ).lineCount
            // Average line height of the collapsed layout.
            val lineHeight = collapsedLayout.height / collapsedLinesCount
            val linesDiff = expandedLinesCount - collapsedLinesCount
            // Half the height of the extra lines. For example, a 40 px line with 3 expanded and 1
            // collapsed lines gives 40 * 2 / 2 = 40; one extra 41 px line gives 20.5.
            extraLineCountDiffDistanceY = if (linesDiff == 0) 0f else lineHeight * linesDiff / 2f
            // Pinning min and max lines to the same count keeps the title's height constant at
            // every width.
            view.minLines = maxLinesCount
            view.maxLines = maxLinesCount
        }
    }

    /**
     * On first read, picks the first child of the start slot. Assigning only sets the field and
     * adds nothing to the slot. While it is null the lookup runs again on every read.
     */
    var startButton: View? = null
        get() {
            if (field == null) field = vgStartContainer.getOrNull<View>(0)
            return field
        }

    var endButton: View? = null
        get() {
            if (field == null) field = vgEndContainer.getOrNull<View>(0)
            return field
        }

    /**
     * Returns null for an index out of range instead of throwing. The cast is unchecked, so a
     * wrong T fails only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> ViewGroup.getOrNull(index: Int): T? = if (index in 0 until childCount) get(index) as T else null

    /**
     * The wrapper object is created here and never returned, so a listener added this way cannot
     * be removed.
     */
    fun addCollapsingOffsetChangeListener(offsetChanged: (
        appBarLayout: AppBarLayout,
        verticalOffset: Int,
        titleFraction: Float,
        pinViews: Set<View>,
        regularViews: Set<View>,
    ) -> Unit) {
        onCollapsingAppBarOffsetChangeListeners.add(object : OnCollapsingAppBarOffsetChangeListener {
            override fun onOffsetChanged(
                appBarLayout: AppBarLayout,
                verticalOffset: Int,
                titleFraction: Float,
                pinViews: Set<View>,
                regularViews: Set<View>,
            ) = offsetChanged(appBarLayout, verticalOffset, titleFraction, pinViews, regularViews)
        })
    }

    fun addCollapsingOffsetChangeListener(listener: OnCollapsingAppBarOffsetChangeListener) {
        onCollapsingAppBarOffsetChangeListeners.add(listener)
    }

    /**
     * Returns whether the listener was present.
     */
    fun removeCollapsingOffsetChangeListener(listener: OnCollapsingAppBarOffsetChangeListener) =
        onCollapsingAppBarOffsetChangeListeners.remove(listener)

    /**
     * This constructor passes no attributes, so the XML block is skipped and text stays null.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet? = null) {
        // Inflated children pass through the addView override below. Only the child with the
        // collapsing container id goes straight into this view; any other untyped child would be
        // moved into the content column.
        inflate(context, R.layout.widget_cabl, this)
        // LayoutParams ______________________________________________________________________
        txtVgLp = vgTitle.layoutParams as MarginLayoutParams
        orientation = VERTICAL
        // Without a state list animator, elevation is set only by this code and the offset
        // listener.
        stateListAnimator = null
        elevation = 0f
        expandedElevation = 0f
        collapsedElevation = resources.getDimension(R.dimen.elevation_8)
        expandedTitleColor = context.getColorCompat(R.color.txt)
        collapsedTitleColor = context.getColorCompat(R.color.txt)
        // Goes through the delegate, so textScale is set from the TextView's current size.
        expandedTextSizePx = resources.getDimension(R.dimen.headline_2)
        vgStartContainer.addOnLayoutChangeListener(invalidateCollapsedTextContainerLayoutChangeListener)
        vgEndContainer.addOnLayoutChangeListener(invalidateCollapsedTextContainerLayoutChangeListener)
        // Captured by the listener below. Offsets are recomputed only when the content container's
        // size actually changes, not on every layout pass.
        var lastHeight = -1
        var lastWidth = -1
        vgGlobalContentContainer.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            if (v == null) return@addOnLayoutChangeListener
            if (lastHeight == v.height && lastWidth == v.width) return@addOnLayoutChangeListener

            lastHeight = v.height
            lastWidth = v.width
            invalidateExpandedTitleTopOffset()
            invalidateExpandedTitleBottomOffset()
            invalidateDistance()
        }
        // Attributes exist only when the view is inflated from XML.
        attrs?.let { attributes ->
            val typedArray = context.obtainStyledAttributes(
                attributes, R.styleable.CollapsingAppBarLayout
            )
            try {
                // Falls back to the app name string when no text attribute is given.
                text = typedArray.getString(R.styleable.CollapsingAppBarLayout_android_text)
                    ?: resources.getString(R.string.app_name)

                expandedTitleOffsetTop = typedArray.getDimension(
                    R.styleable.CollapsingAppBarLayout_cabl_expanded_title_offset_top, expandedTitleOffsetTop
                )

                expandedTitleOffsetBottom = typedArray.getDimension(
                    R.styleable.CollapsingAppBarLayout_cabl_expanded_title_offset_bottom, expandedTitleOffsetBottom.toFloat()
                ).roundToInt()

                // Attribute value 1 maps to CENTER, 2 to END, and anything else, including a
                // missing value, to START.
                expandedTitleGravity = when (typedArray.getInteger(
                    R.styleable.CollapsingAppBarLayout_cabl_expanded_title_gravity, 0
                )) {
                    1 -> Gravity.CENTER
                    2 -> Gravity.END
                    else -> Gravity.START
                }

                collapsedTitleGravity = when (typedArray.getInteger(
                    R.styleable.CollapsingAppBarLayout_cabl_expanded_title_gravity, 0
                )) {
                    1 -> Gravity.CENTER
                    2 -> Gravity.END
                    else -> Gravity.START
                }

                if (typedArray.hasValue(R.styleable.CollapsingAppBarLayout_cabl_container_background)) {
                    vgCollapsingContainer.background = typedArray.getDrawable(
                        R.styleable.CollapsingAppBarLayout_cabl_container_background
                    )
                }

                // Replaces the start slot with a back ImageView as wide as the toolbar height and
                // MATCH_PARENT (-1) tall.
                if (typedArray.getBoolean(R.styleable.CollapsingAppBarLayout_cabl_has_btn_back, false)) {
                    vgStartContainer.removeAllViews()
                    vgStartContainer.addView(
                        ImageView(context, null, 0, R.style.Button_Icon_Primary_Big_Back).also {
                            it.id = R.id.btn_back
                        }, FrameLayout.LayoutParams(
                            resources.getDimension(R.dimen.toolbar_height).toInt(), -1
                        )
                    )
                }

                if (typedArray.hasValue(R.styleable.CollapsingAppBarLayout_android_singleLine)) {
                    txtTitle.isSingleLine =
                        typedArray.getBoolean(R.styleable.CollapsingAppBarLayout_android_singleLine, false)
                }

                if (typedArray.hasValue(R.styleable.CollapsingAppBarLayout_android_lines)) {
                    txtTitle.setLines(
                        typedArray.getInt(R.styleable.CollapsingAppBarLayout_android_lines, 1)
                    )
                }

                // One elevation attribute sets all three values. The specific attributes read
                // after it override the expanded or collapsed one.
                if (typedArray.hasValue(R.styleable.CollapsingAppBarLayout_android_elevation)) {
                    val eleveation = typedArray.getDimension(R.styleable.CollapsingAppBarLayout_android_elevation, elevation)
                    this.elevation = eleveation
                    expandedElevation = eleveation
                    collapsedElevation = eleveation
                }

                if (typedArray.hasValue(R.styleable.CollapsingAppBarLayout_cabl_expanded_elevation)) {
                    expandedElevation =
                        typedArray.getDimension(R.styleable.CollapsingAppBarLayout_cabl_expanded_elevation, expandedElevation)
                }

                if (typedArray.hasValue(R.styleable.CollapsingAppBarLayout_cabl_collapsed_elevation)) {
                    collapsedElevation =
                        typedArray.getDimension(R.styleable.CollapsingAppBarLayout_cabl_collapsed_elevation, collapsedElevation)
                }

                // Keeps the current id when the attribute is absent.
                scrollableViewId =
                    typedArray.getResourceId(R.styleable.CollapsingAppBarLayout_cabl_scrollable_view_id, scrollableViewId)
            } finally {
                typedArray.recycle()
            }

        }

        // The layout preview gets no offset listener; it shows the title statically at expanded
        // scale instead.
        if (!isInEditMode) {
            vgTitle.pivotX = 0f
            // Height may still be zero here; the text setter resets pivotY once the box has a
            // size.
            vgTitle.pivotY = vgTitle.height.toFloat()
            addOnOffsetChangedListener(toolbarOffsetChangeListener)
        } else {
            val gravity = (vgTitle.layoutParams as LinearLayout.LayoutParams).gravity
            // The pivot sits at the text's start, end or middle, depending on the box's gravity
            // flags.
            val textWidth = txtTitle.paint.measureText(txtTitle.text, 0, txtTitle.text.length)
            val pivotXEdit = when {
                gravity.containsFlag(Gravity.START) -> 0f
                gravity.containsFlag(Gravity.END) -> textWidth
                else -> textWidth / 2f
            }

            vgTitle.pivotY = txtTitle.lineHeight / 1f
            vgTitle.pivotX = pivotXEdit
            vgTitle.scaleX = textScale
            vgTitle.scaleY = textScale
            vgTitle.requestLayout()
        }
        // Waits for the title's first layout, so the counts use real widths.
        invalidateMultiLine()
        requestLayout()
        // Registered through super, because this class's overrides only store the caller's
        // listeners for onClick and onLongClick to forward.
        super.setOnClickListener(this)
        super.setOnLongClickListener(this)
    }

    /**
     * Контейнер с текстовым заголовком
     * */

    private lateinit var txtVgLp: MarginLayoutParams
    /**
     * Expanded width is this view's width minus the title box's start and end margins; it is set
     * in onSizeChanged.
     */
    private var expandedTextContainerWidth = 0f
    private var collapsedTextContainerWidth = 0f

    private var collapsedTextContainerStart = 0f
    private var expandedTextContainerStart = 0f
    private var collapsedTextContainerEnd = 0f
    private var expandedTextContainerEnd = 0f

    /**
     * Space taken by the start and end slots when collapsed; a centred collapsed title uses it to
     * centre on the full bar width.
     */
    private var collapsedTextReservedSpaceStart = 0f
    private var collapsedTextReservedSpaceEnd = 0f

    /**
     * Calculate the difference in height between the rendered text box and the actual text height
     * to counteract the extra vertical offset of the container
     * */
    private var extraLineCountDiffDistanceY = 0f

    /**
     * The top margin adds the height the scaled box grows above its bottom pivot. For example
     * offset 8, height 40, scale 1.5 gives 8 + 20 = 28. It is compared with the current margin to
     * avoid a needless relayout.
     */
    internal fun invalidateExpandedTitleTopOffset() {
        (expandedTitleOffsetTop + (txtTitle.height * (textScale - 1))).roundToInt().let { topOffset ->
            if (topOffset != txtVgLp.topMargin) vgTitle.updateLayoutParams<LinearLayout.LayoutParams> { topMargin =
                topOffset }
        }
    }

    /**
     * The bottom margin changes only when the value differs, to avoid a needless relayout.
     */
    internal fun invalidateExpandedTitleBottomOffset() {
        val bottomOffset = expandedTitleOffsetBottom
        if (bottomOffset != txtVgLp.bottomMargin) vgTitle.updateLayoutParams<LinearLayout.LayoutParams> { bottomMargin =
            expandedTitleOffsetBottom }
    }

    /**
     * Content top padding plus every pinned view's height. For example, padding 8 with pins of 56
     * and 48 gives 112. The title distances are then refreshed because they depend on the pins.
     */
    private fun invalidateCollapseParams() {
        val minHeight = pinViews.fold(vgGlobalContentContainer.paddingTop) { acc, view -> acc + view.height }
        if (vgCollapsingContainer.minimumHeight != minHeight) vgCollapsingContainer.minimumHeight = minHeight
        invalidateDistance()
    }

    /**
     * Считываем значения отступов для [txtTitle] в collapsed
     * */
    private fun invalidateCollapsedTextContainer() {
        // A slot with zero width leaves the title's own start or end margin as the reserved space.
        collapsedTextReservedSpaceStart = vgStartContainer.widthWithMargins.toFloat().takeIf { it > 0f } ?: txtVgLp.marginStart.toFloat()
        collapsedTextReservedSpaceEnd = vgEndContainer.widthWithMargins.toFloat().takeIf { it > 0f } ?: txtVgLp.marginEnd.toFloat()
        collapsedTextContainerStart = collapsedTextReservedSpaceStart
        // Measured from this view's current width.
        collapsedTextContainerEnd = width - collapsedTextReservedSpaceEnd
        collapsedTextContainerWidth = collapsedTextContainerEnd - collapsedTextContainerStart
    }

    /**
     * -1 and 1 follow canScrollHorizontally and canScrollVertically, where negative means toward
     * the start or top.
     */
    enum class Direction(val direction: Int) {
        START(-1), END(1)
    }

    private fun tryScrollToDirection(direction: Direction) {
        scrollableView?.also { view ->
            if (view is ScrollView) {
                // When scrolling that way is possible, the target is 0, or the child's full width
                // or height. Otherwise the current position is kept.
                val scrollX = if (view.canScrollHorizontally(direction.direction)) when (direction) {
                    Direction.START -> 0
                    Direction.END -> if (view.childCount > 0) view[0].width else view.scrollX
                } else view.scrollX

                val scrollY = if (view.canScrollVertically(direction.direction)) when (direction) {
                    Direction.START -> 0
                    Direction.END -> if (view.childCount > 0) view[0].height else view.scrollY
                } else view.scrollY

                view.smoothScrollTo(scrollX, scrollY)
            } else if (view is NestedScrollView) {
                val scrollX = if (view.canScrollHorizontally(direction.direction)) when (direction) {
                    Direction.START -> 0
                    Direction.END -> if (view.childCount > 0) view[0].width else view.scrollX
                } else view.scrollX

                val scrollY = if (view.canScrollVertically(direction.direction)) when (direction) {
                    Direction.START -> 0
                    Direction.END -> if (view.childCount > 0) view[0].height else view.scrollY
                } else view.scrollY
                view.smoothScrollTo(scrollX, scrollY)
            } else if (view is RecyclerView) {
                // RecyclerView goes through the start and end scroll extensions instead of pixel
                // targets.
                when (direction) {
                    Direction.START -> view.smoothScrollToStart()
                    Direction.END -> view.smoothScrollToEnd()
                }
            }

            // Runs only when a scrollable view is set; the bar expands for START and collapses for
            // END.
            when (direction) {
                Direction.START -> setExpanded(true)
                Direction.END -> setExpanded(false)
            }
        }
    }

    /**
     * Sums the content column's top padding, the heights and margins of the children before the
     * first pinned view, and this view's top margin. firstOrNull gives the earliest added pin. For
     * example, padding 8 plus one 100 px child with 4 px margins gives 116.
     */
    private fun invalidateDistance() {
        distanceFromTitleToFirstPinView = if (pinViews.isEmpty()) 0f else {
            var distance = vgContentContainer.paddingTop.toFloat()
            pinViews.firstOrNull()?.let { firstPinView ->
                if (vgContentContainer.childCount != 0) {
                    val index = vgContentContainer.indexOfChild(firstPinView)
                    if (index > -1) {
                        vgContentContainer.children.take(index).forEach { child ->
                            (child.layoutParams as MarginLayoutParams).let { insets ->
                                distance += child.height + insets.topMargin + insets.bottomMargin
                            }
                        }
                        distance += ((layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
                    }
                }
            }
            distance
        }
        // Half the button row, plus the title's top margin, plus half the title box. For example
        // 56 / 2 + 28 + 40 / 2 = 76.
        totalTitleTravelDistanceY =
            vgButtons.height / 2f + txtVgLp.topMargin + vgTitle.height / 2f
        // The title finishes collapsing once the scroll covers its own height and margins plus the
        // distance to the first pin.
        totalTitleScrollRange = vgTitle.heightWithMargins + distanceFromTitleToFirstPinView
    }


    /**
     * The caller's listener is stored; onClick runs the scroll first and then forwards to it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        innerOnClickListener = l
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        innerOnLongClickListener = l
    }

    override fun onClick(v: View?) {
        tryScrollToDirection(Direction.START)
        innerOnClickListener?.onClick(v)
    }

    /**
     * Always returns true, consuming the long click whatever the caller's listener returns.
     */
    override fun onLongClick(v: View?): Boolean {
        tryScrollToDirection(Direction.END)
        innerOnLongClickListener?.onLongClick(v)
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // When no id has been set or the lookup returns null, the view given to setScrollableView
        // is kept.
        rootView?.findViewById<View>(scrollableViewId)?.let { scrollableView = it }
        // Re-runs the layout-dependent setup once the view is attached.
        invalidateMultiLine()
        invalidateExpandedTitleTopOffset()
        invalidateExpandedTitleBottomOffset()
        invalidateCollapseParams()
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // A null child is ignored.
        if (child == null) return

        // Params that are not this class's LayoutParams fall to the untyped branch.
        when ((params as? LayoutParams)?.childType) {
            ChildType.BTN_START -> {
                // Each slot holds one view, so the previous contents are removed first.
                vgStartContainer.removeAllViews()
                vgStartContainer.addView(child, params)
            }
            ChildType.BTN_END -> {
                vgEndContainer.removeAllViews()
                vgEndContainer.addView(child, params)
            }
            // The pin's height is still zero when invalidateCollapseParams runs here; the layout
            // listener corrects the sum after its first layout.
            ChildType.PIN -> {
                pinViews += child
                child.addOnLayoutChangeListener(minToolbarHeightLayoutChangeListener)
                invalidateCollapseParams()
                vgContentContainer.addView(child, params)
            }
            else -> {
                // Only the collapsing container goes straight into this view; every other untyped
                // child goes into the content column.
                if (child.id == R.id.vg_cabl_collapsing_container) {
                    super.addView(child, index, params)
                } else {
                    regularViews += child
                    vgContentContainer.addView(child, params)
                    invalidateCollapseParams()
                }
            }
        }
    }

    override fun removeView(view: View?) {
        // Pinned views lose their layout listener and leave the minimum height sum before the view
        // itself is removed.
        if (view in pinViews) {
            view?.removeOnLayoutChangeListener(minToolbarHeightLayoutChangeListener)
            pinViews.remove(view)
            invalidateCollapseParams()
        }
        // Views inside the content column are removed from it; any other view is removed from this
        // view.
        if (view?.parent === vgContentContainer) vgContentContainer.removeView(view) else super.removeView(view)
    }

    /**
     * In the layout preview, the geometry from onSizeChanged is recomputed on every measure.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (isInEditMode) {
            expandedTextContainerStart = txtVgLp.marginStart.toFloat()
            expandedTextContainerEnd = width - txtVgLp.marginEnd.toFloat()
            expandedTextContainerWidth = expandedTextContainerEnd - expandedTextContainerStart
            invalidateDistance()
            invalidateCollapsedTextContainer()
            invalidateCollapseParams()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Expanded width is set first, then the distances and the collapsed container, all of
        // which the offset listener reads.
        expandedTextContainerStart = txtVgLp.marginStart.toFloat()
        expandedTextContainerEnd = width - txtVgLp.marginEnd.toFloat()
        expandedTextContainerWidth = expandedTextContainerEnd - expandedTextContainerStart
        invalidateDistance()
        invalidateCollapsedTextContainer()
        invalidateCollapseParams()
    }

    internal fun invalidateAppBarScroll() {
        // Replays the last offset after a parameter change, so the title reflects it without a
        // scroll.
        if (isAppBarConfigured) toolbarOffsetChangeListener.onOffsetChanged(this, lastVerticalOffset)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        // Only this class's LayoutParams pass; others are converted through
        // generateLayoutParams(p).
        return p is LayoutParams
    }

    override fun generateDefaultLayoutParams(): AppBarLayout.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun generateLayoutParams(attrs: AttributeSet?): AppBarLayout.LayoutParams = LayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): AppBarLayout.LayoutParams = LayoutParams(p)

    inner class LayoutParams : AppBarLayout.LayoutParams {
        var childType: ChildType? = null

        // The XML type attribute is matched by ordinal: 0 is BTN_START, 1 BTN_END, 2 PIN. A
        // missing or unknown value leaves childType null, and the view is treated as regular.
        constructor(c: Context?, attrs: AttributeSet?) : super(c, attrs) {
            c?.let {
                attrs?.let { attrs ->
                    val a = c.obtainStyledAttributes(
                        attrs, R.styleable.CollapsingAppBarLayout_Layout
                    )
                    try {
                        val typeIndex = a.getInt(
                            R.styleable.CollapsingAppBarLayout_Layout_type, -1
                        )
                        childType = ChildType.values().firstOrNull { it.ordinal == typeIndex }
                    } finally {
                        a.recycle()
                    }
                }
            }
        }

        // childType stays null in every constructor that is not read from XML.
        constructor(width: Int, height: Int) : super(width, height)

        constructor(width: Int, height: Int, weight: Float) : super(width, height, weight)

        constructor(p: ViewGroup.LayoutParams?) : super(p)

        constructor(source: MarginLayoutParams) : super(source)

        constructor(source: LinearLayout.LayoutParams) : super(source)

        // The cast selects the LinearLayout.LayoutParams super constructor.
        constructor(source: AppBarLayout.LayoutParams) : super(source as LinearLayout.LayoutParams)
    }

    /**
     * The order is part of the XML contract, because LayoutParams matches attribute values by
     * ordinal.
     */
    enum class ChildType {
        BTN_START, BTN_END, PIN,
    }

    /**
     * A fun interface, so a lambda can be passed where a listener is expected.
     */
    fun interface OnCollapsingAppBarOffsetChangeListener {
        fun onOffsetChanged(
            appBarLayout: AppBarLayout,
            verticalOffset: Int,
            titleFraction: Float,
            pinViews: Set<View>,
            regularViews: Set<View>,
        )
    }
}

/**
 * Runs [action] right away if the view is already laid out with a non-empty size,
 * otherwise once after its first layout with a non-empty size
 * */
private inline fun <T : View> T.doOnLayoutOnce(crossinline action: (view: T) -> Unit) {
    // Runs at once only when the view is laid out with no pending layout request and a non-zero
    // size.
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested && width > 0 && height > 0) {
        action(this)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // Zero-size layouts are skipped. The listener removes itself before running the
                // action, so the action runs once.
                if (view.width != 0 && view.height != 0) {
                    view.removeOnLayoutChangeListener(this)
                    @Suppress("UNCHECKED_CAST")
                    action(view as T)
                }
            }
        })
    }
}
