package io.devlight.auth

import android.app.Activity
import android.content.Intent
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
import io.devlight.core.platform.resource.loading.FailureLoadingState
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.data.repository.UserRepository
import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.navigation.Navigable
import io.devlight.navigation.SearchCityNavigable
import io.devlight.signupprofile.SignUpProfileActivity
import io.devlight.signupprofile.R as SR
import io.devlight.tac.TermAndConditionActivity
import io.devlight.updateapp.UpdateAppActivity
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign in, sign up, restore password and guest entry, through the auth screen as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {

    private fun authScreen() = launch(AuthActivity::class.java, Intent().putExtra(Navigable.EXTRA_KEY_AUTH_SKIP_SPLASH, true))
    private val AuthActivity.vm get() = ViewModelProvider(this)[AuthViewModel::class.java]
    private fun AuthActivity.awaitStep(step: AuthStep) = await("step $step") { vm.stepLiveData.value == step }
    private fun AuthActivity.phone(local: String) = viewBinding.phoneEt.setText(local)
    private fun AuthActivity.sms(code: String) = viewBinding.silAuthSms.smsEditText.setText(code)
    private fun AuthActivity.password(password: String, repeat: String = password) {
        viewBinding.ilAuthPassword.text = password
        viewBinding.ilAuthPasswordRepeat.text = repeat
    }
    private fun AuthActivity.act() {
        await("the action button") { viewBinding.btnAuthAction.isEnabled }
        viewBinding.btnAuthAction.performClick()
    }
    private fun AuthActivity.awaitCodeError() = await("the code error") { vm.smsErrorTextLiveData.value == "Wrong code" }
    private fun authorized() = runBlocking { di<UserRepository>().isAuthorized() }

    @Test
    fun `sign in - a wrong password keeps the sign-in step, the right one opens the main screen signed in`() {
        newAccount("380500000001")
        val auth = authScreen()
        auth.phone("500000001")
        auth.password("wrong123")
        auth.act()
        await("the refusal") { auth.vm.loadingLiveData.value is FailureLoadingState }
        assertEquals(AuthStep.SIGN_IN, auth.vm.stepLiveData.value)
        auth.password("secret12")
        auth.act()
        assertEquals("MAIN", awaitOpened().first)
        assertTrue(authorized())
    }

    @Test
    fun `sign in to an unfinished account opens the profile (206) or the terms (201)`() {
        store.newAccount("380500000005").apply { password = "secret12"; termsAccepted = true; privacyAccepted = true }
        newAccount("380500000006").apply { termsAccepted = false }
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
        val code = store.lastSmsCode("380500000002")
        auth.sms(if (code == "0000") "1111" else "0000")
        auth.awaitCodeError()
        assertEquals(AuthStep.SIGN_UP_SMS, auth.vm.stepLiveData.value)
        auth.sms(code)
        auth.awaitStep(AuthStep.SIGN_UP_PASSWORD)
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
        val region = awaitOpened().second
        val result = di<SearchCityNavigable>().prepareRegionResult(city = CityModel(1, "Kyiv"), region = RegionModel(1, "Kyiv region"))
        shadowOf(profile).receiveResult(region, Activity.RESULT_OK, result)
        profile.onBottomSheetDialogFragmentClick(
            DatePickerBottomSheetDialogFragment(), DatePickerDialogType.any(), ActionSingleDialogButton, Date(631152000000L)
        )
        val save = profile.view<View>(SR.id.btn_profile_save)
        await("the save button") { save.isEnabled }
        save.performClick()
        assertEquals("TAC", awaitOpened().first)
        assertEquals("Koval", store.accountByPhone("380500000002").lastName)

        val terms = launch(TermAndConditionActivity::class.java)
        terms.view<View>(io.devlight.tac.R.id.btn_tac_agree).performClick()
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
        store.advanceClock(301)
        auth.sms(store.lastSmsCode("380500000003"))
        auth.awaitCodeError()
        auth.viewBinding.btnAuthToolbarAction.performClick()
        await("a new code") { store.pendingCode("restore", "380500000003") != null }
        auth.sms(store.lastSmsCode("380500000003"))
        auth.awaitStep(AuthStep.PASSWORD_RESTORE_PASSWORD)
        auth.password("newpass12")
        auth.act()
        assertEquals("MAIN", awaitOpened().first)
        assertEquals("newpass12".md5, store.accountByPhone("380500000003").password)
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
        update.view<View>(io.devlight.updateapp.R.id.btn_update_action).performClick()
        val (action, store) = awaitOpened()
        assertEquals(Intent.ACTION_VIEW, action)
        assertTrue(store.dataString!!.startsWith("market://details?id="))
    }
}
