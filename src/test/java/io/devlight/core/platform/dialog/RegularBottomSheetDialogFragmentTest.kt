/*
 * Shows bottom sheet dialogs inside a real activity and checks how they talk to their host. The
 * activity implements the click and dismiss listeners and logs each call as a string in events.
 * acceptClicks and keepOpenWithLoading are the host's answers to the dialog's two questions before
 * a click. Flipping them decides whether a click is reported and whether the dialog closes. Each
 * show and click is followed by idling the main looper, so fragment transactions and dismissal
 * have run before the checks.
 */
package io.devlight.core.platform.dialog

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.core.platform.R
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.BaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.dialog.bottomsheet.list.SexListBottomSheetDialogFragment
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.cb.CheckableTextView
import io.devlight.model.Sex
import io.devlight.testing.TestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegularBottomSheetDialogFragmentTest {

    /**
     * Uses the widest generic arguments, so any dialog type can call back into it.
     */
    class HostActivity : AppCompatActivity(),
        BaseBottomSheetDialogFragment.OnBottomSheetDialogFragmentClickListener<Any, DialogButton, DialogType<DialogButton>>,
        BaseBottomSheetDialogFragment.OnBottomSheetDialogFragmentDismissListener<Any, DialogButton, DialogType<DialogButton>> {

        val events = mutableListOf<String>()
        var acceptClicks = true
        /**
         * Null is the default answer. The second test sets it to true, so a click starts loading
         * instead of dismissing.
         */
        var keepOpenWithLoading: Boolean? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate, so the dialog views inflated later pick up AppTheme's
            // attributes.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun shouldBottomSheetDialogFragmentAcceptClick(
            dialog: BottomSheetDialogFragment, dialogType: DialogType<DialogButton>, buttonType: DialogButton, data: Any?
        ) = acceptClicks

        override fun onBottomSheetDialogFragmentClick(
            dialog: BottomSheetDialogFragment, dialogType: DialogType<DialogButton>, buttonType: DialogButton, data: Any?
        ) {
            // Logs the button class, the dialog's data and whether the dialog type is
            // RegularDialogType, e.g. click RightDialogButton reset true.
            events += "click ${buttonType::class.simpleName} $data ${dialogType == RegularDialogType}"
        }

        override fun shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
            dialog: BottomSheetDialogFragment, dialogType: DialogType<DialogButton>, buttonType: DialogButton, data: Any?
        ) = keepOpenWithLoading

        override fun onBottomSheetDialogFragmentDismiss(dialog: BottomSheetDialogFragment, dialogType: DialogType<DialogButton>, data: Any?) {
            events += "dismiss $data"
        }
    }

    /**
     * data goes into newInstance and comes back in every host callback. The builder sets the
     * title, both button texts and the photo option before the dialog is shown.
     */
    private fun show(activity: HostActivity, data: String, photo: Boolean = false) =
        RegularBottomSheetDialogFragment.newInstance(data) {
            setTitleTextResId(R.string.app_sorting)
            setLeftButtonTextResId(R.string.app_cancel)
            setRightButtonTextResId(R.string.app_ok)
            setPhotoEnable(photo)
        }.also {
            it.show(activity.supportFragmentManager, "tag")
            // Idling commits the show transaction, so callers can use requireView.
            shadowOf(Looper.getMainLooper()).idle()
        }

    /**
     * The result is asserted non-null, so a missing button fails the test at once.
     */
    private fun RegularBottomSheetDialogFragment<*>.button(id: Int) = requireView().findViewById<LoadingButton>(id)!!

    @Test
    fun `a button click reports its button and the dialog's data to the host, then closes`() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val dialog = show(activity, "reset")
        // The left button is visible because show set its text.
        assertEquals(View.VISIBLE, dialog.button(R.id.lb_dialog_bs_left).visibility)

        dialog.button(R.id.lb_dialog_bs_right).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The click is reported before the dismiss, and both carry the data reset.
        assertEquals(listOf("click RightDialogButton reset true", "dismiss reset"), activity.events)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun `a rejected click is not reported and a loading answer keeps the dialog open`() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val dialog = show(activity, "remove")

        activity.acceptClicks = false
        // With acceptClicks false the click is dropped right away, so nothing is logged even
        // without idling.
        dialog.button(R.id.lb_dialog_bs_left).performClick()
        assertEquals(emptyList<String>(), activity.events)

        activity.acceptClicks = true
        activity.keepOpenWithLoading = true
        // With keepOpenWithLoading true the click is reported but no dismiss follows. The dialog
        // stays added and the right button shows loading.
        dialog.button(R.id.lb_dialog_bs_right).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("click RightDialogButton remove true"), activity.events)
        assertTrue(dialog.isAdded)
        assertTrue(dialog.button(R.id.lb_dialog_bs_right).isLoading)

        // The host calls this to end the loading once its work is done.
        dialog.stopAllLoadingButtonsIfNeeded()
        assertFalse(dialog.button(R.id.lb_dialog_bs_right).isLoading)
    }

    @Test
    fun `with the photo option on, a tap on the shown photo button is reported to the host`() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val photo = show(activity, "attach", photo = true).requireView().findViewById<View>(R.id.lb_dialog_bs_photo)!!
        // The photo button only appears because show passed photo = true to setPhotoEnable.
        assertTrue(TestKit.seen(photo))

        photo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("click PhotoDialogButton attach true", "dismiss attach"), activity.events)
    }

    @Test
    fun `a list dialog lays out its rows, the chosen one marked, and reports the row the user taps`() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The list is built with Sex.MALE as the current choice.
        val dialog = SexListBottomSheetDialogFragment.newInstance(Sex.MALE)
        dialog.show(activity.supportFragmentManager, "sex")
        shadowOf(Looper.getMainLooper()).idle()

        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_dialog_bs_list)!!
        // All three rows are laid out, so childCount covers every row.
        assertEquals(3, list.childCount)
        val rows = (0 until 3).map { list.getChildAt(it) as CheckableTextView }
        assertTrue(TestKit.seen(rows[0]))
        // Only the third row, the preselected one, is checked.
        assertEquals(listOf(false, false, true), rows.map { it.isChecked })
        // Found by its text, so the check does not depend on row order.
        val female = rows.single { it.text == activity.getString(R.string.profile_sex_female) }
        female.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The data is now the chosen Sex, and the flag is false because a list dialog's type is
        // not RegularDialogType. Only the first logged event is checked.
        assertEquals("click ItemListDialogButton FEMALE false", activity.events.first())
    }
}
