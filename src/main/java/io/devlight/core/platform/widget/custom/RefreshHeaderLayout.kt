/*
 * Pull-to-refresh header for the SmartRefreshLayout library that moves, fades and grows a
 * ProgressWheel as the user drags, and spins it while refreshing. onMoving drives position, alpha,
 * radius and drag progress from the pull percent. onStateChanged switches the wheel's mode for
 * each refresh state and tracks isRefreshing. That flag is shared with onMoving and the
 * isIndeterminateLoadEnabled setter, so drag progress does not overwrite an active spin.
 */
package io.devlight.core.platform.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.math.MathUtils
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import io.devlight.core.platform.R
import io.devlight.core.platform.databinding.WidgetSrlHeaderBinding
import kotlin.math.roundToInt

class RefreshHeaderLayout : LinearLayout, RefreshHeader {

    private var isRefreshing = false
    private var refreshKernel: RefreshKernel? = null

    /**
     * Base radius captured in init; onMoving scales from it, not from the wheel's current,
     * already-changed radius.
     */
    private var circleRadius = 0

    internal val viewBinding: WidgetSrlHeaderBinding by lazy {
        WidgetSrlHeaderBinding.bind(this)
    }

    private val pwSpinner: ProgressWheel by lazy {
        viewBinding.pwRhlSpinner
    }

    fun setIndeterminateLoadEnabled(value: Boolean) {
        isIndeterminateLoadEnabled = value
    }

    var isIndeterminateLoadEnabled: Boolean = true
        /**
         * JvmName avoids a JVM signature clash with the explicit setIndeterminateLoadEnabled
         * function. Changes apply at once only while refreshing; otherwise they apply at the next
         * Refreshing state.
         */
        @JvmName("assignIndeterminateLoadEnabled") set(value) {
            if (field == value) return
            field = value
            if (isRefreshing) {
                if (value) {
                    pwSpinner.setLinearProgress(true)
                    pwSpinner.spin()
                } else {
                    pwSpinner.stopSpinning()
                    pwSpinner.setLinearProgress(false)
                }
            }
        }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.widget_srl_header, this)
        // Kept stopped and invisible until a drag gives it alpha.
        pwSpinner.apply {
            stopSpinning()
            alpha = 0f
        }
        circleRadius = pwSpinner.circleRadius
    }

    override fun getView() = this

    override fun getSpinnerStyle() = SpinnerStyle.Translate

    override fun setPrimaryColors(vararg colors: Int) { }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        refreshKernel = kernel
    }

    override fun isSupportHorizontalDrag() = false

    override fun onStartAnimator(layout: RefreshLayout, height: Int, maxDragHeight: Int) { }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) { }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 0
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // percent exceeds 1 when over-dragged, so position, alpha and progress use the clamped
        // value.
        val progress = percent.coerceIn(MIN_PERCENT, MAX_PERCENT)

        // With header height 200 and wheel height 40 this is 120, so translation is 120 at
        // progress 0, 60 at 0.5, and 0 at full pull.
        val spinnerOffset = (height - pwSpinner.height) / 2F + pwSpinner.height

        pwSpinner.translationY = spinnerOffset * (1F - progress)
        if (offset > height) {
            // Past full height the wheel rises by half the extra drag; for example, offset 260
            // with height 200 lifts it 30 px.
            pwSpinner.translationY -= (offset - height) * 0.5F
        }

        pwSpinner.apply {
            // Growth starts only past full pull: percent 1.5 gives 1.1 times the base radius, and
            // percent 2 or more caps it at 1.2 times.
            circleRadius = MathUtils.lerp(
                this@RefreshHeaderLayout.circleRadius.toFloat(),
                this@RefreshHeaderLayout.circleRadius * CIRCLE_MAX_RADIUS_FLAG,
                (percent - 1F).coerceIn(MIN_PERCENT, MAX_PERCENT)
            ).roundToInt()
            alpha = progress
            // While refreshing, drag progress must not overwrite the running spin.
            if (isRefreshing.not()) {
                setInstantProgress(progress)
            }
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) { }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        when (newState) {
            RefreshState.PullDownToRefresh, RefreshState.ReleaseToRefresh -> {
                if (isRefreshing.not()) pwSpinner.setLinearProgress(true)
            }
            RefreshState.Refreshing -> {
                isRefreshing = true
                // When disabled, the wheel stays in its drag state during the refresh.
                if (isIndeterminateLoadEnabled) {
                    pwSpinner.setLinearProgress(false)
                    pwSpinner.spin()
                }
            }
            RefreshState.None -> {
                isRefreshing = false
                // Position is reset here, but alpha is not; onMoving sets alpha again as the
                // header retracts.
                pwSpinner.translationY = 0F
                pwSpinner.stopSpinning()
            }
            else -> Unit
        }
    }

    companion object {
        private const val MAX_PERCENT = 1F
        private const val MIN_PERCENT = 0F
        private const val CIRCLE_MAX_RADIUS_FLAG = 1.2F
    }
}
