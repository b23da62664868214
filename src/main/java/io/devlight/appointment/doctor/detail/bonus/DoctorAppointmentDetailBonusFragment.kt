/*
 * Shows the bonus part of a doctor appointment detail screen: a scrolling summary of earned
 * bonuses sits above a persistent bottom sheet with loyalty cards and the available bonus count.
 * The fragment reads a view model that it shares with the host activity. It fills text and widgets
 * from the view model's live data and starts refreshes from pull-to-refresh. Layout listeners link
 * the two areas: the sheet header's height sets the scroll content's bottom margin. It also bounds
 * the sheet's peek height, which follows the height reported by observeHeightDifference. Card
 * clicks go through the navigable to the main screen, a web view or deep-link parsing.
 */
package io.devlight.appointment.doctor.detail.bonus

import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.devlight.appointment.doctor.R
import io.devlight.appointment.doctor.databinding.FragmentAppointmentDetailBonusBinding
import io.devlight.appointment.doctor.databinding.LayoutBottomSheetDialogDoctorAppointmentBonusBinding
import io.devlight.appointment.doctor.detail.DoctorAppointmentDetailViewModel
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.ViewBindingDelegate
import io.devlight.core.platform.extension.addOnLayoutChangeListenerAdapter
import io.devlight.core.platform.extension.elevateTopView
import io.devlight.core.platform.extension.observeHeightDifference
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.extension.smoothScrollToStart
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailRefreshLaunchRequest
import io.devlight.feature.loyalty.base.widget.custom.LoyaltyCardsLayout
import io.devlight.model.loyalty.LoyaltyCardModel
import io.devlight.navigation.Navigable
import org.kodein.di.direct
import org.kodein.di.instance

class DoctorAppointmentDetailBonusFragment : SingleRequestBaseFragment<
    DoctorAppointmentDetailLaunchRequest,
    FragmentAppointmentDetailBonusBinding,
    DoctorAppointmentDetailViewModel
>(), View.OnClickListener, LoyaltyCardsLayout.OnLoyaltyCardLayoutClickListener {

    // Both format strings are resolved lazily because getString needs an attached context, so the
    // first read must happen after attach.
    private val formatBonusesEarnedTotal by lazy {
        getString(R.string.format_appointment_bonuses_earned_total)
    }
    private val formatBonusesAvailable by lazy {
        getString(R.string.format_loyalty_bonuses_available)
    }
    private val navigable: Navigable by instance()

    override val viewBinding: FragmentAppointmentDetailBonusBinding by ViewBindingDelegate(
        this,
        FragmentAppointmentDetailBonusBinding::class
    ) { inflater, container, attachToParent ->
        FragmentAppointmentDetailBonusBinding.inflate(inflater, container, attachToParent)
    }
    override val viewModel: DoctorAppointmentDetailViewModel by lazy {
        // The view model is shared with the activity when the fragment is attached to one
        val owner: ViewModelStoreOwner = activity ?: this
        val factory: ViewModelProvider.Factory = direct.instance()
        ViewModelProvider(owner, factory).get(DoctorAppointmentDetailViewModel::class.java)
    }

    // Both getters run again on every access. BottomSheetBehavior.from returns the behavior
    // already set on the root's layout params, so each call configures the same instance again.
    private val bottomSheetViewBinding get() = run {
        viewBinding.vgBottomSheetDialogDoctorAppointmentBonus
    }

    private val bottomSheetBehavior get() = run {
        BottomSheetBehavior.from(bottomSheetViewBinding.root).apply {
            isHideable = false
            isFitToContents = true
        }
    }

    // Runs the refresh setup, the scroll setup and then the sheet setup, which registers the
    // layout and touch listeners.
    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        configureSrl()
        configureNestedScrollView()
        configureBottomSheet()
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.bonusesInfoLiveData.observe(viewLifecycleOwner) {
            invalidateBonusInfo()
        }
        viewModel.availableBonusLiveData.observe(viewLifecycleOwner) {
            // A null count becomes 0 for the cards layout, but the text formatter still gets the
            // raw nullable value.
            bottomSheetViewBinding.lclBsdDoctorAppointmentLoyaltyCards.bonuses = it ?: 0
            bottomSheetViewBinding.txtBsdDoctorAppointmentBonusesAvailable.text =
                formatBonusesAvailable.format(it.toFormattedString(division = 100.0))
        }
        viewModel.cardListLiveData.observe(viewLifecycleOwner) {
            bottomSheetViewBinding.lclBsdDoctorAppointmentLoyaltyCards.setCards(
                *it.toTypedArray()
            )
        }
    }

    private fun configureSrl() {
        // Both refreshes start together. The spinner stops in onLoadingStateChanged only once the
        // refresh request stops being active.
        viewBinding.srlDoctorAppointmentDetailBonus.setOnRefreshListener {
            viewModel.refreshAppointment()
            viewModel.refreshBonusesAndButtons()
        }
    }

    private fun configureNestedScrollView() {
        setClickListenerTo(viewBinding.vAppointmentDetailBonusSummary)
        viewBinding.nsvAppointmentDetailBonus.elevateTopView(
            viewBinding.vAppointmentDetailBonusSummary,
            elevationRange = 0f..resources.getDimension(R.dimen.elevation_8),
            collapseRange = 0f..resources.getDimension(R.dimen.offset_56)
        )

        // Keeps the scroll content above the bottom sheet header
        bottomSheetViewBinding.llBsdDoctorAppointmentBonusTopContent.addOnLayoutChangeListenerAdapter {
            val contentHeight = height
            // A zero height means the header has not been laid out yet, so that pass is skipped.
            if (contentHeight > 0) {
                val params = viewBinding.nsvAppointmentDetailBonus[0].layoutParams as? ViewGroup.MarginLayoutParams
                // The margin is written only when it differs, because updating layout params
                // triggers another layout and this listener again. For example, a 180px header
                // sets the margin from 0 to 180, and the next pass sees 180 and stops.
                if ((params?.bottomMargin ?: 0) != contentHeight) {
                    viewBinding.nsvAppointmentDetailBonus[0].updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        bottomMargin = contentHeight
                    }
                }
            }
        }
    }

    private fun configureBottomSheet() = bottomSheetViewBinding.run {
        // Qualified because inside run, this is the sheet binding. Clicks on the root reach
        // onClick, which toggles the sheet.
        this@DoctorAppointmentDetailBonusFragment.setClickListenerTo(root)
        // Shared by the height callback, which writes it, and the layout listeners, which reuse
        // the last value reported.
        var availableHeight = 0
        viewBinding.nsvAppointmentDetailBonus.observeHeightDifference(
            arrayOf(viewBinding.nsvAppointmentDetailBonus[0]),
            arrayOf(
                root,
                llBsdDoctorAppointmentBonusTopContent,
                lclBsdDoctorAppointmentLoyaltyCards
            )
        ) { _, appearedHeight ->
            availableHeight = appearedHeight
            invalidateBottomSheetPeekHeight(bottomSheetViewBinding, availableHeight)
        }

        // One lambda is registered on the root, the header and the cards, so a layout change in
        // any of them recomputes the peek height from the last known available height.
        val onBottomSheetChildDoLayout: (View) -> Unit = {
            invalidateBottomSheetPeekHeight(bottomSheetViewBinding, availableHeight)
        }
        root.addOnLayoutChangeListenerAdapter(onBottomSheetChildDoLayout)
        llBsdDoctorAppointmentBonusTopContent.addOnLayoutChangeListenerAdapter(onBottomSheetChildDoLayout)
        lclBsdDoctorAppointmentLoyaltyCards.addOnLayoutChangeListenerAdapter(onBottomSheetChildDoLayout)

        // Written by the root's intercept listener on each touch and read in onStateChanged to
        // decide whether the parent may intercept.
        var isContentHeaderTouch = false
        val contentHeaderRect = Rect()
        val contentHeaderRectF = RectF()
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Passes false only when the touch began on the header and the sheet is not
                // dragging, so the parent may then take the gesture. A touch outside the header,
                // or any dragging state, passes true.
                viewBinding.root.parent?.requestDisallowInterceptTouchEvent(
                    !isContentHeaderTouch || newState == BottomSheetBehavior.STATE_DRAGGING
                )
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        // Compares the header's drawing rect, in the header's own coordinates, with the event
        // position, in root coordinates.
        root.setOnInterceptTouchEventListener { event ->
            bottomSheetViewBinding.llBsdDoctorAppointmentBonusTopContent.getDrawingRect(
                contentHeaderRect
            )
            contentHeaderRectF.set(contentHeaderRect)
            isContentHeaderTouch = contentHeaderRectF.contains(event.x, event.y)
            null
        }

        lclBsdDoctorAppointmentLoyaltyCards.onLoyaltyCardLayoutClickListener =
            this@DoctorAppointmentDetailBonusFragment
        // Scrolling the card list raises the header's elevation to 8dp over the first 48dp of
        // scroll.
        nsvBsdDoctorAppointmentLoyaltyCards.elevateTopView(
            llBsdDoctorAppointmentBonusTopContent,
            elevationRange = 0f..resources.getDimension(R.dimen.elevation_8),
            collapseRange = 0f..resources.getDimension(R.dimen.offset_48)
        )
    }

    // Keeps the peek height between the header height and the full sheet height
    private fun invalidateBottomSheetPeekHeight(
        bottomSheetViewBinding: LayoutBottomSheetDialogDoctorAppointmentBonusBinding,
        availableHeight: Int
    ) {
        // Nothing is set until the header has a measured height.
        if (bottomSheetViewBinding.llBsdDoctorAppointmentBonusTopContent.height > 0) {
            // maxHeight is never below the header height, so the coerceIn range below cannot be
            // inverted, which would make it throw. With a 120px header and an unlaid root of
            // height 0, maxHeight is 120, and an available height of 400 gives a 120 peek. With a
            // 600px root, 400 stays 400 and 50 is raised to 120.
            val maxHeight = bottomSheetViewBinding.root.height.coerceAtLeast(
                minimumValue = bottomSheetViewBinding.llBsdDoctorAppointmentBonusTopContent.height
            )
            if (maxHeight > 0) {
                // Any exception from the animated setPeekHeight call is swallowed.
                runCatching {
                    bottomSheetBehavior.setPeekHeight(
                        availableHeight.coerceIn(
                            bottomSheetViewBinding.llBsdDoctorAppointmentBonusTopContent.height,
                            maxHeight
                        ),
                        true
                    )
                }
            }
        }
    }

    private fun invalidateBonusInfo() {
        // Exits without changes while no bonus info has been posted.
        val bonusesInfo = viewModel.bonusesInfoLiveData.value ?: return
        viewBinding.txtAppointmentDetailBonusEarnedBonuses.text =
            formatBonusesEarnedTotal.format(
                bonusesInfo.earned.toFormattedString(division = 100.0),
                bonusesInfo.total.toFormattedString(division = 100.0)
            )
        viewBinding.lbplAppointmentDetailBonusBonuses.setBonuses(*bonusesInfo.bonuses.toTypedArray())
    }

    private fun toggleBottomSheet() {
        // Only collapsed and expanded toggle; dragging, settling and other states are ignored.
        when (bottomSheetBehavior.state) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    override fun onClick(v: View?) {
        // Dispatches by view id. Both ids are the views registered with setClickListenerTo in the
        // configure methods.
        when (v?.id) {
            R.id.v_appointment_detail_bonus_summary -> {
                viewBinding.nsvAppointmentDetailBonus.smoothScrollToStart()
            }
            R.id.vg_bottom_sheet_dialog_doctor_appointment_bonus -> {
                toggleBottomSheet()
            }
        }
    }

    // This and the next two card types open the main tab with the card model.
    override fun onLoyaltyCardExpressConsultationClick(cardModel: LoyaltyCardModel) {
        navigable.openMain(requireContext(), Navigable.MainTab.MAIN, cardModel)
    }

    override fun onLoyaltyCardPharmacyMedicamentsClick(cardModel: LoyaltyCardModel) {
        navigable.openMain(requireContext(), Navigable.MainTab.MAIN, cardModel)
    }

    override fun onLoyaltyCardDoctorCatalogClick(cardModel: LoyaltyCardModel) {
        navigable.openMain(requireContext(), Navigable.MainTab.MAIN, cardModel)
    }

    override fun onLoyaltyCardParseWebUrlClick(cardModel: LoyaltyCardModel) {
        val targetUrl = cardModel.targetUrl ?: return
        // Opens the main screen only from the view model's callback, after finishAffinity closes
        // this activity and the ones below it in its task.
        viewModel.parseAndSaveWebUrlToDeepLinkInfo(targetUrl) {
            requireActivity().finishAffinity()
            navigable.openMain(requireContext(), Navigable.MainTab.MAIN, cardModel)
        }
    }

    override fun onLoyaltyCardWebUrlClick(cardModel: LoyaltyCardModel) {
        // Opens the URL in a web view, or shows a toast when the card has no URL.
        val targetUrl = cardModel.targetUrl
        if (targetUrl != null) {
            navigable.openWebView(requireContext(), targetUrl)
        } else {
            showToastSimple { setText("URL is not present") }
        }
    }

    override fun onLoyaltyCardOtherClick(cardModel: LoyaltyCardModel) {
        // Cards of unhandled types still open a web view when they carry a URL.
        val targetUrl = cardModel.targetUrl
        if (targetUrl != null) {
            navigable.openWebView(requireContext(), targetUrl)
        } else {
            showToastSimple { setText("Unhandled card type") }
        }
    }

    override fun onLoadingStateChanged(loadingState: LoadingState<DoctorAppointmentDetailLaunchRequest>) {
        super.onLoadingStateChanged(loadingState)
        // Only the refresh request ending stops the spinner; the initial launch request leaves it
        // alone.
        if (loadingState.request == DoctorAppointmentDetailRefreshLaunchRequest && loadingState !is ActiveLoadingState) {
            viewBinding.srlDoctorAppointmentDetailBonus.finishRefresh()
        }
    }

    // Empty and does not call super, so request errors get no handling on this screen.
    override fun onError(requestError: RequestError<out DoctorAppointmentDetailLaunchRequest>) {
    }
}
