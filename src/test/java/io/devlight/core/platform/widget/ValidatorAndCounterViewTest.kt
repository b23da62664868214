/*
 * Builds the custom widgets directly in a themed context and drives them through their public
 * properties and touch events, without an activity. The en qualifier fixes the resources to
 * English. Each test covers one behaviour: password rule rows, counter limits and veto, late
 * active images, counter button state, input hints, button outlines, tail clipping and the end of
 * a seek bar drag.
 */
package io.devlight.core.platform.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Path
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewSwitcher
import io.devlight.core.platform.R
import io.devlight.core.platform.widget.custom.CounterView
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.RangeSeekBar
import io.devlight.core.platform.widget.custom.TailFrameLayout
import io.devlight.core.platform.widget.custom.ValidatorView
import io.devlight.core.platform.widget.custom.input.InputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en")
class ValidatorAndCounterViewTest {

    /**
     * The views read theme attributes, so the application is wrapped in AppTheme.
     */
    private val context = android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * A row counts as met when its ViewSwitcher shows the child at index 1.
     */
    private fun ValidatorView.ruleStates() = (0 until childCount).map {
        getChildAt(it).findViewById<ViewSwitcher>(R.id.vs_vv_item)!!.displayedChild == 1
    }

    @Test
    fun `password validator shows each rule's state for the input`() {
        val view = ValidatorView(context).apply { validatorPreset = ValidatorView.ValidatorPreset.PASSWORD }
        view.input = "abc"
        // abc leaves the first and third rows unmet. The Cyrillic input below changes only the
        // second row.
        assertEquals(listOf(false, true, false), view.ruleStates())
        view.input = "abcdef1"
        assertEquals(listOf(true, true, true), view.ruleStates())
        view.input = "пароль12"
        assertEquals(listOf(true, false, true), view.ruleStates())
    }

    @Test
    fun `counter keeps its value within the limits and lets the interceptor veto a change`() {
        val changes = mutableListOf<Int>()
        val view = CounterView(context).apply {
            minValue = 1
            maxValue = 5
            onValueChangeListener = CounterView.OnCounterViewValueChangeListener { _, value -> changes += value }
        }
        // 9 is clamped to the maximum 5 and -3 to the minimum 1, and each is reported once.
        view.value = 9
        view.value = -3
        assertEquals(listOf(5, 1), changes)
        // A true answer vetoes the change. For 4, 4 > 3 is true, so 4 is dropped. For 3, 3 > 3 is
        // false, so 3 is taken and reported.
        view.valueInterceptor = CounterView.CounterViewValueInterceptor { _, newValue, _ -> newValue > 3 }
        view.value = 4
        view.value = 3
        assertEquals(3, view.value)
        assertEquals(listOf(5, 1, 3), changes)
    }

    @Test
    fun `an active image set after the rows exist is shown as the row's image`() {
        val view = ValidatorView(context).apply { validatorPreset = ValidatorView.ValidatorPreset.PASSWORD }
        view.setActiveImageResId(R.drawable.ic_minus)
        // Child 1 of the switcher is the image shown for a met rule.
        val image = view.getChildAt(0).findViewById<ViewSwitcher>(R.id.vs_vv_item)!!.getChildAt(1) as ImageView
        assertNotNull(image.drawable)
        // The drawable goes onto the image itself, not onto its background.
        assertNull(image.background)
    }

    @Test
    fun `raising the maximum at the top value enables the up button again`() {
        val view = CounterView(context).apply {
            maxValue = 5
            value = 5
        }
        // The up button is off at the maximum.
        assertFalse(view.upButton.isEnabled)
        view.maxValue = 10
        assertTrue(view.upButton.isEnabled)
    }

    @Test
    fun `a new bottom hint replaces the old one and is not shown as an error`() {
        val view = InputLayout(context)
        view.setBottomHint("Promo code applied")
        view.setBottomHint("Promo code gives 10%")
        // Two hints in a row must leave error null.
        assertNull(view.error)
    }

    @Test
    fun `rounding the corners of a laid-out button changes its outline without a new size`() {
        val button = LoadingButton(context)
        // Laid out first, so the radius is applied to a view that already has a size.
        button.layout(0, 0, 200, 80)
        button.cornerRadius = 16f
        val outline = Outline()
        // getOutline is called directly, so the check does not depend on a draw pass.
        button.outlineProvider.getOutline(button, outline)
        assertFalse(outline.isEmpty)
    }

    @Test
    fun `a tail layout without a background clips its child to the tail shape`() {
        // No background is set on the tail layout, which is the case this test covers.
        val tail = TailFrameLayout(context).apply { addView(View(context), FrameLayout.LayoutParams(100, 50)) }
        val parent = FrameLayout(context).apply { addView(tail) }
        // Exact 200 by 200 specs give the parent a fixed size before drawing.
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 200, 200)
        var clipped = false
        // The Canvas subclass records any clipPath call made while the tree draws.
        parent.draw(object : Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            override fun clipPath(path: Path) = super.clipPath(path).also { clipped = true }
        })
        assertTrue(clipped)
    }

    @Test
    fun `lifting the finger where the last move was ends the drag for the listener`() {
        val changes = mutableListOf<Pair<Int, Boolean>>()
        // A bar 220 pixels wide, laid out so the touch x positions land inside it.
        val bar = RangeSeekBar(context).apply { layout(0, 0, 220, 20) }
        bar.setOnRangeChangeListener { _, _, right, _, isTracking -> changes += right to isTracking }
        // Touches down near the right end at 210, moves to 110, then lifts at 110, where the last
        // move was.
        listOf(MotionEvent.ACTION_DOWN to 210f, MotionEvent.ACTION_MOVE to 110f, MotionEvent.ACTION_UP to 110f).forEach { (action, x) ->
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))
        }
        // The move reports right as 50 while tracking, and the lift reports the same 50 with
        // tracking ended. No other callbacks may occur.
        assertEquals(listOf(50 to true, 50 to false), changes)
    }
}
