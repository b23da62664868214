/*
 * Hosts a ViewPager2 of appointment list pages with a tab layout, plus a search button whose
 * target depends on the selected page. The fragment's own AppointmentViewModel is bound in a
 * sub-DI container under three list view model interfaces, so child pages resolving those
 * interfaces share it. The selected page is kept in sync both ways with a shared tab controller's
 * LiveData: swipes write the tab enum, and values from the controller move the pager. Navigation
 * refresh signals jump to fixed pages, and the first tab-open analytics event carries UTM values
 * from deep link info captured during view setup.
 */
package io.devlight.appointment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.appointment.adapter.page.AppointmentPagerAdapter
import io.devlight.appointment.databinding.FragmentTabAppointmentBinding
import io.devlight.appointment.doctor.DoctorAppointmentListViewModelInterface
import io.devlight.appointment.laboratory.list.LaboratoryAppointmentListViewModelInterface
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setCurrentItemSafely
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.request.AppointmentListLaunchRequest
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.MainNavigable
import io.devlight.order.pharmacy.list.PharmacyOrderListViewModelInterface
import org.kodein.di.DI
import org.kodein.di.android.subDI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class AppointmentTabFragment : SingleRequestBaseFragment<AppointmentListLaunchRequest, FragmentTabAppointmentBinding, AppointmentViewModel>(),
    View.OnClickListener {

    /**
     * Built in configureViewPager from the pager and tab layout bindings.
     */
    private var pagerAdapter: AppointmentPagerAdapter? = null

    // Deep link info attached to the first tab-open analytics event, then cleared
    private var preConsumeFirebaseDeepLinkInfo: FirebaseDeepLinkInfo? = null

    override val viewBinding: FragmentTabAppointmentBinding by viewBindingInflate()

    override val viewModel: AppointmentViewModel by viewModel(this)

    /**
     * Each binding hands out this fragment's view model through a provider, so child lookups of
     * any of the three interfaces get the same instance.
     */
    override val di: DI by subDI(lazy { super.di }) {
        bind<DoctorAppointmentListViewModelInterface<AppointmentListLaunchRequest>>() with provider { viewModel }
        bind<LaboratoryAppointmentListViewModelInterface<AppointmentListLaunchRequest>>() with provider { viewModel }
        bind<PharmacyOrderListViewModelInterface<AppointmentListLaunchRequest>>() with provider { viewModel }
    }

    private val appointmentNavigable by instance<AppointmentTabNavigable>()

    private val appointmentTabController by instance<AppointmentTabControllerInterface>()

    /**
     * Defaults to page 1 and is overwritten in configureViewPager when the controller already
     * holds a tab. onPageSelected compares against it, and onClick picks the search target from
     * it.
     */
    private var pagePosition = 1

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // Read before handleFirebaseDeepLink is launched at the end of this method, so it holds
        // whatever the view model had at view setup.
        preConsumeFirebaseDeepLinkInfo = viewModel.firebaseDeepLinkInfo

        with(viewBinding) {
            this@AppointmentTabFragment.setClickListenerTo(btnTabAppointmentSearch)
        }

        configureViewPager()

        // The button starts hidden until showSearchButtonLiveData says otherwise; animate stays at
        // its default of true.
        invalidateSearchButtonVisibility(false)

        handleFirebaseDeepLink()
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.showSearchButtonLiveData.observe(viewLifecycleOwner) { show ->
            invalidateSearchButtonVisibility(show)
        }
        // Each registration is tied to the view lifecycle and moves the pager to a fixed page:
        // consultation 0, doctor 1, laboratory 2, pharmacy 3.
        appointmentNavigable.registerConsultationAppointmentRefreshList(
            lifecycle = viewLifecycleOwner.lifecycle,
            onRefreshListReceived = {
                viewBinding.vpTabAppointment.setCurrentItemSafely(0)
            })
        appointmentNavigable.registerDoctorAppointmentRefreshList(
            lifecycle = viewLifecycleOwner.lifecycle,
            onRefreshListReceived = {
                viewBinding.vpTabAppointment.setCurrentItemSafely(1)
            })
        appointmentNavigable.registerLaboratoryAppointmentRefreshList(
            lifecycle = viewLifecycleOwner.lifecycle,
            onRefreshListReceived = {
                viewBinding.vpTabAppointment.setCurrentItemSafely(2)
            })
        appointmentNavigable.registerPharmacyOrderRefreshList(
                lifecycle = viewLifecycleOwner.lifecycle,
                onRefreshListReceived = {
                    viewBinding.vpTabAppointment.setCurrentItemSafely(3)
                })
        // The pager only moves when the tab differs, since onPageSelected writes back into this
        // same LiveData.
        appointmentTabController.appointmentTabLiveData.observe(viewLifecycleOwner) { tab ->
            if (viewBinding.vpTabAppointment.currentItem != tab.ordinal)
                viewBinding.vpTabAppointment.setCurrentItemSafely(tab.ordinal)
            // Passes pagePosition, the field onPageSelected maintains, rather than tab.ordinal.
            viewModel.setPage(pagePosition)
        }
    }

    private fun handleFirebaseDeepLink() {
        // launchWhenCreated suspends until the lifecycle is at least CREATED. The predicate is
        // false only for ORDER_TELEMED links; a null deepLinkInfo gives true because null differs
        // from ORDER_TELEMED.
        lifecycleScope.launchWhenCreated {
            viewModel.handleFirebaseDeepLink(
                consumePredicate = { deepLinkInfo ->
                    deepLinkInfo?.deepLinkType != FirebaseDeepLinkType.ORDER_TELEMED
                })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Page 0 or any other position matches no branch, and nothing opens when the fragment
            // has no activity.
            R.id.btn_tab_appointment_search -> {
                activity?.let { act ->
                    when (pagePosition) {
                        1 -> {
                            appointmentNavigable.openDoctorAppointmentSearch(act)
                        }
                        2 -> {
                            appointmentNavigable.openLaboratoryAppointmentSearch(act)
                        }
                        3 -> {
                            appointmentNavigable.openPharmacyOrderSearch(act)
                        }
                    }
                }
            }
        }
    }

    private fun configureViewPager() {
        pagerAdapter = AppointmentPagerAdapter(
            requireContext(),
            childFragmentManager,
            lifecycle,
            viewBinding.vpTabAppointment,
            viewBinding.tlTabAppointment
        )
        // If the controller holds a tab with ordinal 2, the pager opens on page 2 without
        // animation; with no value it opens on page 1.
        pagePosition = appointmentTabController.appointmentTabLiveData.value?.ordinal ?: pagePosition
        viewBinding.vpTabAppointment.setCurrentItem(
            pagePosition,
            false)
        viewBinding.vpTabAppointment.registerOnPageChangeCallback(onPageChangeCallback)
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Reselecting the current page does nothing, so the controller and analytics are not
            // updated twice for one page.
            if (pagePosition != position) {
                pagePosition = position

                // A position with no matching AppointmentTab stores CONSULTATION instead of null.
                appointmentTabController.appointmentTabLiveData.value =
                    MainNavigable.AppointmentTab.values().getOrNull(pagePosition)
                        ?: MainNavigable.AppointmentTab.CONSULTATION

                // Page 0 maps to null through else, so no analytics event is logged for it.
                when (position) {
                    1 -> {
                        AnalyticsHelper.EventName.APPOINTMENT_DOCTOR_LIST_TAB_OPEN
                    }
                    2 -> {
                        AnalyticsHelper.EventName.APPOINTMENT_LABORATORY_LIST_TAB_OPEN
                    }
                    3 -> {
                        AnalyticsHelper.EventName.APPOINTMENT_PHARMACY_TAB_OPEN
                    }
                    else -> null
                }?.let { eventName ->
                    analyticsHelper.logEvent(
                        AnalyticEvent(eventName)
                        {
                            // UTM source, medium and campaign are added only while the captured
                            // deep link info is still set.
                            preConsumeFirebaseDeepLinkInfo?.let { info ->
                                toValue(
                                    AnalyticsHelper.EventProperty.UTM_SOURCE,
                                    info.utmSource
                                )
                                toValue(
                                    AnalyticsHelper.EventProperty.UTM_MEDIUM,
                                    info.utmMedium
                                )
                                toValue(
                                    AnalyticsHelper.EventProperty.UTM_CAMPAIGN,
                                    info.utmCampaign
                                )
                            }
                            // Cleared within the event builder, so later tab-opens log without UTM
                            // properties; it is cleared whether or not info was present.
                            preConsumeFirebaseDeepLinkInfo = null
                        })
                }
            }
        }
    }

    /**
     * Any running transition on the button's parent is ended first so rapid toggles do not
     * overlap, then the visibility change is animated when animate is true. The cast requires the
     * button's parent to be a ViewGroup.
     */
    private fun invalidateSearchButtonVisibility(show: Boolean, animate: Boolean = true) {
        (viewBinding.btnTabAppointmentSearch.parent as ViewGroup).let { root ->
            TransitionManager.endTransitions(root)
            if (animate)
                TransitionManager.beginDelayedTransition(root)
        }
        viewBinding.btnTabAppointmentSearch.isVisible = show
    }
}
