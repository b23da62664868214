/*
 * Shows a screen with two buttons that both open the consultation list: the online button passes
 * true and the slot button passes false as the last argument of openConsultationList. A pending
 * Firebase deep link can open the same list without a click. Every path that opens the list first
 * logs an analytics event, picking the "first" variant while the matching view-model flag is set
 * and then clearing that flag. configureView wires the click listeners and then starts deep-link
 * handling in the view's lifecycle scope.
 */
package io.devlight.maintab.consultation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.ViewBindingDelegate
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.resource.request.MainTabLaunchRequest
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType
import io.devlight.maintab.MainTabViewModel
import io.devlight.maintab.R
import io.devlight.maintab.databinding.FragmentMainTabConsultationChooseDoctorsBinding
import io.devlight.navigation.MainTabFragmentStackNavigable
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The fragment is itself the click listener for both buttons, and onClick tells them apart by view
 * id.
 */
class MainChooseDoctorConsultationFragment :
    SingleRequestBaseFragment<
        MainTabLaunchRequest,
        FragmentMainTabConsultationChooseDoctorsBinding,
        MainTabViewModel
    >(),
    View.OnClickListener {

    override val viewBinding by ViewBindingDelegate(
        this,
        FragmentMainTabConsultationChooseDoctorsBinding::class,
        inflate = FragmentMainTabConsultationChooseDoctorsBinding::inflate
    )

    // Scoping to the activity when one is attached gives every fragment in that activity the same
    // MainTabViewModel, so the first-open flags and deep-link state are shared; the fragment is
    // only the owner when no activity is attached.
    override val viewModel: MainTabViewModel by lazy {
        ViewModelProvider(
            activity ?: this,
            direct.instance<ViewModelProvider.Factory>()
        ).get(MainTabViewModel::class.java)
    }

    // Resolved lazily through the Kodein instance() delegate, on first use in onClick or the
    // deep-link handler.
    private val mainTabFragmentStackNavigable: MainTabFragmentStackNavigable by instance()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // The flag is read before it is cleared, so the first-use event is logged once and later
        // opens log the regular event; the unbraced else covers only the single logEvent call
        // below it.
        if (viewModel.isFirstOpenOnlineConsultation()) {
            analyticsHelper.logEvent(
                AnalyticEvent(
                    eventName = AnalyticsHelper.EventName.TELEMED_BUTTON_FIRST_ONLINE_CONSULTATION
                )
            )
            viewModel.setIsFirstOpenOnlineConsultation(false)
        } else
            analyticsHelper.logEvent(
                AnalyticEvent(
                    eventName = AnalyticsHelper.EventName.TELEMED_BUTTON_ONLINE_CONSULTATION
                )
            )
        // The array is spread into the vararg, so both buttons get this fragment as their
        // listener.
        setClickListenerTo(
            *arrayOf(
                viewBinding.btnMainConsultationOnline,
                viewBinding.btnMainConsultationSlot
            )
        )

        // Called after the listeners are set, so a deep link is handled on every view creation,
        // including recreation after rotation.
        handleFirebaseDeepLink()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_main_consultation_online -> {
                // If the fragment is detached, activity is null and the click neither logs an
                // event nor navigates.
                activity?.run {
                    // This block is repeated in the deep-link handler for the same flag, so a
                    // change to event names or flag handling must be made in both places.
                    if (viewModel.isFirstOpenDezhConsultation()) {
                        analyticsHelper.logEvent(
                            AnalyticEvent(
                                eventName = AnalyticsHelper.EventName.TELEMED_CLICK_FIRST_DEZH_DOCTOR
                            )
                        )
                        viewModel.setIsFirstOpenDezhConsultation(false)
                    } else {
                        analyticsHelper.logEvent(
                            AnalyticEvent(
                                eventName = AnalyticsHelper.EventName.TELEMED_CLICK_DEZH_DOCTOR
                            )
                        )
                    }
                    // requireContext() here resolves to the fragment's context, because Activity
                    // has no such member; true selects the online list.
                    mainTabFragmentStackNavigable.openConsultationList(requireContext(), null, true)
                }
            }
            R.id.btn_main_consultation_slot -> {
                activity?.run {
                    if (viewModel.isFirstOpenSlotConsultation()) {
                        analyticsHelper.logEvent(
                            AnalyticEvent(
                                eventName = AnalyticsHelper.EventName.TELEMED_CLICK_FIRST_SLOT_DOCTOR
                            )
                        )
                        viewModel.setIsFirstOpenSlotConsultation(false)
                    } else {
                        analyticsHelper.logEvent(
                            AnalyticEvent(
                                eventName = AnalyticsHelper.EventName.TELEMED_CLICK_SLOT_DOCTOR
                            )
                        )
                    }
                    // false selects the slot list, the same call the deep link makes when
                    // isTelemedOnline is false.
                    mainTabFragmentStackNavigable.openConsultationList(requireContext(), null, false)
                }
            }
        }
    }

    private fun handleFirebaseDeepLink() {
        // launchWhenCreated ties the work to the view lifecycle, so it is cancelled when the view
        // is destroyed and does not run before the view is at least CREATED.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The lambda gets a link that may be null and returns a Boolean: false only for
            // DOCTOR_TELEMED, true for every other case, including a null link, which falls to
            // else.
            viewModel.handleFirebaseDeepLink {
                when (it?.deepLinkType) {
                    FirebaseDeepLinkType.LIST_TELEMED -> {
                        // A LIST_TELEMED link without the flag is treated as online; for example,
                        // a null isTelemedOnline gives true, logs a dezh event and opens the list
                        // with true.
                        val isTelemedOnline = it?.isTelemedOnline ?: true
                        activity?.run {
                            if (isTelemedOnline) {
                                // Same first-use and regular event logic as the online and slot
                                // buttons in onClick, chosen by the link's flag instead of the
                                // clicked view.
                                if (viewModel.isFirstOpenDezhConsultation()) {
                                    analyticsHelper.logEvent(
                                        AnalyticEvent(
                                            eventName = AnalyticsHelper.EventName.TELEMED_CLICK_FIRST_DEZH_DOCTOR
                                        )
                                    )
                                    viewModel.setIsFirstOpenDezhConsultation(false)
                                } else {
                                    analyticsHelper.logEvent(
                                        AnalyticEvent(
                                            eventName = AnalyticsHelper.EventName.TELEMED_CLICK_DEZH_DOCTOR
                                        )
                                    )
                                }
                            } else {
                                if (viewModel.isFirstOpenSlotConsultation()) {
                                    analyticsHelper.logEvent(
                                        AnalyticEvent(
                                            eventName = AnalyticsHelper.EventName.TELEMED_CLICK_FIRST_SLOT_DOCTOR
                                        )
                                    )
                                    viewModel.setIsFirstOpenSlotConsultation(false)
                                } else {
                                    analyticsHelper.logEvent(
                                        AnalyticEvent(
                                            eventName = AnalyticsHelper.EventName.TELEMED_CLICK_SLOT_DOCTOR
                                        )
                                    )
                                }
                            }
                            // Passes the activity itself as the context, whereas onClick passes
                            // the fragment's context.
                            mainTabFragmentStackNavigable.openConsultationList(
                                this,
                                null,
                                isTelemedOnline
                            )
                        }
                        // Returned even when activity was null and nothing was opened.
                        true
                    }
                    FirebaseDeepLinkType.LIST_TELEMED_FILTERED -> {
                        // Unlike LIST_TELEMED, a filtered link with no isTelemedOnline logs
                        // nothing and opens nothing; the elvis below still returns true.
                        it?.isTelemedOnline?.let { isTelemedOnline ->
                            activity?.run {
                                if (isTelemedOnline) {
                                    if (viewModel.isFirstOpenDezhConsultation()) {
                                        analyticsHelper.logEvent(
                                            AnalyticEvent(
                                                eventName = AnalyticsHelper.EventName.TELEMED_CLICK_FIRST_DEZH_DOCTOR
                                            )
                                        )
                                        viewModel.setIsFirstOpenDezhConsultation(false)
                                    } else {
                                        analyticsHelper.logEvent(
                                            AnalyticEvent(
                                                eventName = AnalyticsHelper.EventName.TELEMED_CLICK_DEZH_DOCTOR
                                            )
                                        )
                                    }
                                } else {
                                    if (viewModel.isFirstOpenSlotConsultation()) {
                                        analyticsHelper.logEvent(
                                            AnalyticEvent(
                                                eventName = AnalyticsHelper.EventName.TELEMED_CLICK_FIRST_SLOT_DOCTOR
                                            )
                                        )
                                        viewModel.setIsFirstOpenSlotConsultation(false)
                                    } else {
                                        analyticsHelper.logEvent(
                                            AnalyticEvent(
                                                eventName = AnalyticsHelper.EventName.TELEMED_CLICK_SLOT_DOCTOR
                                            )
                                        )
                                    }
                                }
                                mainTabFragmentStackNavigable.openConsultationList(
                                    this,
                                    null,
                                    isTelemedOnline
                                )
                            }
                            // Returned even if activity was null inside the let, so true does not
                            // prove the list was opened.
                            true
                        } ?: true
                    }
                    // This type is left to the view model and neither logs an event nor navigates
                    // here.
                    FirebaseDeepLinkType.DOCTOR_TELEMED -> false
                    else -> true
                }
            }
        }
    }
}
