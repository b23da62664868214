/*
 * Shows a profile screen that switches the vsProfile view between a content child and an auth
 * child, fills the city, phone and email rows and the loyalty bonus block from view-model
 * LiveData, and turns taps into navigation calls. configureView wires clicks, the telemed switch
 * and pull-to-refresh, and configureObserver subscribes each LiveData to a method that redraws one
 * part of the view. Loading-state callbacks stop the refresh spinner and, once logout completes,
 * open auth and finish the task's activities. A password-reset confirmation dialog is recognised
 * in the bottom-sheet click callback by the tag it was created with.
 */
package io.devlight.profile

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.getOrNull
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.showDisplayChildIfNeeded
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.ProfileLaunchRequest
import io.devlight.core.platform.resource.request.ProfileLogoutLaunchRequest
import io.devlight.core.platform.resource.request.ProfileLoyaltyBonusesRefreshLaunchRequest
import io.devlight.model.SearchSourceType
import io.devlight.navigation.Navigable
import io.devlight.navigation.ProfileTabNavigable
import io.devlight.navigation.SearchCityNavigable
import io.devlight.profile.databinding.FragmentProfileBinding
import org.kodein.di.instance

/**
 * Each view passed to setClickListenerTo in configureView is handled by the single onClick below,
 * which dispatches on the view id.
 */
internal class ProfileFragment : SingleRequestBaseFragment<ProfileLaunchRequest, FragmentProfileBinding, ProfileViewModel>(),
    View.OnClickListener {

    /**
     * Passed as the dialog's data in showChangePasswordConfirmDialog and compared with the data in
     * onBottomSheetDialogFragmentClick, so only this dialog's buttons lead to the change-password
     * screen.
     */
    private val resetPasswordDialogTag = 1

    override val viewBinding: FragmentProfileBinding by viewBindingInflate()
    /**
     * The factory is resolved through Kodein on first access, and the ViewModelProvider is scoped
     * to this fragment, so the same ProfileViewModel is returned for the fragment's lifetime.
     */
    override val viewModel: ProfileViewModel by lazy {
        val factory by instance<ViewModelProvider.Factory>()
        return@lazy ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
    }

    private val navigable by instance<Navigable>()
    private val profileNavigable by instance<ProfileTabNavigable>()
    private val searchCityNavigable by instance<SearchCityNavigable>()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        setClickListenerTo(
            viewBinding.sbProfileCity, viewBinding.sbProfilePhoneNumber, viewBinding.sbProfileEmail,
            viewBinding.sbProfilePersonalData, viewBinding.sbProfileChangePassword,
            viewBinding.sbProfileSupport, viewBinding.sbProfileAboutService,
            viewBinding.btnProfileSetting, viewBinding.btnProfileAuth, viewBinding.lvProfileBonuses
        )
        viewBinding.telemedSetting.visibility = View.GONE
        // The switch is set from the stored value before its listener is attached, so this initial
        // assignment does not call setTelemedTest.
        viewBinding.isTelemedTestSwitch.isChecked = viewModel.isTelemedTest()
        viewBinding.isTelemedTestSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setTelemedTest(isChecked)
        }
        configureSrl()
    }

    override fun configureObserver() {
        super.configureObserver()
        // Observers are tied to viewLifecycleOwner. The city, phone, email and loyalty callbacks
        // ignore the emitted value and re-read the LiveData's current value inside their
        // invalidate method.
        viewModel.isUserAvailableLiveData.observe(viewLifecycleOwner) { invalidateContent(it) }
        viewModel.userNameLiveData.observe(viewLifecycleOwner) { viewBinding.txtProfileUsername.text = it }
        viewModel.cityLiveData.observe(viewLifecycleOwner) { invalidateCityButton() }
        viewModel.phoneLiveData.observe(viewLifecycleOwner) { invalidatePhoneNumberButton() }
        viewModel.emailLiveData.observe(viewLifecycleOwner) { invalidateEmailButton() }
        viewModel.isLoyaltyAvailableLiveData.observe(viewLifecycleOwner) { invalidateLoyaltyAvailability() }
    }

    private fun configureSrl() {
        // The username view stays activated while the scroll view can still scroll further down,
        // which is direction 1.
        viewBinding.nsvProfile.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            viewBinding.txtProfileUsername.isActivated = viewBinding.nsvProfile.canScrollVertically(1)
        })
        // The spinner started here is stopped in onLoadingStateChanged once the
        // ProfileLoyaltyBonusesRefreshLaunchRequest state is no longer active.
        viewBinding.srlProfile.setOnRefreshListener { viewModel.refreshBonusesAndCardList() }
    }

    private fun invalidateLoyaltyAvailability() {
        // A null value counts as unavailable, which hides the bonus view and detaches its
        // observers.
        val isLoyaltyAvailable = viewModel.isLoyaltyAvailableLiveData.value ?: false
        // Started before the visibility change so the showing or hiding of the bonus view is
        // animated.
        viewBinding.root.tryBeginDelayedTransition()
        viewBinding.lvProfileBonuses.visibility = if (isLoyaltyAvailable) View.VISIBLE else View.GONE
        if (isLoyaltyAvailable) {
            // Bonus values are observed only while loyalty is available, and the else branch
            // removes these observers from viewLifecycleOwner when availability turns off.
            viewModel.availableBonusLiveData.observe(viewLifecycleOwner) { viewBinding.lvProfileBonuses.setAvailableBonus(it) }
            viewModel.expectedBonusLiveData.observe(viewLifecycleOwner) { viewBinding.lvProfileBonuses.setExpectedBonus(it) }
        } else {
            viewModel.availableBonusLiveData.removeObservers(viewLifecycleOwner)
            viewModel.expectedBonusLiveData.removeObservers(viewLifecycleOwner)
        }
    }

    private fun showChangePasswordConfirmDialog() {
        // The right button, profile_send_sms, is the one onBottomSheetDialogFragmentClick reacts
        // to, and the left cancel button only reaches the base-class handler.
        val dialog = RegularBottomSheetDialogFragment.newInstance(resetPasswordDialogTag) {
            titleTextResId = R.string.profile_reset_password_title
            descriptionTextResId = R.string.profile_reset_password_description
            leftButtonTextResId = R.string.app_cancel
            rightButtonTextResId = R.string.profile_send_sms
        }
        dialog.show(childFragmentManager)
        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_PASSWORD_RESET_OPEN))
    }

    private fun invalidateContent(isUserAvailable: Boolean) {
        // For example, true selects child 0, the content, and false selects child 1, the auth
        // prompt, as fixed by the companion constants.
        viewBinding.vsProfile.showDisplayChildIfNeeded(if (isUserAvailable) CONTENT_CHILD_INDEX else AUTH_CHILD_INDEX)
    }

    private fun invalidateCityButton() {
        // A null value passes through getNonNull first. An empty city shows the select action with
        // the generic city label, and a non-empty city shows the change action with the city
        // itself as the primary text.
        val city = viewModel.cityLiveData.value.getNonNull()
        if (city.isEmpty()) {
            viewBinding.sbProfileCity.setTextAction(getString(R.string.app_select))
            viewBinding.sbProfileCity.setTextPrimary(getString(R.string.app_city))
        } else {
            viewBinding.sbProfileCity.setTextAction(getString(R.string.app_change))
            viewBinding.sbProfileCity.setTextPrimary(city)
        }
    }

    private fun invalidatePhoneNumberButton() {
        // An empty number shows the add text, the plus icon and the phone placeholder label.
        // Otherwise the row shows the change text, the next arrow and the number itself.
        val phoneNumber = viewModel.phoneLiveData.value.getNonNull()
        if (phoneNumber.isEmpty()) {
            viewBinding.sbProfilePhoneNumber.setTextAction(getString(R.string.app_add))
            viewBinding.sbProfilePhoneNumber.setActionImageResId(R.drawable.ic_plus_big_variant)
            viewBinding.sbProfilePhoneNumber.setTextPrimary(getString(R.string.profile_phone))
        } else {
            viewBinding.sbProfilePhoneNumber.setTextAction(getString(R.string.app_change))
            viewBinding.sbProfilePhoneNumber.setActionImageResId(R.drawable.ic_next_primary)
            viewBinding.sbProfilePhoneNumber.setTextPrimary(phoneNumber)
        }
    }

    private fun invalidateEmailButton() {
        // Follows the same rule as the phone row: an empty value gives the add state with the plus
        // icon, and a non-empty value gives the change state showing the email.
        val email = viewModel.emailLiveData.value.getNonNull()
        if (email.isEmpty()) {
            viewBinding.sbProfileEmail.setTextAction(getString(R.string.app_add))
            viewBinding.sbProfileEmail.setActionImageResId(R.drawable.ic_plus_big_variant)
            viewBinding.sbProfileEmail.setTextPrimary(getString(R.string.profile_email))
        } else {
            viewBinding.sbProfileEmail.setTextAction(getString(R.string.app_change))
            viewBinding.sbProfileEmail.setActionImageResId(R.drawable.ic_next_primary)
            viewBinding.sbProfileEmail.setTextPrimary(email)
        }
    }

    override fun onClick(v: View?) {
        // Nothing happens while the fragment has no context or when the clicked view is null. Ids
        // not listed are ignored.
        context?.let { context ->
            when (v?.id) {
                R.id.sb_profile_city -> searchCityNavigable.openSearchRegion(context, false, SearchSourceType.PROFILE, null)
                R.id.sb_profile_phone_number -> profileNavigable.openChangePhoneNumber(context)
                R.id.sb_profile_email -> profileNavigable.openChangeEmail(context)
                R.id.sb_profile_personal_data -> profileNavigable.openPersonalData(context)
                R.id.sb_profile_change_password -> showChangePasswordConfirmDialog()
                R.id.btn_profile_setting -> profileNavigable.openSetting(context)
                R.id.btn_profile_auth -> {
                    // finishAffinity closes this activity and those below it in the task that
                    // share its affinity, so back navigation cannot return to the profile after
                    // auth opens.
                    navigable.openAuth(context, true)
                    activity?.finishAffinity()
                }
                R.id.sb_profile_support -> profileNavigable.openSupport(context)
                R.id.sb_profile_about_service -> profileNavigable.openAboutService(context)
                R.id.lv_profile_bonuses -> navigable.openLoyalty(context)
            }
        }
    }

    override fun onBottomSheetDialogFragmentClick(dialog: BottomSheetDialogFragment, dialogType: DialogType<out DialogButton>, buttonType: DialogButton, data: Any?) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        // Both conditions must hold: a right-button click from another dialog, or a cancel click
        // from this one, does not open change password.
        if (data == resetPasswordDialogTag && buttonType is RightDialogButton) context?.let { profileNavigable.openChangePassword(it) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) return
        // Restart the layout animations of the content when the fragment is shown again.
        rootView.getOrNull<ViewGroup>(1)?.scheduleLayoutAnimation()
        // The first child of the scroll view is hidden while its layout animation is scheduled and
        // then made visible again.
        viewBinding.nsvProfile.getOrNull<ViewGroup>(0)?.run {
            visibility = View.INVISIBLE
            scheduleLayoutAnimation()
            visibility = View.VISIBLE
        }
        // Child 1 of vsProfile is the auth child, per AUTH_CHILD_INDEX. getOrNull skips the call
        // when that child is absent.
        viewBinding.vsProfile.getOrNull<ViewGroup>(1)?.scheduleLayoutAnimation()
    }

    override fun onLoadingStateChanged(state: LoadingState<ProfileLaunchRequest>) {
        super.onLoadingStateChanged(state)
        when (state.request) {
            // Only a completed logout logs the app-exit event and resets the task to the auth
            // screen, and nothing happens if the activity is already gone.
            ProfileLogoutLaunchRequest -> if (state is CompleteLoadingState) {
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_SETTINGS_APP_EXIT))
                activity?.let {
                    navigable.openAuth(it, true)
                    it.finishAffinity()
                }
            }
            // Any state other than active, not just completion, stops the spinner, so
            // pull-to-refresh does not stay spinning after the request ends in another state.
            ProfileLoyaltyBonusesRefreshLaunchRequest -> if (state !is ActiveLoadingState) viewBinding.srlProfile.finishRefresh()
            else -> Unit
        }
    }

    companion object {
        /**
         * These indices must match the order of vsProfile's children in the layout: content first,
         * auth second.
         */
        private const val AUTH_CHILD_INDEX = 1
        private const val CONTENT_CHILD_INDEX = 0
    }
}
