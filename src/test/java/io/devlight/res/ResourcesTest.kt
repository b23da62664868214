/*
 * Checks under Robolectric that the app's layouts inflate through their view bindings and that the
 * localization module's strings, plurals, arrays and integers resolve to the expected values. Both
 * tests share one themed context and the inflater built from it, so views and theme attributes
 * resolve against AppTheme.
 */
package io.devlight.res

import android.app.Application
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import io.devlight.core.platform.databinding.WidgetCounterViewBinding
import io.devlight.feature.loyalty.databinding.FragmentLoyaltyBinding
import io.devlight.main.databinding.ActivityMainBinding
import io.devlight.splash.databinding.ActivitySplashBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import io.devlight.R as AppR
import io.devlight.localization.R as L

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {

    /**
     * Config runs the plain platform Application, so AppTheme is applied here; without it, themed
     * views and attributes such as _color_txt would not resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), AppR.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun `layouts inflate through their bindings under the app theme`() {
        // The splash layout passes if it inflates without throwing.
        ActivitySplashBinding.inflate(inflater)
        val main = ActivityMainBinding.inflate(inflater)
        assertNotNull(main.bnvMain.menu.findItem(AppR.id.btn_profile))
        // The bottom navigation menu must hold exactly three items, btn_profile among them.
        assertEquals(3, main.bnvMain.menu.size())
        // an include bound as a nested binding
        assertNotNull(FragmentLoyaltyBinding.inflate(inflater).vgToolbar.root)
        // a <merge> layout inflated into its parent; a TextSwitcher needs its two TextViews
        val counter = WidgetCounterViewBinding.inflate(inflater, FrameLayout(context))
        // setText writes into the switcher's next child and shows it, so reading currentView
        // checks that the text reached the visible TextView.
        counter.tsCvValue.setText("3")
        assertEquals("3", (counter.tsCvValue.currentView as TextView).text)

        val value = TypedValue()
        // With resolveRefs true, value.resourceId is the color resource the attribute points at,
        // not an intermediate reference.
        context.theme.resolveAttribute(AppR.attr._color_txt, value, true)
        assertEquals(AppR.color.txt, value.resourceId)
    }

    @Test
    fun `ids pinned in the hand-written R resolve to their values`() {
        assertEquals("App name", context.getString(L.string.app_name))
        // The argument "7" fills the format's placeholder.
        assertEquals("No. 7", context.getString(L.string.format_app_id, "7"))
        // Quantity 2 picks the plural form, and the extra "2" fills its placeholder.
        assertEquals("2 items", context.resources.getQuantityString(L.plurals.plurals_goods_count, 2, "2"))
        assertEquals(4, context.resources.getStringArray(L.array.appointment_tabs).size)
        // The value read from the integer resource must be 30.
        assertEquals(30, context.resources.getInteger(L.integer.pref_frame_rate_max_value))
    }
}
