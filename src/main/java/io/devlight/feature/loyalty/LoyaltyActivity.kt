/*
 * Drives the loyalty screen: a bonus header, a card strip and a draggable bottom sheet that holds
 * a paged, filterable list of bonus transactions. LiveData from LoyaltyViewModel flows into the
 * views through configureObserver. The authorization flag decides which header shows and whether
 * the sheet is built at all. The sheet's peek height is recomputed from measured view heights
 * whenever layout changes, and the inner callback class restyles the sheet and its contents as it
 * slides. Loading states coming back from the view model start or stop the two pull-to-refresh
 * layouts and the adapter's load-more footer.
 */
package io.devlight.feature.loyalty

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.devlight.core.common.extension.atFraction
import io.devlight.core.common.extension.fractionAt
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.common.extension.valueAtFraction
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.addOnLayoutChangeListenerAdapter
import io.devlight.core.platform.extension.getAttribute
import io.devlight.core.platform.extension.getHeightWithMargins
import io.devlight.core.platform.extension.getOrNull
import io.devlight.core.platform.extension.getStringLazy
import io.devlight.core.platform.extension.hide
import io.devlight.core.platform.extension.observeHeightDifference
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.extension.showWithAnimation
import io.devlight.core.platform.extension.smoothScrollToStart
import io.devlight.core.platform.extension.subFraction
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.LoyaltyLaunchRequest
import io.devlight.core.platform.resource.request.LoyaltyTransactionLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.LoyaltyTransactionRefreshLaunchRequest
import io.devlight.core.platform.resource.request.RefreshLoyaltyBonusesAndButtonsLaunchRequest
import io.devlight.core.platform.widget.custom.LoadMoreView
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.feature.loyalty.adapter.LoyaltyTransactionDateFilterListAdapter
import io.devlight.feature.loyalty.adapter.LoyaltyTransactionListAdapter
import io.devlight.feature.loyalty.adapter.provider.LoyaltyTransactionItemProvider
import io.devlight.feature.loyalty.adapter.provider.LoyaltyTransactionSoonExpireBonusesHeaderItemProvider
import io.devlight.feature.loyalty.base.widget.custom.CheckableChipView
import io.devlight.feature.loyalty.base.widget.custom.LoyaltyCardsLayout
import io.devlight.feature.loyalty.databinding.ActivityLoyaltyBinding
import io.devlight.feature.loyalty.databinding.LayoutBottomSheetDialogLoyaltyTransactionsEmptyBinding
import io.devlight.feature.loyalty.di.adapter.list.loyaltyTransactionListModule
import io.devlight.model.loyalty.LoyaltyCardModel
import io.devlight.model.loyalty.transaction.LoyaltyTransactionModel
import io.devlight.model.loyalty.transaction.LoyaltyTransactionStatus
import io.devlight.navigation.Navigable.MainTab
import java.util.Date
import kotlin.math.roundToInt
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Acts as the listener for clicks, cards, the empty-state button, transaction items, the expiry
 * header, load-more and the date filter, so every UI callback routes back into this activity.
 */
class LoyaltyActivity : BaseActivity<LoyaltyLaunchRequest, ActivityLoyaltyBinding, LoyaltyViewModel>(),
    View.OnClickListener, LoyaltyCardsLayout.OnLoyaltyCardLayoutClickListener, LoadingButton.OnLoadingButtonClickListener,
    LoyaltyTransactionItemProvider.OnLoyaltyTransactionItemClickListener,
    LoyaltyTransactionSoonExpireBonusesHeaderItemProvider.OnLoyaltyTransactionSoonExpireHeaderItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener, LoyaltyTransactionDateFilterListAdapter.OnLoyaltyTransactionDateFilterRangeSelectedListener {

    override val viewBinding: ActivityLoyaltyBinding by lazy { ActivityLoyaltyBinding.inflate(layoutInflater) }

    /**
     * The factory comes from this activity's own DI container, so the view model is created with
     * the bindings that container provides.
     */
    override val viewModel by lazy {
        val factory: ViewModelProvider.Factory = direct.instance()
        ViewModelProvider(this, factory)[LoyaltyViewModel::class.java]
    }

    /**
     * Extends the parent container with non-cached copies and adds the transaction list module,
     * which is where the two adapters injected below are resolved from.
     */
    override val di: DI by DI.lazy(false) {
        extend(super.di, copy = Copy.NonCached)
        import(loyaltyTransactionListModule)
    }

    private val priceFormat by getStringLazy(R.string.format_app_price)

    /**
     * Inflated on its own rather than from the layout; it serves as the adapter's empty view and
     * is also measured and animated by the peek height code and the sheet callback.
     */
    private val bottomSheetEmptyViewBinding by lazy { LayoutBottomSheetDialogLoyaltyTransactionsEmptyBinding.inflate(layoutInflater) }
    private val bottomSheetViewBinding by lazy { viewBinding.vgLayoutTransactions }

    /**
     * The sheet is not hideable, and isFitToContents is false so the half-expanded state can be
     * used, which invalidate and the touch delegate depend on.
     */
    private val bottomSheetBehavior by lazy { BottomSheetBehavior.from(bottomSheetViewBinding.root).apply { isHideable = false; isFitToContents = false } }
    /**
     * Stays null until configureBottomSheetCallback runs; the layout listeners reach it with safe
     * calls, so any peek height update made before then skips the callback.
     */
    private var bottomSheetCallback: LoyaltyTransactionBottomSheetCallback? = null

    private val transactionListAdapter: LoyaltyTransactionListAdapter by instance()
    private val transactionDateFilterListAdapter: LoyaltyTransactionDateFilterListAdapter by instance()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        setClickListenerTo(
            viewBinding.vgToolbar.btnLoyaltyRulesInfo,
            viewBinding.btnAuthorize,
            bottomSheetViewBinding.vgLayoutLoyaltyFilter.ccvLoyaltyFilterCredited,
            bottomSheetViewBinding.vgLayoutLoyaltyFilter.ccvLoyaltyFilterDebited
        )
        viewBinding.lclLoyaltyCards.onLoyaltyCardLayoutClickListener = this
        configureSrl()
    }

    private fun configureSrl() {
        // The app bar is activated only while the scroll content can still scroll up, meaning it
        // is not at its top.
        viewBinding.nsvLoyalty.setOnScrollChangeListener { _, _, _, _, _ ->
            viewBinding.ablLoyalty.isActivated = viewBinding.nsvLoyalty.canScrollVertically(-1)
        }
        // The spinner is stopped in onLoadingStateChanged once the refresh request leaves its
        // active state.
        viewBinding.srlLoyalty.setOnRefreshListener { viewModel.refreshBonusesAndButtons() }
    }

    override fun configureObserver() {
        super.configureObserver()

        // Runs on every emission, so the header switch and the sheet setup are repeated each time
        // the authorization flag changes.
        viewModel.isUserAvailableLiveData.observe(this) {
            configureBonusesHeaderVisibility()
            configureBottomSheet()
        }
        viewModel.availableBonusLiveData.observe(this) {
            viewBinding.lvLoyaltyBonuses.setAvailableBonus(it)
            viewBinding.lclLoyaltyCards.bonuses = it
            // The raw amount is formatted with a divisor of 100 and then placed into the price
            // format string.
            bottomSheetViewBinding.vgLayoutLoyaltyFilter.txtBsdLoyaltyBonuses.text = String.format(
                priceFormat,
                it.toFormattedString(division = 100.0)
            )
        }
        viewModel.pendingBonusLiveData.observe(this, viewBinding.lvLoyaltyBonuses::setExpectedBonus)
        viewModel.cardListLiveData.observe(this) { viewBinding.lclLoyaltyCards.setCards(*it.toTypedArray()) }
        // The initial date range is only applied to the filter list once
        viewModel.transactionFilterDateRangeLiveData.apply {
            // Observes without a lifecycle and unregisters on the first value. From then on, only
            // user choices made through the adapter change its selected range.
            observeForever(object : Observer<Pair<Date, Date>?> {
                override fun onChanged(t: Pair<Date, Date>?) {
                    removeObserver(this)
                    transactionDateFilterListAdapter.selectedDateRange = t
                }
            })
        }
        viewModel.transactionFilterTypeListLiveData.observe(this) { invalidateTransactionFilterTypeButtons() }
        viewModel.transactionsLiveData.observe(this) {
            // The filter row check below reads the current filter values, so it runs after each
            // new list is set.
            transactionListAdapter.setNewData(it)
            val transactionFilterLayout = bottomSheetViewBinding.vgLayoutLoyaltyFilter
            // The filter row is hidden when the loaded list is empty and no filter is applied.
            transactionFilterLayout.root.isGone = it.transactions.isEmpty() &&
                viewModel.transactionFilterTypeListLiveData.value.isNullOrEmpty() &&
                viewModel.transactionFilterDateRangeLiveData.value == null
        }
    }

    private fun configureBonusesHeaderVisibility() {
        if (viewModel.isUserAvailableLiveData.value.isTrue()) {
            // Alpha is reset to 0 before showWithAnimation, so the header fades in again every
            // time the flag emits.
            viewBinding.vgAuthorizedHeader.apply {
                alpha = 0f
                showWithAnimation()
            }
            viewBinding.vgUnauthorizedHeader.hide()
        } else {
            viewBinding.vgUnauthorizedHeader.apply {
                alpha = 0f
                showWithAnimation()
            }
            viewBinding.vgAuthorizedHeader.hide()
        }
    }

    private fun configureBottomSheet() {
        // Visibility is set before the early return, so unauthorized users end up with the sheet
        // hidden and nothing else configured.
        invalidateBottomSheetVisibility()
        if (viewModel.isUserAvailableLiveData.value.isNullOrFalse()) return
        configureBottomSheetSrl()
        configureBottomSheetTransactionRecyclerView()
        configureBottomSheetTransactionFilter()
        // Peek height is set up before the callback exists, so its first pass runs without
        // restyling the sheet.
        configureBottomSheetPeekHeight()
        configureBottomSheetCallback()
        configureBottomSheetTouchDelegate()
    }

    private fun invalidateTransactionFilterTypeButtons() {
        // A null filter list leaves both chips unchecked.
        val filterType = viewModel.transactionFilterTypeListLiveData.value
        bottomSheetViewBinding.vgLayoutLoyaltyFilter.ccvLoyaltyFilterCredited.isChecked =
            filterType?.contains(LoyaltyTransactionStatus.CREDITED) ?: false
        bottomSheetViewBinding.vgLayoutLoyaltyFilter.ccvLoyaltyFilterDebited.isChecked =
            filterType?.contains(LoyaltyTransactionStatus.DEBITED) ?: false
    }

    private fun invalidateBottomSheetVisibility() {
        bottomSheetViewBinding.root.isVisible = viewModel.isUserAvailableLiveData.value.isTrue()
    }

    private fun configureBottomSheetSrl() {
        bottomSheetViewBinding.rvLoyaltyTransactions.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The header, and the second child of the list's parent if there is one, are
                // activated while the list is scrolled away from its top.
                bottomSheetViewBinding.vgLoyaltyHeader.isActivated = recyclerView.canScrollVertically(-1)
                (bottomSheetViewBinding.rvLoyaltyTransactions.parent as ViewGroup).getOrNull<View>(1)?.apply {
                    isActivated = recyclerView.canScrollVertically(-1)
                }
            }
        })
        bottomSheetViewBinding.srlLoyaltyTransactions.setOnRefreshListener { viewModel.refreshTransactionList() }
    }

    private fun configureBottomSheetTransactionRecyclerView() {
        with(transactionListAdapter) {
            // The empty view and the load-more wiring are set before the adapter is attached to
            // the RecyclerView.
            setEmptyView(bottomSheetEmptyViewBinding.root)
            setOnLoadMoreListener(this@LoyaltyActivity, bottomSheetViewBinding.rvLoyaltyTransactions)
            setLoadMoreView(LoadMoreView())
            onLoyaltyTransactionItemClickListener = this@LoyaltyActivity
            onLoyaltyTransactionSoonExpireHeaderItemClickListener = this@LoyaltyActivity
        }
        bottomSheetViewBinding.rvLoyaltyTransactions.adapter = transactionListAdapter
        // The empty-state button opens the loyalty rules page, the same as the toolbar info
        // button.
        bottomSheetEmptyViewBinding.lbLayoutLoyaltyTransactionEmpty.setOnLoadingButtonClickListener(this@LoyaltyActivity)
    }

    private fun configureBottomSheetTransactionFilter() {
        val transactionFilterLayout = bottomSheetViewBinding.vgLayoutLoyaltyFilter
        transactionDateFilterListAdapter.onDateRangeSelectedListener = this
        transactionFilterLayout.rvDoctorFilter.adapter = transactionDateFilterListAdapter
    }

    private fun configureBottomSheetPeekHeight() {
        // The handle indicator's height with margins is the smallest peek height allowed, and it
        // is also added to the measured content height.
        val minTouchTargetSize = bottomSheetViewBinding.vBsdLoyaltyHandleIndicator.getHeightWithMargins()
        // Captured by both listeners: the height observer writes it and the layout listeners reuse
        // the last value.
        var availableHeight = 0

        viewBinding.clLoyalty.observeHeightDifference(
            contentBefore = arrayOf(viewBinding.ablLoyalty, viewBinding.nsvLoyalty[0]),
            contentAfter = arrayOf(
                bottomSheetViewBinding.root,
                bottomSheetViewBinding.vgLoyaltyHeader,
                bottomSheetViewBinding.vgLayoutLoyaltyFilter.root
            )
        ) { _, it ->
            availableHeight = it
            invalidateBottomSheetPeekHeight(minTouchTargetSize, availableHeight)
            bottomSheetCallback?.invalidate()
        }
        // Runs once right away with availableHeight still 0, so the peek comes only from the first
        // item or the empty text until the observer reports.
        invalidateBottomSheetPeekHeight(minTouchTargetSize, availableHeight)
        // Any layout change in the sheet, its header or the filter row triggers a new peek
        // calculation and a restyle.
        arrayOf(
            bottomSheetViewBinding.root,
            bottomSheetViewBinding.vgLoyaltyHeader,
            bottomSheetViewBinding.vgLayoutLoyaltyFilter.root
        ).forEach { container ->
            container.addOnLayoutChangeListenerAdapter {
                invalidateBottomSheetPeekHeight(minTouchTargetSize, availableHeight)
                bottomSheetCallback?.invalidate()
            }
        }
    }

    // Peek height covers the first item (or the empty text), limited to half of the sheet;
    // the scroll content gets the same bottom margin so it is not hidden by the sheet
    private fun invalidateBottomSheetPeekHeight(handleIndicatorReservedHeight: Int, availableHeight: Int) {
        // Any exception thrown while measuring is caught and dropped, which leaves the previous
        // peek height and margin in place.
        runCatching {
            // With no transactions, the empty text container's height is used. Otherwise the first
            // visible child of the list is used, or 0 if there is none.
            val currentHeight = viewModel.transactionsLiveData.value?.transactions.let {
                if (it.isNullOrEmpty()) bottomSheetEmptyViewBinding.vgLayoutLoyaltyTransactionsEmptyTextContainer.height
                else bottomSheetViewBinding.rvLoyaltyTransactions.getOrNull<View>(0)?.height ?: 0
            } + handleIndicatorReservedHeight
            // Example: available 300, first item 120 plus handle 40 gives 160. The larger value,
            // 300, is then clamped to the range 40 through half of a 1000 px sheet, which is 500,
            // so the peek is 300.
            val peekHeight = maxOf(availableHeight, currentHeight)
                .coerceIn(handleIndicatorReservedHeight, bottomSheetViewBinding.root.height / 2)
            // The peek is written only when it differs. Layout listeners call this method, so
            // setting it every time would animate and relayout again and again.
            if (bottomSheetBehavior.peekHeight != peekHeight) {
                bottomSheetBehavior.setPeekHeight(peekHeight, true)
            }
            // The scroll content's first child gets a bottom margin equal to the peek, so its end
            // can scroll above the collapsed sheet.
            viewBinding.nsvLoyalty[0]?.apply {
                if (((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) != peekHeight) {
                    updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = peekHeight }
                }
            }
        }
    }

    private fun configureBottomSheetCallback() {
        bottomSheetCallback = LoyaltyTransactionBottomSheetCallback()
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback!!)
        // Forces the collapsed state after the callback is registered, so the callback is notified
        // of it.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    // While the sheet is open, touches on the delegate view are passed to the transactions refresh layout
    private fun configureBottomSheetTouchDelegate() {
        bottomSheetViewBinding.vTouchDelegate.setOnTouchListener { _, event ->
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                // Stops ancestors from intercepting so the rest of the gesture reaches the refresh
                // layout. Returning true consumes the event.
                bottomSheetViewBinding.vTouchDelegate.parent.requestDisallowInterceptTouchEvent(true)
                bottomSheetViewBinding.srlLoyaltyTransactions.dispatchTouchEvent(event)
                true
            } else {
                // When the sheet is collapsed, the event is not consumed and interception is
                // allowed again, so the sheet can be dragged.
                bottomSheetViewBinding.vTouchDelegate.parent.requestDisallowInterceptTouchEvent(false)
                false
            }
        }
    }

    private fun openLoyaltyProgramRules() {
        // The URL is looked up by tag from the DI container each time.
        navigable.openWebView(this, di.direct.instance(tag = "ABOUT_US_URL"))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_loyalty_rules_info -> openLoyaltyProgramRules()
            R.id.btn_authorize -> {
                // finishAffinity closes this activity and the ones below it in the task after auth
                // is opened.
                navigable.openAuth(this, true)
                finishAffinity()
            }
            R.id.ccv_loyalty_filter_credited -> {
                (v as CheckableChipView).apply {
                    // Toggled first, so isChecked already holds the new state when choosing
                    // between add and remove.
                    toggle()
                    if (isChecked) viewModel.addTransactionFilter(LoyaltyTransactionStatus.CREDITED)
                    else viewModel.removeTransactionFilter(LoyaltyTransactionStatus.CREDITED)
                }
            }
            R.id.ccv_loyalty_filter_debited -> {
                (v as CheckableChipView).apply {
                    toggle()
                    if (isChecked) viewModel.addTransactionFilter(LoyaltyTransactionStatus.DEBITED)
                    else viewModel.removeTransactionFilter(LoyaltyTransactionStatus.DEBITED)
                }
            }
        }
    }

    override fun onLoyaltyTransactionDateFilterRangeChanged(selectedDateRange: Pair<Date, Date>?) {
        // The adapter's choice is passed to the view model, which owns the range from then on.
        viewModel.setTransactionFilterDateRange(selectedDateRange)
    }

    /**
     * Express consultation, medicaments and doctor catalog cards all open the main tab with the
     * card attached.
     */
    override fun onLoyaltyCardExpressConsultationClick(cardModel: LoyaltyCardModel) {
        navigable.openMain(this, MainTab.MAIN, cardModel)
    }

    override fun onLoyaltyCardPharmacyMedicamentsClick(cardModel: LoyaltyCardModel) {
        navigable.openMain(this, MainTab.MAIN, cardModel)
    }

    override fun onLoyaltyCardDoctorCatalogClick(cardModel: LoyaltyCardModel) {
        navigable.openMain(this, MainTab.MAIN, cardModel)
    }

    override fun onLoyaltyCardParseWebUrlClick(cardModel: LoyaltyCardModel) {
        cardModel.targetUrl?.apply {
            // The main screen is opened only from the view model's callback, after the URL has
            // been parsed and saved.
            viewModel.parseAndSaveWebUrlToDeepLinkInfo(this) {
                finishAffinity()
                navigable.openMain(this@LoyaltyActivity, MainTab.MAIN, cardModel)
            }
        }
    }

    override fun onLoyaltyCardWebUrlClick(cardModel: LoyaltyCardModel) {
        cardModel.targetUrl?.apply {
            // With no target URL, a toast is shown instead of opening anything.
            navigable.openWebView(this@LoyaltyActivity, this)
        } ?: run {
            showToastSimple { setText("URL is not present") }
        }
    }

    override fun onLoyaltyCardOtherClick(cardModel: LoyaltyCardModel) {
        cardModel.targetUrl?.apply {
            navigable.openWebView(this@LoyaltyActivity, this)
        } ?: run {
            showToastSimple { setText("Unhandled card type") }
        }
    }

    override fun onLoadingButtonClick(v: LoadingButton) = openLoyaltyProgramRules()

    /**
     * The bonus amount is ignored; the click only scrolls the list back to its first item.
     */
    override fun onLoyaltyTransactionSoonExpireHeaderItemClick(soonExpireBonuses: Long) {
        bottomSheetViewBinding.rvLoyaltyTransactions.smoothScrollToStart()
    }

    override fun onLoadMoreRequested() = viewModel.loadMoreTransactions()

    override fun onLoadingStateChanged(state: LoadingState<LoyaltyLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Stops the screen's refresh spinner on any state that is not active, whether complete or
        // failed.
        if (state.request == RefreshLoyaltyBonusesAndButtonsLaunchRequest) {
            if (state !is ActiveLoadingState) viewBinding.srlLoyalty.finishRefresh()
        } else if (state.request == LoyaltyTransactionRefreshLaunchRequest) {
            if (state is ActiveLoadingState) {
                // Load-more is turned off while the first page reloads, so a paging request cannot
                // overlap the refresh.
                transactionListAdapter.setEnableLoadMore(false)
            } else if (state is CompleteLoadingState) {
                bottomSheetViewBinding.srlLoyaltyTransactions.finishRefresh()
                // After a refresh, the footer and the listener are attached again if there is
                // another page. Otherwise the footer shows the end state.
                if (viewModel.hasNextTransactionPage) {
                    transactionListAdapter.apply {
                        setEnableLoadMore(true)
                        setLoadMoreView(LoadMoreView())
                        setOnLoadMoreListener(this@LoyaltyActivity, bottomSheetViewBinding.rvLoyaltyTransactions)
                    }
                } else transactionListAdapter.loadMoreEnd(true)
            } else {
                // Any other state, such as a failure, only stops the spinner; load-more stays
                // disabled.
                bottomSheetViewBinding.srlLoyaltyTransactions.finishRefresh()
            }
        } else if (state.request == LoyaltyTransactionLoadMoreLaunchRequest) {
            if (state is ActiveLoadingState) {
                // Starting a load-more stops any pull-to-refresh spinner still showing.
                bottomSheetViewBinding.srlLoyaltyTransactions.finishRefresh()
            } else if (state is CompleteLoadingState) {
                if (viewModel.hasNextTransactionPage) transactionListAdapter.loadMoreComplete()
                else transactionListAdapter.loadMoreEnd(true)
            } else {
                // Any state other than active or complete puts the footer into its failed state.
                transactionListAdapter.loadMoreFail()
            }
        }
    }

    /**
     * Transaction item clicks do nothing.
     */
    override fun onLoyaltyTransactionItemClick(transactionModel: LoyaltyTransactionModel) = Unit

    /**
     * Maps the sheet's slide offset, 0 when collapsed and 1 when expanded, onto corner radius,
     * filter row margin and empty-state positions. invalidate replays this for the current state
     * after a layout change.
     */
    inner class LoyaltyTransactionBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {

        private val interpolator = AccelerateDecelerateInterpolator()
        /**
         * Read once, when the callback is created in configureBottomSheetCallback.
         */
        private val indicatorHeight = bottomSheetViewBinding.vBsdLoyaltyHandleIndicator.getHeightWithMargins()
        /**
         * Holds the last offset received, reused by invalidate while the sheet is dragging or
         * settling.
         */
        private var lastSlideOffset = 0f
        /**
         * The radius runs from 0 up to the dimension that the theme attribute points to.
         */
        private val cornerRadiusRange = 0f..getAttribute(R.attr._dimen_btn_corner_radius)!!.resourceId.let {
            resources.getDimension(it)
        }

        fun invalidate() {
            val offset = when (bottomSheetBehavior.state) {
                BottomSheetBehavior.STATE_COLLAPSED -> 0f
                BottomSheetBehavior.STATE_EXPANDED -> 1f
                // Half-expanded has no offset of its own, so the value is derived from where half
                // the sheet height falls between the peek height and the full height.
                BottomSheetBehavior.STATE_HALF_EXPANDED -> (bottomSheetBehavior.peekHeight.toFloat()
                    ..bottomSheetViewBinding.root.height.toFloat()).fractionAt(bottomSheetViewBinding.root.height / 2f)

                else -> lastSlideOffset
            }
            // Goes through onSlide, so a replay also updates lastSlideOffset.
            onSlide(bottomSheetViewBinding.root, offset)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            lastSlideOffset = slideOffset
            // Equals 1 when collapsed and 0 when expanded; the empty text below is positioned with
            // it.
            val progressOffset = 1f - slideOffset
            // Styling is driven by how far the offset lies between the half-expanded point and 1.
            // Below that range, everything stays in its collapsed look.
            val stretchRange = (bottomSheetBehavior.peekHeight.toFloat()..bottomSheetViewBinding.root.height.toFloat())
                .fractionAt(bottomSheetViewBinding.root.height / 2f)..1f
            bottomSheetViewBinding.root.apply {
                // The sheet keeps its full corner radius until the half-expanded point is passed,
                // then loses it as it nears full expansion.
                setCornerRadius(cornerRadiusRange.atFraction(1f - slideOffset.subFraction(stretchRange)))
            }

            // The filter row starts fading in halfway through the stretch range.
            val emptyListMaxTranslation = stretchRange.atFraction(0.5f)
            bottomSheetEmptyViewBinding.imgLayoutLoyaltyTransactionsEmpty.apply {
                // The empty image slides up by its top position and is hidden at the start of the
                // range. It reaches its normal place and full opacity once fully expanded.
                translationY = -(0f..top.toFloat()).atFraction(1f - slideOffset.subFraction(stretchRange))
                alpha = slideOffset.subFraction(stretchRange)
            }
            val filterProgressOffsetWithinRange = slideOffset.subFraction(stretchRange, interpolator)
            val filterProgressOffset = slideOffset.subFraction(emptyListMaxTranslation..1f)
            bottomSheetViewBinding.vgLayoutLoyaltyFilter.root.apply {
                // A negative top margin as high as the row itself pulls the filter row up out of
                // view; the margin eases back to 0 through the interpolator as the sheet expands.
                val filterMaxTranslation = -(0f..height.toFloat()).atFraction(1f - filterProgressOffsetWithinRange).roundToInt()
                // The margin is rewritten only when it changed or the row has no height yet, to
                // avoid needless layout passes.
                if (height < 1 ||
                    ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) != filterMaxTranslation
                ) updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = filterMaxTranslation }
                alpha = filterProgressOffset
            }
            bottomSheetEmptyViewBinding.vgLayoutLoyaltyTransactionsEmptyTextContainer.apply {
                // Centers the text in the peek area below the handle. Example: peek 300, handle
                // 40, text 100 gives (300-40-100)/2 = 80. A negative result is clamped to 0.
                val verticalTextOffset = (bottomSheetBehavior.peekHeight - indicatorHeight - height).toFloat().div(2f)
                    .coerceAtLeast(0f)
                val textMaxTranslation = valueAtFraction(0f, verticalTextOffset, progressOffset)
                // When collapsed, the text moves up by its top position and down by the centering
                // offset; both parts go to 0 when fully expanded.
                translationY = -(0f..top.toFloat()).atFraction(progressOffset) + textMaxTranslation
            }
        }

        override fun onStateChanged(bottomSheet: View, state: Int) {
            // Collapsing scrolls the list back to its start, so the next peek shows the first
            // item, which the peek height was measured from.
            if (state == BottomSheetBehavior.STATE_COLLAPSED) bottomSheetViewBinding.rvLoyaltyTransactions.smoothScrollToStart()
        }
    }
}
