/*
 * Exercises profile screens against the test backend. Each test creates and signs in an account
 * under a phone number no other test here uses. It opens a screen through a navigator call as the
 * system would and drives its views. It then checks either the key of the next screen from
 * awaitOpened or the account record in the store. The small helpers look views up with `!!`, so a
 * missing id fails the test at once rather than passing silently.
 */
package io.devlight.profile

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.devlight.auth.ScreenTestKit.awaitOpened
import io.devlight.auth.ScreenTestKit.di
import io.devlight.auth.ScreenTestKit.launch
import io.devlight.auth.ScreenTestKit.newAccount
import io.devlight.auth.ScreenTestKit.store
import io.devlight.core.common.extension.md5
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.core.platform.widget.custom.input.sms.SmsInputLayout
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.screenVm
import io.devlight.navigation.Navigable
import io.devlight.navigation.ProfileTabNavigable
import io.devlight.profile.changeemail.ChangeEmailStep
import io.devlight.profile.changeemail.ChangeEmailViewModel
import io.devlight.profile.changepassword.ChangePasswordStep
import io.devlight.profile.changepassword.ChangePasswordViewModel
import io.devlight.profile.changephone.ChangePhoneStep
import io.devlight.profile.changephone.ChangePhoneViewModel
import io.devlight.profile.personaldata.ProfileDataViewModel
import io.devlight.testing.TestKit
import io.devlight.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A filled account (password "secret12") signed in (see [TestKit.signIn]). */
internal fun signedIn(phone: String) = newAccount(phone).also { TestKit.signIn(phone) }

/** The screen that answers a navigator call, started as the system starts it. */
internal fun <A : Activity> screen(call: (Activity) -> Unit): A = TestKit.launch(TestKit.opened(call))

/**
 * Throws if the screen has no view with this id.
 */
internal fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()
/**
 * Sets the app's InputLayout through its text property, not through an inner EditText.
 */
internal fun Activity.type(id: Int, text: String) { findViewById<InputLayout>(id)!!.text = text }
/**
 * An SmsInputLayout takes its code through its inner smsEditText.
 */
private fun Activity.sms(id: Int, code: String) = findViewById<SmsInputLayout>(id)!!.smsEditText.setText(code)

/** Profile jobs: the tab, personal data, phone / e-mail / password changes, push settings, support, info pages. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    // Takes ProfileTabNavigable from the container, runs the given opening call on it and starts
    // the screen that call asks for.
    private fun profile(call: ProfileTabNavigable.(Activity) -> Unit): Activity = screen { di<ProfileTabNavigable>().call(it) }

    // The main screen opens on its default tab, so the profile item of the bottom navigation is
    // selected after it starts.
    private fun profileTab(): Activity = screen<Activity> { di<Navigable>().openMain(it) }.also {
        it.findViewById<BottomNavigationView>(R.id.bnv_main)!!.selectedItemId = R.id.btn_profile
    }

    @Test
    fun `the profile tab shows the user with the way to settings, and opens personal data`() {
        signedIn("380507700011")
        val main = profileTab()
        // Waits until the name view both holds the filled account's full name and is seen, and
        // gives that view back for the later check.
        val name = await("user name") { main.findViewById<TextView>(R.id.txt_profile_username)?.takeIf { it.text == "Test Ivan Petrovych" && TestKit.seen(it) } }
        // For a signed-in user the sign-in button must not be seen.
        assertFalse(TestKit.seen(main.findViewById(R.id.btn_profile_auth)!!))
        val settings = main.findViewById<View>(R.id.btn_profile_setting)!!
        assertTrue(TestKit.seen(settings) && TestKit.seen(name))
        settings.performClick()
        // awaitOpened gives the key of the screen the click asked for, then its intent; only the
        // key is checked here.
        assertEquals("SETTING", awaitOpened().first)
        main.click(R.id.sb_profile_personal_data)
        assertEquals("PERSONAL_DATA", awaitOpened().first)
    }

    @Test
    fun `a guest sees the sign-in button on the profile tab, and it opens the auth screen`() {
        // This test signs no one in, so the tab is shown as for a guest.
        val main = profileTab()
        val signIn = await("the sign-in button") { main.findViewById<LoadingButton>(R.id.btn_profile_auth)?.takeIf { TestKit.seen(it) } }
        assertEquals(main.getString(R.string.app_sign_in), signIn.getText().toString())
        assertFalse(TestKit.seen(main.findViewById(R.id.btn_profile_setting)!!))
        signIn.performClick()
        assertEquals("AUTH", awaitOpened().first)
    }

    @Test
    fun `personal data saves the edited name`() {
        val account = signedIn("380507700012")
        val screen = profile { openPersonalData(it) }
        // Waits for the stored first name to reach the view model before typing, so the edit is
        // made over the loaded value.
        await("the saved name") { screen.screenVm<ProfileDataViewModel>().nameInputLiveData.value?.takeIf { it == "Ivan" } }
        screen.type(R.id.il_profile_data_name, "Petro")
        // Save is enabled only after a change; await gives the button back so the click follows at
        // once.
        await("save enabled") { screen.findViewById<View>(R.id.btn_profile_data_save)!!.takeIf { it.isEnabled } }.performClick()
        // The check reads the account record in the store, not the screen.
        await("the profile saved") { account.firstName?.takeIf { it == "Petro" } }
    }

    @Test
    fun `a new phone is confirmed by the SMS code`() {
        val account = signedIn("380507700013")
        val screen = profile { openChangePhoneNumber(it) }
        // Typed with a leading plus, while the code lookup and the final check use the digits
        // alone.
        screen.type(R.id.il_change_phone_phone, "+380507700014")
        screen.click(R.id.btn_change_phone_action)
        // The code field belongs to the SMS step, so the step must be reached before the code is
        // entered.
        await("the code step") { screen.screenVm<ChangePhoneViewModel>().stepLiveData.value?.takeIf { it == ChangePhoneStep.SMS } }
        // lastSmsCode reads the code the test backend sent to that number, in place of the user
        // reading the SMS.
        screen.sms(R.id.sil_change_phone_sms, store.lastSmsCode("380507700014"))
        await("the new phone") { account.phone.takeIf { it == "380507700014" } }
    }

    @Test
    fun `a new e-mail is confirmed by its code`() {
        val account = signedIn("380507700015")
        val screen = profile { openChangeEmail(it) }
        screen.type(R.id.il_change_email_email, "ivan@example.com")
        screen.click(R.id.btn_change_email_action)
        await("the code step") { screen.screenVm<ChangeEmailViewModel>().stepLiveData.value?.takeIf { it == ChangeEmailStep.CODE } }
        // The e-mail code comes from the same lookup, keyed by the address; a second tap on the
        // action button submits it.
        screen.type(R.id.il_change_email_code, store.lastSmsCode("ivan@example.com"))
        screen.click(R.id.btn_change_email_action)
        await("the new e-mail") { account.email?.takeIf { it == "ivan@example.com" } }
    }

    @Test
    fun `a new password is set after the SMS code`() {
        val account = signedIn("380507700016")
        val screen = profile { openChangePassword(it) }
        val vm = screen.screenVm<ChangePasswordViewModel>()
        // No tap precedes this: opening the screen itself is expected to request the code, so the
        // test waits for the code to appear.
        val code = await("the code sent") { store.lastSmsCode("380507700016") }
        screen.sms(R.id.sil_change_password_sms, code)
        // the button stays disabled while the code request is still loading
        await("the code accepted") { screen.findViewById<View>(R.id.btn_change_password_action)!!.takeIf { it.isEnabled } }.performClick()
        // The password fields only appear in the PASSWORD step, after the code is accepted.
        await("the password step") { vm.stepLiveData.value?.takeIf { it == ChangePasswordStep.PASSWORD } }
        screen.type(R.id.il_change_password_password, "newpass12")
        screen.type(R.id.il_change_password_password_repeat, "newpass12")
        screen.click(R.id.btn_change_password_action)
        // The store keeps an MD5 digest of the password, so it is compared with the digest of the
        // new one.
        await("the new password") { account.password?.takeIf { it == "newpass12".md5 } }
    }

    @Test
    fun `push settings show five labelled rows, a tapped row toggles and is sent by the worker on leaving the screen`() {
        val account = signedIn("380507700017")
        val screen = profile { openNotification(it) }
        // A checked feedback row marks the loaded settings, since every row is expected to start
        // on.
        val feedback = await("settings shown") { screen.findViewById<CheckableFrameLayout>(R.id.cfl_notification_feedback)!!.takeIf { it.isChecked } }
        // Calls poll for 300 ms with a condition that always gives null, letting pending work run
        // before the rows are read.
        TestKit.poll<Unit>(300) { null }
        val rows = listOf(
            R.id.cfl_notification_enable to R.string.setting_notification,
            R.id.cfl_notification_request_accepted to R.string.notification_request_accepted,
            R.id.cfl_notification_request_confirmed to R.string.notification_request_confirmed,
            R.id.cfl_notification_reception to R.string.notification_reception,
            R.id.cfl_notification_feedback to R.string.notification_feedback
        )
        // Each row holds its label as the first child and its switch as the second.
        rows.forEach { (id, label) ->
            val row = screen.findViewById<CheckableFrameLayout>(id)!!
            assertTrue(TestKit.seen(row))
            assertEquals(screen.getString(label), (row.getChildAt(0) as TextView).text.toString())
            // the row's switch shows its state
            assertTrue((row.getChildAt(1) as android.widget.Checkable).isChecked)
        }
        // The tap flips only the screen; the store is updated later.
        feedback.performClick()
        assertFalse((feedback.getChildAt(1) as android.widget.Checkable).isChecked)
        screen.onBackPressed()
        // Going back is what starts the worker, so the account's feedback flag in the store is
        // awaited to turn false.
        await("push settings saved") { account.push["feedback"].asBoolean.takeIf { !it } }
    }

    @Test
    fun `support dials the chosen number`() {
        // Marks the device as having telephony before the support screen opens.
        shadowOf(MainKit.app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val screen = profile { openSupport(it) }
        val list = screen.findViewById<RecyclerView>(R.id.rv_support)!!
        // The first contact row is tapped once it is laid out.
        await("contacts") { list.getChildAt(0) }.performClick()
        val call = shadowOf(screen).nextStartedActivity
        // Action and number are compared as one pair, so a mismatch reports both.
        assertEquals(Intent.ACTION_DIAL to "tel:0445550000", call.action to call.dataString)
    }

    @Test
    fun `support opens without a crash for a user with no city`() {
        // The account's city is cleared before sign-in so support opens for a user with none.
        newAccount("380507700018").cityId = null
        TestKit.signIn("380507700018")
        // A crash on another thread goes to the default uncaught handler; it is recorded here
        // instead of ending the run.
        val crash = java.util.concurrent.atomic.AtomicReference<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash.set(e) }
        try {
            val screen = profile { openSupport(it) }
            await("contacts") { screen.findViewById<RecyclerView>(R.id.rv_support)!!.getChildAt(0) }
            // Gives late work 500 ms to fail before the recorded crash is checked.
            TestKit.poll<Unit>(500) { null }
            assertEquals(null, crash.get())
        } finally {
            // Restores the earlier handler even when an assertion fails, so later tests keep it.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun `about service opens the rules in the web view`() {
        val info = profile { openAboutService(it) }
        info.click(R.id.sb_about_rule)
        // The intent that awaitOpened gives is then started to load the web view.
        val (key, intent) = awaitOpened()
        assertEquals("WEBVIEW", key)
        val web = launch(WebViewActivity::class.java, intent)
        val url = shadowOf(web.findViewById<WebView>(R.id.wb_web_view)).lastLoadedUrl
        // The loaded URL must equal one of the two strings bound in the container under these
        // names.
        assertEquals(true, url in listOf("RULE_URL", "RULE_URL_UA").map { MainKit.di.instance<String>(it) })
    }
}
