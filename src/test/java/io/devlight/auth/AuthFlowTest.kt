/*
 * Robolectric tests of the auth screen's steps, driven through its view binding and its
 * AuthViewModel. Extension helpers type the phone, code and passwords, and act clicks the action
 * button once it enables. awaitStep and awaitOpened wait on the ViewModel's step and on the next
 * screen started. Accounts, SMS codes and the clock come from the test store; drawn and the colour
 * properties read what widgets actually paint. The tests cover sign in, sign-up through profile
 * and terms, password restore with an expired code, guest entry, deep links and the forced-update
 * screen.
 */
package io.devlight.auth

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.lifecycle.ViewModelProvider
import io.devlight.auth.ScreenTestKit.await
import io.devlight.auth.ScreenTestKit.awaitOpened
import io.devlight.auth.ScreenTestKit.di
import io.devlight.auth.ScreenTestKit.launch
import io.devlight.auth.ScreenTestKit.newAccount
import io.devlight.auth.ScreenTestKit.any
import io.devlight.auth.ScreenTestKit.store
import io.devlight.auth.ScreenTestKit.view
import io.devlight.core.common.extension.md5
import io.devlight.core.platform.dialog.bottomsheet.DatePickerBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.ActionSingleDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DatePickerDialogType
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.FailureLoadingState
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.core.platform.widget.custom.input.sms.SmsInputEditText
import io.devlight.data.repository.DeepLinkRepository
import io.devlight.data.repository.UserRepository
import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.navigation.Navigable
import io.devlight.navigation.SearchCityNavigable
import io.devlight.signupprofile.SignUpProfileActivity
import io.devlight.splash.SplashActivity
import io.devlight.testing.TestKit
import io.devlight.signupprofile.R as SR
import io.devlight.tac.TermAndConditionActivity
import io.devlight.updateapp.UpdateAppActivity
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Sign in, sign up, restore password and guest entry, through the auth screen as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {

    /**
     * The skip-splash extra opens the auth screen directly; the launcher test instead goes through
     * SplashActivity.
     */
    private fun authScreen() = launch(AuthActivity::class.java, Intent().putExtra(Navigable.EXTRA_KEY_AUTH_SKIP_SPLASH, true))
    /**
     * ViewModelProvider on the activity returns the instance already held in its ViewModelStore
     * for that class, so this reads the screen's own ViewModel.
     */
    private val AuthActivity.vm get() = ViewModelProvider(this)[AuthViewModel::class.java]
    private fun AuthActivity.awaitStep(step: AuthStep) = await("step $step") { vm.stepLiveData.value == step }
    /**
     * The phone field takes the local part; for example "500000001" signs in the account
     * "380500000001".
     */
    private fun AuthActivity.phone(local: String) = viewBinding.phoneEt.setText(local)
    private fun AuthActivity.sms(code: String) = viewBinding.silAuthSms.smsEditText.setText(code)
    private fun AuthActivity.password(password: String, repeat: String = password) {
        viewBinding.ilAuthPassword.text = password
        viewBinding.ilAuthPasswordRepeat.text = repeat
    }
    /**
     * Waiting for the button to enable means the click happens only once the form's validation has
     * passed.
     */
    private fun AuthActivity.act() {
        await("the action button") { viewBinding.btnAuthAction.isEnabled }
        viewBinding.btnAuthAction.performClick()
    }
    private fun AuthActivity.awaitCodeError() = await("the code error") { vm.smsErrorTextLiveData.value == "Wrong code" }
    private fun authorized() = runBlocking { di<UserRepository>().isAuthorized() }
    /** Once the screen's requests are over, nothing else is started (the main screen opens once). */
    private fun AuthActivity.assertNothingMoreOpened() {
        await("requests over") { vm.loadingLiveData.value !is ActiveLoadingState }
        TestKit.poll<Unit>(500) { null }
        assertNull(shadowOf(ScreenTestKit.app).nextStartedActivity)
    }
    /** What the code field draws, as a canvas receives it: its symbols, a "_" for each baseline, "scaled" while a symbol grows in. */
    private fun SmsInputEditText.drawn() = mutableListOf<String>().also { drawn ->
        draw(object : Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) { drawn += text.substring(start, end) }
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) { drawn += "_" }
            override fun scale(sx: Float, sy: Float) { drawn += "scaled" }
        })
    }
    /** The colour a button shows behind its word, in its current state. */
    private val LoadingButton.shownColor get() = (background.current as android.graphics.drawable.GradientDrawable).color!!.defaultColor
    /**
     * The word is the current TextView inside the button's first child, a TextSwitcher.
     */
    private val LoadingButton.wordColor get() = (getChildAt(0) as android.widget.TextSwitcher).currentView.let { it as android.widget.TextView }.currentTextColor

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun `from the launcher the auth screen shows the phone and password fields and three worded buttons`() {
        launch(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        // awaitOpened yields the key of the started screen and its intent; the intent is launched
        // to get the auth screen the splash chose.
        val (key, intent) = awaitOpened()
        assertEquals("AUTH", key)
        val auth = launch(AuthActivity::class.java, intent)
        auth.awaitStep(AuthStep.SIGN_IN)
        with(auth.viewBinding) {
            // the form rises into place as the clock runs
            TestKit.await("the sign-in form") { TestKit.seen(btnAuthNoSignUp).takeIf { it } }
            listOf(phoneEt, ilAuthPassword).forEach { assertTrue(TestKit.seen(it)) }
            assertEquals(auth.getString(R.string.app_phone_number), phoneEt.hint.toString())
            val words = listOf(R.string.app_sign_in, R.string.auth_sign_up, R.string.auth_continue_without_sign_up).map(auth::getString)
            listOf(btnAuthAction, btnAuthSignUp, btnAuthNoSignUp).zip(words).forEach { (button, word) ->
                assertTrue(TestKit.seen(button))
                assertEquals(word, button.getText().toString())
                // Each button's word colour must differ from its background colour.
                assertNotEquals(button.wordColor, button.shownColor)
            }
            // the sign-in button waits for a valid phone and password, and looks so
            assertFalse(btnAuthAction.isEnabled)
            // The disabled sign-in button must not be drawn in the sign-up button's colour.
            assertNotEquals(btnAuthSignUp.shownColor, btnAuthAction.shownColor)
        }
    }

    @Test
    fun `sign in - a wrong password keeps the sign-in step, the right one opens the main screen signed in`() {
        newAccount("380500000001")
        val auth = authScreen()
        auth.phone("500000001")
        auth.password("wrong123")
        auth.act()
        // Waiting for the failure state ensures the refusal has arrived before the step is
        // checked.
        await("the refusal") { auth.vm.loadingLiveData.value is FailureLoadingState }
        assertEquals(AuthStep.SIGN_IN, auth.vm.stepLiveData.value)
        auth.password("secret12")
        auth.act()
        assertEquals("MAIN", awaitOpened().first)
        assertTrue(authorized())
        auth.assertNothingMoreOpened()
    }

    @Test
    fun `a signed-in user's start with a web link opens the main screen once, the link parsed for it`() {
        newAccount("380500000007")
        TestKit.signIn("380500000007")
        val url = "https://localhost/lab/vita?city=riverton"
        val auth = launch(AuthActivity::class.java, TestKit.opened { di<Navigable>().openAuth(it, false, null, url) })
        assertEquals("MAIN", awaitOpened().first)
        // The link must have been parsed into deep-link info, while the main screen still opens
        // only once.
        await("the link parsed") { di<DeepLinkRepository>().getDeepLinkInfo(false) != null }
        auth.assertNothingMoreOpened()
    }

    @Test
    fun `sign in to an unfinished account opens the profile (206) or the terms (201)`() {
        // The first account is built directly on the store with a password and both acceptances
        // and must lead to the profile screen. The second is the helper's account with terms left
        // unaccepted and must lead to the terms screen.
        store.newAccount("380500000005").apply { password = "secret12"; termsAccepted = true; privacyAccepted = true }
        newAccount("380500000006").apply { termsAccepted = false }
        // A fresh auth screen is launched for each pair of local number and expected screen key.
        for ((local, screen) in listOf("500000005" to "SIGN_UP_PROFILE", "500000006" to "TAC")) {
            val auth = authScreen()
            auth.phone(local)
            auth.password("secret12")
            auth.act()
            assertEquals(screen, awaitOpened().first)
        }
    }

    @Test
    fun `sign up - a wrong code (406) keeps the code step with its error, then password, profile and terms open the main screen`() {
        val auth = authScreen()
        auth.viewBinding.btnAuthSignUp.performClick()
        auth.awaitStep(AuthStep.SIGN_UP_PHONE)
        auth.phone("500000002")
        auth.act()
        auth.awaitStep(AuthStep.SIGN_UP_SMS)
        // the empty code field shows four boxes, each with its baseline and a dot where a digit goes
        val field = auth.viewBinding.silAuthSms.smsEditText
        await("the code field") { TestKit.seen(field) }
        assertEquals(List(4) { listOf("•", "_") }.flatten(), field.drawn())
        TestKit.snapshot(auth, "sign-up-code-empty")
        val code = store.lastSmsCode("380500000002")
        // the first two digits typed stand in their boxes, once they have swapped in by the clock
        auth.sms(code.take(2))
        // For a code such as "1234" this builds ["1","_","2","_","•","_","•","_"]: the two typed
        // digits, then two dots, each followed by its baseline.
        val typed = "${code.take(2)}••".flatMap { listOf("$it", "_") }
        // Digits swap in through an animation, so poll waits for the drawing to settle; the
        // assertion after it fails if it never did.
        TestKit.poll { field.drawn().takeIf { it == typed } }
        assertEquals(typed, field.drawn())
        TestKit.snapshot(auth, "sign-up-code-typed")
        // The wrong code is picked to differ from the real one, even when the real code is "0000".
        auth.sms(if (code == "0000") "1111" else "0000")
        auth.awaitCodeError()
        assertEquals(AuthStep.SIGN_UP_SMS, auth.vm.stepLiveData.value)
        auth.sms(code)
        auth.awaitStep(AuthStep.SIGN_UP_PASSWORD)
        // The repeat differs from the password, so the repeat error must appear and the action
        // button must stay disabled.
        auth.password("secret12", "secret13")
        await("the repeat check") { auth.vm.passwordRepeatErrorTextLiveData.value != null }
        assertFalse(auth.viewBinding.btnAuthAction.isEnabled)
        auth.password("secret12")
        auth.act()
        val (key, profileIntent) = awaitOpened()
        assertEquals("SIGN_UP_PROFILE", key)

        val profile = launch(SignUpProfileActivity::class.java, profileIntent)
        profile.view<InputLayout>(SR.id.il_profile_surname).text = "Koval"
        profile.view<InputLayout>(SR.id.il_profile_name).text = "Olena"
        profile.view<InputLayout>(SR.id.il_profile_patronymic).text = "Ivanivna"
        profile.view<View>(SR.id.sb_profile_city).performClick()
        // The city selector starts the region search. Its result is built by SearchCityNavigable
        // and delivered back as RESULT_OK.
        val region = awaitOpened().second
        val result = di<SearchCityNavigable>().prepareRegionResult(city = CityModel(1, "Kyiv"), region = RegionModel(1, "Kyiv region"))
        shadowOf(profile).receiveResult(region, Activity.RESULT_OK, result)
        // The birth date is delivered straight through the dialog callback, as if the picker's
        // single button had been pressed.
        profile.onBottomSheetDialogFragmentClick(
            DatePickerBottomSheetDialogFragment(), DatePickerDialogType.any(), ActionSingleDialogButton, Date(631152000000L)
        )
        val save = profile.view<View>(SR.id.btn_profile_save)
        await("the save button") { save.isEnabled }
        assertTrue(TestKit.seen(save) && TestKit.seen(profile.view(SR.id.il_profile_surname)))
        save.performClick()
        assertEquals("TAC", awaitOpened().first)
        // The surname entered on the profile screen must be stored as the account's lastName.
        assertEquals("Koval", store.accountByPhone("380500000002").lastName)

        // The terms screen is launched without an intent, and its agree button must lead to the
        // main screen and mark the terms accepted.
        val terms = launch(TermAndConditionActivity::class.java)
        val agree = terms.view<LoadingButton>(io.devlight.tac.R.id.btn_tac_agree)
        TestKit.await("the terms") { TestKit.seen(agree).takeIf { it } }
        assertEquals(terms.getString(R.string.app_agree), agree.getText().toString())
        agree.performClick()
        assertEquals("MAIN", awaitOpened().first)
        assertTrue(store.accountByPhone("380500000002").termsAccepted)
    }

    @Test
    fun `restore password - an expired code is refused, a resent one lets the new password in`() {
        newAccount("380500000003")
        val auth = authScreen()
        auth.viewBinding.btnAuthToolbarAction.performClick()
        auth.awaitStep(AuthStep.PASSWORD_RESTORE_PHONE)
        auth.phone("500000003")
        auth.act()
        auth.awaitStep(AuthStep.PASSWORD_RESTORE_SMS)
        // The store's clock is moved forward, so the code already sent is refused as expired when
        // typed.
        store.advanceClock(301)
        auth.sms(store.lastSmsCode("380500000003"))
        auth.awaitCodeError()
        // The toolbar action on the code step requests a new code; the test waits until the store
        // holds a pending restore code.
        auth.viewBinding.btnAuthToolbarAction.performClick()
        await("a new code") { store.pendingCode("restore", "380500000003") != null }
        auth.sms(store.lastSmsCode("380500000003"))
        auth.awaitStep(AuthStep.PASSWORD_RESTORE_PASSWORD)
        auth.password("newpass12")
        auth.act()
        assertEquals("MAIN", awaitOpened().first)
        // The store keeps the password's MD5 hash, so the new password's hash is compared.
        assertEquals("newpass12".md5, store.accountByPhone("380500000003").password)
        auth.assertNothingMoreOpened()
    }

    @Test
    fun `guest entry opens the main screen with no session`() {
        val auth = authScreen()
        auth.viewBinding.btnAuthNoSignUp.performClick()
        assertEquals("MAIN", awaitOpened().first)
        assertFalse(authorized())
    }

    @Test
    fun `forced update - the update button opens the app's store page`() {
        val update = launch(UpdateAppActivity::class.java, Intent("app.intent.action.open.UPDATE_APP"))
        val info = update.view<android.widget.TextView>(io.devlight.updateapp.R.id.txt_update_app_info)
        val button = update.view<LoadingButton>(io.devlight.updateapp.R.id.btn_update_action)
        TestKit.await("the update screen") { TestKit.seen(button).takeIf { it } }
        assertTrue(TestKit.seen(info))
        assertEquals(update.getString(R.string.update_app_immediate_info), info.text.toString())
        assertEquals(update.getString(R.string.update_app_update), button.getText().toString())
        button.performClick()
        // Here store is the intent the update button started; the name hides the imported test
        // store.
        val (action, store) = awaitOpened()
        assertEquals(Intent.ACTION_VIEW, action)
        // The store page is opened through the market scheme with the app's id as the query.
        assertTrue(store.dataString!!.startsWith("market://details?id="))
    }
}
