/*
 * Shows the profile settings screen, with rows for language and notifications and an exit button
 * that appears only when the view model reports a user. A click opens the language list sheet, the
 * notification screen or a logout confirmation sheet. Button presses on those sheets come back
 * through onBottomSheetDialogFragmentClick, which starts the view model's dictionary update or
 * logout. The progress of those two requests arrives in onLoadingStateChanged, which drives the
 * exit button's loading indicator, a blocking update dialog and, at the end, navigation plus
 * finishAffinity. fallbackLanguage carries the previous language from the click handler to a
 * failed update so it can be put back.
 */
package io.devlight.profile.setting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.language.Language
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.LanguageDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.dialog.bottomsheet.list.LanguageListBottomSheetDialogFragment
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.LogoutSettingLaunchRequest
import io.devlight.core.platform.resource.request.SettingLaunchRequest
import io.devlight.core.platform.resource.request.UpdateDictionarySettingLaunchRequest
import io.devlight.navigation.ProfileTabNavigable
import io.devlight.profile.R
import io.devlight.profile.databinding.ActivitySettingBinding
import org.kodein.di.instance

@Suppress("MemberVisibilityCanBePrivate", "unused")
class SettingActivity(
) : BaseActivity<SettingLaunchRequest, ActivitySettingBinding, SettingViewModel>(),
    View.OnClickListener {

    override val viewBinding: ActivitySettingBinding by viewBindingInflate()
    override val viewModel: SettingViewModel by viewModel()

    private val profileNavigable: ProfileTabNavigable by instance()

    /**
     * Starts as true through instanceState; configureView sets it to false right after logging the
     * open event, so the event is sent only on the first configuration.
     */
    private var isFirstTime by instanceState(true)
    /**
     * Holds the language that was active before a dictionary update started. It is set just before
     * the switch and is restored and cleared when the update ends in a state that is neither
     * active nor complete.
     */
    private var fallbackLanguage by instanceStateNullable<Language?>(null)

    /**
     * Tag given to the exit confirmation sheet; the click handler matches dialog.tag against it to
     * tell logout presses apart from other regular sheets.
     */
    private val logoutDialogCode = "logoutDialogCode"

    /**
     * Built once on first use and reused for every update. It has no cancel and no close button,
     * so only onLoadingStateChanged or onStop can dismiss it while the dictionaries reload.
     */
    private val dictionaryUpdateDialog by lazy {
        RegularBottomSheetDialogFragment.newInstance<Any> {
            setTitleTextResId(R.string.language_dialog_dictionary_update)
            setCancelable(false)
            setCloseButtonVisible(false)
        }
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        if (isFirstTime) {
            isFirstTime = false
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_SETTINGS_OPEN))
        }

        with(viewBinding) {
            this@SettingActivity.setClickListenerTo(
                sbSettingLanguage, sbSettingNotification, btnSettingExit,
            )
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        val userAvailableLiveData = viewModel.isUserAvailableLiveData
        // The observer removes itself in onChanged, so only the first value reaches
        // invalidateContent; later changes to user availability leave the exit button as it is.
        userAvailableLiveData.observeForever(object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                userAvailableLiveData.removeObserver(this)
                invalidateContent(isUserAvailable = value)
            }
        })
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed here falls through with no action.
        when (v?.id) {
            R.id.sb_setting_language -> {
                LanguageListBottomSheetDialogFragment.newInstance()
                    .show(supportFragmentManager)
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_SETTINGS_LANGUAGE_CHANGE_OPEN))
            }
            R.id.sb_setting_notification -> {
                with(profileNavigable) {
                    openNotification(this@SettingActivity)
                }
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_SETTINGS_PUSH_SETTINGS_OPEN))
            }
            R.id.btn_setting_exit -> {
                showExitConfirmDialog()
            }
        }
    }

    private fun invalidateContent(isUserAvailable: Boolean) {
        with(viewBinding) {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            btnSettingExit.visibility = if (isUserAvailable) View.VISIBLE else View.GONE
        }
    }

    private fun showExitConfirmDialog() {
        RegularBottomSheetDialogFragment.newInstance<Any> {
            setTitleTextResId(R.string.setting_exit_dialog_title)
            setLeftButtonTextResId(R.string.app_cancel)
            setRightButtonTextResId(R.string.app_exit)
            setCloseButtonVisible(true)
        }.show(supportFragmentManager, logoutDialogCode)
    }

    override fun onLoadingStateChanged(state: LoadingState<SettingLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Only the logout and dictionary-update requests are handled here; all other requests are
        // left to the base call above.
        when (state.request) {
            LogoutSettingLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> {
                        viewBinding.btnSettingExit.setLoading(true)
                    }
                    is CompleteLoadingState -> {
                        viewBinding.btnSettingExit.setLoading(false)
                        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_SETTINGS_APP_EXIT))
                        with(navigable) {
                            openAuth(this@SettingActivity, true)
                        }
                        // Runs after openAuth, so the new screen is started before this task's
                        // activities are finished.
                        finishAffinity()
                    }
                    else -> viewBinding.btnSettingExit.setLoading(false)
                }
            }
            UpdateDictionarySettingLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> dictionaryUpdateDialog.show(supportFragmentManager)
                    is CompleteLoadingState -> {
                        dictionaryUpdateDialog.dismiss()
                        // The order is the reverse of the logout path: activities are finished
                        // first, then the splash screen is opened.
                        finishAffinity()
                        with(navigable) {
                            openSplash(this@SettingActivity)
                        }
                    }
                    else -> {
                        // Any state other than active or complete dismisses the dialog and puts
                        // back the saved language. Clearing it afterwards keeps a later failure
                        // from reapplying a stale value.
                        dictionaryUpdateDialog.dismiss()
                        fallbackLanguage?.run { languageManager.language = this }
                        fallbackLanguage = null
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        // Texts are reapplied on every resume, so the labels follow a language that was changed
        // while this screen was in the background.
        onLanguageChanged(languageManager.language)
    }

    override fun onStop() {
        // The dismiss is tried only while the dialog is added, and runCatching swallows any
        // exception it throws during stop.
        runCatching {
            if (dictionaryUpdateDialog.isAdded) dictionaryUpdateDialog.dismiss()
        }
        super.onStop()
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?,
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)

        when (dialogType) {
            is LanguageDialogType -> {
                // Only a press on a list item counts, and data is expected to carry the chosen
                // Language.
                if (buttonType == ItemListDialogButton) {
                    (data as Language).also {
                        // if the selected language is the same as the current one, do not change the dictionary
                        if (it == languageManager.savedLanguage) {
                            return
                        }
                        // The check compares against savedLanguage, but the fallback is taken from
                        // language. For example, with English current and German picked:
                        // fallbackLanguage becomes English, language becomes German and the update
                        // starts; if the update fails, English is restored.
                        fallbackLanguage = languageManager.language
                        languageManager.language = it
                        viewModel.updateDictionaries()
                    }
                }
            }
            is RegularDialogType -> {
                when (dialog.tag) {
                    logoutDialogCode -> {
                        // Only the right (exit) button starts logout; cancel and close do nothing
                        // here.
                        when (buttonType) {
                            is RightDialogButton -> viewModel.logout()
                            else -> Unit
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onLanguageChanged(language: Language) {
        // The strings come from the context wrapped by languageManager, not from the language
        // argument, so the labels follow languageManager's current language.
        languageManager.withLocaleWrappedContext(this@SettingActivity) {
            with(resources) {
                with(viewBinding) {
                    collapsingAppBar.text = getString(R.string.setting_title)
                    sbSettingLanguage.setTextPrimary(getString(R.string.language_current_language))
                    sbSettingNotification.setTextPrimary(getString(R.string.setting_notification))
                    btnSettingExit.setText(getString(R.string.setting_exit))
                }
            }
        }
    }
}
