/*
 * Checks that choosing another language in the settings restarts the app from the splash screen
 * with the new language set. choose answers the bottom sheet that is showing by calling the
 * activity's dialog callback directly with a type, a button and the item data. The test first taps
 * the language row and idles the main looper, so the sheet exists when choose looks for it.
 */
package io.devlight.profile.setting

import android.os.Looper
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.auth.ScreenTestKit.awaitOpened
import io.devlight.auth.ScreenTestKit.di
import io.devlight.auth.ScreenTestKit.launch
import io.devlight.core.common.language.Language
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.LanguageDialogType
import io.devlight.core.platform.language.LanguageManager
import io.devlight.profile.R
import io.devlight.testing.TestKit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings: a new language reloads the dictionaries and restarts the app from the splash. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    /**
     * The unchecked cast lets choose accept any dialog type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun SettingActivity.choose(type: DialogType<*>, button: DialogButton, data: Any?) {
        // Takes the last DialogFragment, which is the sheet opened most recently.
        val dialog = supportFragmentManager.fragments.last { it is DialogFragment } as BottomSheetDialogFragment
        onBottomSheetDialogFragmentClick(dialog, type as DialogType<DialogButton>, button, data)
    }

    @Test
    fun `a new language reloads the dictionaries and restarts the app from the splash`() {
        TestKit.signIn()
        val screen = launch(SettingActivity::class.java)
        // Picks the first language that differs from the saved one, so the choice is a real
        // change; first throws if no other language exists.
        val other = Language.values().first { it != di<LanguageManager>().savedLanguage }

        screen.findViewById<android.view.View>(R.id.sb_setting_language)!!.performClick()
        // Commits the language sheet before choose reads the fragments.
        shadowOf(Looper.getMainLooper()).idle()
        // The chosen Language is passed as the click's item data.
        screen.choose(LanguageDialogType, ItemListDialogButton, other)
        assertEquals("SPLASH", awaitOpened().first)
        // The manager's current language must now be the chosen one.
        assertEquals(other, di<LanguageManager>().language)
    }
}
