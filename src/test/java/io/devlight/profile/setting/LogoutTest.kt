/*
 * Checks that a confirmed exit in the settings signs the user out and opens the sign-in screen.
 * The test taps exit, then answers the confirmation bottom sheet by calling the activity's dialog
 * callback with the regular dialog type and its right button, as a tap on the sheet would. It then
 * waits for the next started activity and asks the user repository whether a session remains.
 */
package io.devlight.profile.setting

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.data.repository.UserRepository
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.profile.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 81: the settings' exit, once confirmed, signs the patient out and opens the sign-in screen. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @After
    fun tearDown() = MainKit.closeScreens()

    @Test
    fun `a confirmed exit signs out and opens the sign-in screen`() {
        MainKit.signIn()
        val screen = MainKit.launch(SettingActivity::class.java, Intent())
        screen.findViewById<android.view.View>(R.id.btn_setting_exit)!!.performClick()
        // Runs the main looper so the transaction showing the sheet is committed before the
        // fragments are read.
        shadowOf(Looper.getMainLooper()).idle()
        // The last DialogFragment is the sheet the exit just showed; the cast fails the test if it
        // is not a bottom sheet.
        val dialog = screen.supportFragmentManager.fragments.last { it is DialogFragment } as BottomSheetDialogFragment
        @Suppress("UNCHECKED_CAST")
        screen.onBottomSheetDialogFragmentClick(dialog, RegularDialogType as DialogType<DialogButton>, RightDialogButton, null)
        // Sign-out may finish after the click, so the test waits for a started activity.
        val next = await("the sign-in screen") { shadowOf(screen).nextStartedActivity }
        assertEquals("app.intent.action.open.AUTH", next.action)
        // isLoggedIn is a suspending call, so it runs in runBlocking.
        assertFalse(runBlocking { MainKit.di.instance<UserRepository>().isLoggedIn() })
    }
}
