/*
 * A FrameLayout whose children carry layout params with a per-child flag, read from an XML layout
 * attribute, that decides how nested scrolls started by that child are answered. The container
 * overrides the layout-params check and factories so that children get the nested LayoutParams
 * type, which onStartNestedScroll then casts to read the flag. For a flagged child the nested
 * scroll is accepted here; for the others the inherited handling decides.
 */
package io.devlight.core.platform.widget.custom

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import io.devlight.core.platform.R

class BlockMotionEventPropagationFrameLayout : FrameLayout {


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * Returning true accepts the nested scroll at this container rather than leaving it to the
     * inherited decision. The cast relies on checkLayoutParams and the factories having given the
     * child this LayoutParams type.
     */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        // Try to get our layout params
        val layoutParams = child.layoutParams as LayoutParams

        // Block the nested scroll if the flag is set
        if (layoutParams.shouldBlockNestedScroll) {
            return true
        }

        // Otherwise super it
        return super.onStartNestedScroll(child, target, nestedScrollAxes)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        // Because any other params type is rejected, ViewGroup converts it through
        // generateLayoutParams(p) when a child is added with it.
        return p is LayoutParams
    }

    /**
     * Children added without params fill the container in both directions.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): LayoutParams {
        return LayoutParams(p)
    }

    class LayoutParams : FrameLayout.LayoutParams {

        /**
         * Flag to prevent nested scroll
         */
        var shouldBlockNestedScroll: Boolean = false

        /**
         * Constructor.
         *
         * @param c     Context for parsing.
         * @param attrs AttributeSet with the attributes.
         */
        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            // With null attrs the flag keeps its default of false; the typed array is recycled in
            // finally even if reading it throws.
            val attributes = attrs?.let {
                c.obtainStyledAttributes(
                    it,
                    R.styleable.BlockMotionEventPropagationFrameLayout_Layout
                ).run {
                    return@run try {
                        getBoolean(
                            R.styleable.BlockMotionEventPropagationFrameLayout_Layout_layout_bmepfl_should_block_motion_event_propagation,
                            false
                        )
                    } finally {
                        recycle()
                    }
                }
            }
            if (attributes != null) shouldBlockNestedScroll = attributes
        }

        constructor(width: Int, height: Int) : super(width, height)

        constructor(other: ViewGroup.LayoutParams) : super(other)

        constructor(other: ViewGroup.MarginLayoutParams) : super(other)

        /**
         * The annotation limits this copy constructor to API 19 and above.
         */
        @RequiresApi(Build.VERSION_CODES.KITKAT)
        constructor(other: FrameLayout.LayoutParams) : super(other)

        constructor(other: LinearLayout.LayoutParams) : super(other)

    }

}
