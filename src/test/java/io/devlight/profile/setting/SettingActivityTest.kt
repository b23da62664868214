package io.devlight.profile.setting

import android.os.Looper
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.core.common.language.Language
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.LanguageDialogType
import io.devlight.core.platform.language.LanguageManager
import io.devlight.data.repository.AuthRepository
import io.devlight.profile.R
import io.devlight.testing.TestBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings: a new language reloads the dictionaries and restarts the app from the splash. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private inline fun <reified T : Any> di(): T = (app as DIAware).direct.instance()

    private fun opened(what: String): String {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.action?.let { return it.removePrefix("app.intent.action.open.") }
            check(System.currentTimeMillis() < end) { "no $what" }
            Thread.sleep(10)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun SettingActivity.choose(type: DialogType<*>, button: DialogButton, data: Any?) {
        val dialog = supportFragmentManager.fragments.last { it is DialogFragment } as BottomSheetDialogFragment
        onBottomSheetDialogFragmentClick(dialog, type as DialogType<DialogButton>, button, data)
    }

    @Test
    fun `a new language reloads the dictionaries and restarts the app from the splash`() {
        TestBackend.servers
        val auth = CoroutineScope(Dispatchers.IO).async { di<AuthRepository>().runCatching { signIn("380501112233", "secret12") } }
        while (!auth.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val other = Language.values().first { it != di<LanguageManager>().savedLanguage }

        screen.findViewById<android.view.View>(R.id.sb_setting_language)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.choose(LanguageDialogType, ItemListDialogButton, other)
        assertEquals("SPLASH", opened("splash"))
        assertEquals(other, di<LanguageManager>().language)
    }
}
