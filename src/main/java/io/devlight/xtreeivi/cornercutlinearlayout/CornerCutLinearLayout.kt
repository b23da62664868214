/*
 * Clips a LinearLayout to an octagon and draws divider lines over its children. The constructor
 * reads the cut size, show flag, divider colour and divider thickness from XML. onSizeChanged
 * rebuilds the clip path for each new size, draw clips the whole view to it, and dispatchDraw
 * paints the dividers after the children so they sit on top. setCustomDividerShowFlag changes
 * which dividers appear at runtime.
 */
package io.devlight.xtreeivi.cornercutlinearlayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import io.devlight.core.platform.R

/**
 * A LinearLayout whose four corners are cut off (ccll_corner_cut_size) and which draws its own
 * dividers at the places the show flag names: 1 beginning, 2 between children, 4 end (the
 * LinearLayout SHOW_DIVIDER_* flags; 0 none).
 */
class CornerCutLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var cornerCutSize = 0f
    private var customDividerShowFlag = 0
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The default thickness is one density-independent pixel, for example 3 px on a screen of
        // density 3.
        strokeWidth = resources.displayMetrics.density
        color = Color.LTGRAY
    }
    private val cutPath = Path()

    init {
        // A ViewGroup skips its own draw by default, so without this the clipping override of draw
        // would not run.
        setWillNotDraw(false)
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.CornerCutLinearLayout, defStyleAttr, 0).apply {
                cornerCutSize = getDimension(R.styleable.CornerCutLinearLayout_ccll_corner_cut_size, 0f)
                customDividerShowFlag = getInt(R.styleable.CornerCutLinearLayout_ccll_custom_divider_show_flag, 0)
                dividerPaint.color = getColor(R.styleable.CornerCutLinearLayout_ccll_custom_divider_color, dividerPaint.color)
                dividerPaint.strokeWidth = getDimension(R.styleable.CornerCutLinearLayout_ccll_custom_divider_height, dividerPaint.strokeWidth)
                // The typed array is returned here and must not be read afterwards.
                recycle()
            }
        }
    }

    fun setCustomDividerShowFlag(flag: Int) {
        // An unchanged flag returns early, which avoids a needless redraw.
        if (customDividerShowFlag == flag) return
        customDividerShowFlag = flag
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The cut is clamped to half the shorter side so cuts on opposite corners cannot overlap;
        // a cut of 40 on a view 60 tall becomes 30.
        val cut = cornerCutSize.coerceAtMost(minOf(w, h) / 2f)
        cutPath.reset()
        // The path runs clockwise from the top edge, taking one diagonal across each corner.
        cutPath.moveTo(cut, 0f)
        cutPath.lineTo(w - cut, 0f)
        cutPath.lineTo(w.toFloat(), cut)
        cutPath.lineTo(w.toFloat(), h - cut)
        cutPath.lineTo(w - cut, h.toFloat())
        cutPath.lineTo(cut, h.toFloat())
        cutPath.lineTo(0f, h - cut)
        cutPath.lineTo(0f, cut)
        cutPath.close()
    }

    override fun draw(canvas: Canvas) {
        // With no cut the view draws unclipped, and cutPath is not used.
        if (cornerCutSize <= 0f) return super.draw(canvas)
        // Saving and restoring keeps the clip from reaching anything drawn after this view.
        val count = canvas.save()
        canvas.clipPath(cutPath)
        super.draw(canvas)
        canvas.restoreToCount(count)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // GONE children take no space and get no divider; INVISIBLE children still count.
        val visible = children.filter { it.visibility != GONE }.toList()
        if (customDividerShowFlag == 0 || visible.isEmpty()) return
        val positions = mutableListOf<Float>()
        val isVertical = orientation == VERTICAL
        if (customDividerShowFlag and SHOW_DIVIDER_BEGINNING != 0) positions += 0f
        if (customDividerShowFlag and SHOW_DIVIDER_MIDDLE != 0) {
            // Each visible child after the first gets a line at its top (or left) edge; children
            // at tops 0, 50 and 120 give lines at 50 and 120.
            visible.drop(1).forEach { positions += if (isVertical) it.top.toFloat() else it.left.toFloat() }
        }
        // The beginning and end lines lie on the view's edges, so half of each stroke falls
        // outside its bounds.
        if (customDividerShowFlag and SHOW_DIVIDER_END != 0) positions += if (isVertical) height.toFloat() else width.toFloat()
        positions.forEach {
            // A vertical layout gets horizontal lines across the full width; a horizontal one gets
            // vertical lines across the full height.
            if (isVertical) canvas.drawLine(0f, it, width.toFloat(), it, dividerPaint)
            else canvas.drawLine(it, 0f, it, height.toFloat(), dividerPaint)
        }
    }
}
