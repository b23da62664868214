/*
 * Runs a medicament search screen: typing sends the trimmed query to the view model, and observers
 * show recent searches, categories, medicament results and a cart buy bar. Clicks on adapter items
 * either call view model cart actions or navigate, and choosing a category, or a catalog result
 * from a child screen, returns a result to the caller and finishes. Removing a cart item goes
 * through a bottom sheet tagged with removeMedicamentDialog. Its right button keeps the sheet open
 * in a loading state until the remove request's loading state leaves active, and then the sheet is
 * dismissed. A search analytics event is logged at most once per lastSearchUrl, on buy or on
 * finish.
 */
package io.devlight.pharmacy.medicament.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.atFraction
import io.devlight.core.common.extension.nonNull
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.LeftDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.addOnLayoutChangeListenerAdapter
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.propagateTouchEventToTargetView
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setScale
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.extension.smoothSnapToPosition
import io.devlight.core.platform.extension.stopDialogLoading
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.MedicamentCartRemoveMedicamentLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentSearchRefreshLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.model.medicament.MedicamentCategoryListResultModel
import io.devlight.model.medicament.MedicamentModel
import io.devlight.model.recentsearch.RecentSearchModel
import io.devlight.navigation.DeliveryNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.pharmacy.medicament.adapter.delegate.MedicamentListAdapterDelegate
import io.devlight.pharmacy.medicament.search.databinding.ActivityMedicamentSearchBinding
import io.devlight.searchentity.adapter.list.SearchListAdapter
import io.devlight.searchentity.di.adapter.list.searchEntityListModule
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.android.subDI

/**
 * The activity itself is the click listener for the container and clear button, the loading
 * listener for the buy button and the item listener of the search adapter, so every user action
 * ends up in one of its overrides below.
 */
class MedicamentSearchActivity : BaseActivity<PharmacyLaunchRequest, ActivityMedicamentSearchBinding, MedicamentSearchViewModel>(),
    View.OnClickListener, LoadingButton.OnLoadingButtonClickListener, SearchListAdapter.OnSearchItemClickListener {

    /**
     * Child DI container built on the parent's bindings plus searchEntityListModule; the
     * instance() delegates below resolve from this container.
     */
    override val di: DI by subDI({ super.di }, copy = Copy.NonCached) {
        import(searchEntityListModule)
    }

    override val viewBinding by lazy {
        ActivityMedicamentSearchBinding.inflate(layoutInflater)
    }
    /**
     * Created in configureList; the result observer and onLoadingStateChanged call into it, so it
     * must be assigned before either fires.
     */
    private lateinit var emptyView: EmptyView
    /**
     * The view model comes from a ViewModelProvider using the factory resolved from DI, so the
     * same instance survives configuration changes.
     */
    override val viewModel: MedicamentSearchViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(MedicamentSearchViewModel::class.java)
    }
    private val deliveryNavigable: DeliveryNavigable by instance()
    private val medicamentNavigable: MedicamentNavigable by instance()
    private val listAdapter: SearchListAdapter by instance()
    /**
     * Fragment tag used both to show the remove dialog and to recognise it in every dialog
     * callback and in stopDialogLoading.
     */
    private val removeMedicamentDialog = "removeMedicamentDialog"

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // configureList must run before configureSearchInput, because pushing a restored query can
        // trigger result emissions that touch emptyView.
        configureSrl()
        configureList()
        configureSearchInput()

        setOnLoadingButtonClickListenerTo(this, viewBinding.btnMedicamentSearchCartBuy)

        setClickListenerTo(viewBinding.vgMedicamentSearchContainer, viewBinding.btnMedicamentSearchClear)
        putAutoHideKeyboardIgnoreView(viewBinding.vgMedicamentSearchContainer)
    }

    override fun configureObserver() {
        super.configureObserver()

        // The pair's first value is the text; the second value is converted with toInt before it
        // is passed to setImage.
        viewModel.emptyViewTextAndDrawableLiveData.observe(this) { it ->
            emptyView.setText(it.first)
            emptyView.setImage(it.second.toInt())
        }
        // Each result emission rechecks the buy bar against the current cart value. When
        // searchOnlyCategories is true, the medicament section is passed as null, so only recent
        // and category items are shown.
        viewModel.searchResultListLiveData.observe(this) {
            configureApplyToCartButtonVisibility(viewModel.medicamentCartLiveData.value?.drugs, it.medicamentListResultModel.medicamentList)
            listAdapter.setNewData(
                recentSearchList = it.recentSearchList,
                medicamentCategoryListResultModelList = it.medicamentCategoryListResultModelList,
                medicamentListResultModel = if (viewModel.searchOnlyCategories) null else it.medicamentListResultModel,
            )
        }
        viewModel.medicamentCartLiveData.observe(this) {
            // Uses the latest result list, or an empty list if none has arrived yet. The provider
            // is cast to MedicamentListAdapterDelegate so rows can reflect what is in the cart;
            // the cast throws if the provider is of another type.
            configureApplyToCartButtonVisibility(it?.drugs, viewModel.searchResultListLiveData.value?.medicamentListResultModel?.medicamentList ?: emptyList())
            (listAdapter.searchMedicamentItemProvider as MedicamentListAdapterDelegate).setCartMedicamentList(it?.drugs ?: emptyList())
        }
    }

    /**
     * The button text is a plural of the cart size, and the bar is hidden when the cart is null or
     * empty or the result list is empty. Example: 2 drugs in the cart with 5 results shows the
     * bar; 3 drugs with 0 results sets the text but keeps the bar hidden.
     */
    private fun configureApplyToCartButtonVisibility(medicamentsFromCartList: List<MedicamentModel>?, medicamentList: List<MedicamentModel>) {
        val medicamentsFromCartCount = medicamentsFromCartList?.size ?: 0
        viewBinding.btnMedicamentSearchCartBuy.setText(
            resources.getQuantityStringZeroCompat(
                R.plurals.plurals_medicament_order_count,
                medicamentsFromCartCount,
                medicamentsFromCartCount.toString()
            )
        )
        viewBinding.vgMedicamentSearchCartApplyCart.isGone = medicamentsFromCartList.isNullOrEmpty() || medicamentList.isEmpty()
    }

    private fun configureSrl() {
        // Pull-to-refresh loads nothing here: it opens the keyboard on the input and ends the
        // refresh at once.
        viewBinding.srlMedicamentSearch.setOnRefreshListener {
            showKeyboard(this, viewBinding.etxtMedicamentSearch)
            it.finishRefresh()
        }
        val scale = 1.0f..1.3f
        viewBinding.srlMedicamentSearch.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(
                header: RefreshHeader?, isDragging: Boolean, percent: Float,
                offset: Int, headerHeight: Int, maxDragHeight: Int
            ) {
                // Drag percent can exceed 1 while over-pulling, so it is clamped first. For
                // example, 1.4 becomes 1.0, and the illustration stays at the top of the 1.0..1.3
                // scale range.
                viewBinding.imgMedicamentSearch.setScale(scale.atFraction(percent.coerceIn(0.0f, 1.0f)))
            }
        })
    }

    private fun configureList() {
        emptyView = EmptyView(this)
        listAdapter.setEmptyView(emptyView)

        viewBinding.rvMedicamentSearch.adapter = listAdapter
        listAdapter.onSearchItemClickListener = this@MedicamentSearchActivity
        // Each layout change of the cart bar re-syncs the list's bottom margin, so the bar never
        // covers the last rows as it appears, disappears or changes height.
        viewBinding.vgMedicamentSearchCartApplyCart.addOnLayoutChangeListenerAdapter {
            invalidateRecyclerViewBottomOffset()
        }
    }

    private fun configureSearchInput() {
        viewBinding.etxtMedicamentSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Fires on every edit, including programmatic setText calls. For example, "
                // aspirin " is sent as "aspirin", and clearing the input sends an empty query.
                viewModel.searchQueryLiveData.value = s.nonNull.trim().toString()
                invalidateClearButton()
            }
        })
        // Text already in the field at setup is pushed as it is, so the view model sees it without
        // waiting for an edit; empty text is not pushed.
        val searchQueryString = viewBinding.etxtMedicamentSearch.text.nonNull
        if (searchQueryString.isNotEmpty()) {
            viewModel.searchQueryLiveData.value = searchQueryString
        }
        invalidateClearButton()

        // Touches on the input are also forwarded to the search illustration view
        viewBinding.etxtMedicamentSearch.propagateTouchEventToTargetView(viewBinding.vgMedicamentSearchContainer) {
            // A copy is obtained, delivered to lgvMedicamentSearch and recycled right away, while
            // the untouched original is returned so the input still handles it.
            MotionEvent.obtain(this).also { eventCopy -> viewBinding.lgvMedicamentSearch.onTouchEvent(eventCopy) }.recycle()
            this
        }
    }

    private fun invalidateClearButton() {
        val isEmptyText = viewBinding.etxtMedicamentSearch.text.nonNull.isEmpty()
        // The transition is started before the visibility change so the clear button's appearance
        // or disappearance is animated.
        viewBinding.vgMedicamentSearchContainer.tryBeginDelayedTransition()
        viewBinding.btnMedicamentSearchClear.isGone = isEmptyText
    }

    private fun invalidateRecyclerViewBottomOffset() {
        val viewOffsetHeight = viewBinding.vgMedicamentSearchCartApplyCart.height
        val currentViewBottomMargin = (viewBinding.rvMedicamentSearch.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

        // The margin is written only when it differs from the bar height, which avoids requesting
        // a new layout when nothing has changed.
        if (currentViewBottomMargin != viewOffsetHeight) {
            val layoutParams = viewBinding.rvMedicamentSearch.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = viewOffsetHeight
            viewBinding.rvMedicamentSearch.layoutParams = layoutParams
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Tapping anywhere in the container moves focus to the input.
            R.id.vg_medicament_search_container -> {
                viewBinding.etxtMedicamentSearch.requestFocus()
            }
            R.id.btn_medicament_search_clear -> {
                // Setting null text runs the TextWatcher, which sends an empty query and hides the
                // clear button.
                viewBinding.etxtMedicamentSearch.setText(null)
            }
        }
    }

    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.btn_medicament_search_cart_buy -> {
                // Does nothing while the cart value is null; cartId!! throws if the cart has no
                // id. The analytics event is logged in either case.
                viewModel.medicamentCartLiveData.value?.let {
                    deliveryNavigable.openDeliveryList(this, it.cartId!!, viewModel.cityModel.id)
                }
                logSearchEventIfNeeded()
            }
        }
    }

    override fun onSearchHeaderItemClick(text: String, position: Int) {
        // A header click scrolls the list so that header's position snaps into view.
        viewBinding.rvMedicamentSearch.smoothSnapToPosition(position)
    }

    override fun onSearchRecentItemClick(recentSearch: RecentSearchModel) {
        // The text change goes through the TextWatcher, so the recent query becomes the active
        // search.
        viewBinding.etxtMedicamentSearch.setText(recentSearch.query)
    }

    override fun onSearchRecentDeleteClick(recentSearch: RecentSearchModel) {
        viewModel.clearRecentSearch(recentSearch)
    }

    override fun onSearchMedicamentCategoryItemClick(medicamentCategory: MedicamentCategoryListResultModel) {
        // Picking a category hands it back to the calling screen and closes search.
        setResult(Activity.RESULT_OK, medicamentNavigable.prepareMedicamentSearchCategory(medicamentCategory.category))
        finish()
    }

    override fun onSearchMedicamentItemClick(medicament: MedicamentModel) {
        medicamentNavigable.openMedicamentDetail(this, medicament.id.toInt(), viewModel.cityModel, 11000)
    }

    override fun onSearchMedicamentAddToCartItemClick(medicamentModel: MedicamentModel) {
        // The row whose id matches shows a loading button while the request runs; the loading is
        // cleared by passing null on both error and success.
        viewModel.addMedicamentFromCart(
            medicamentId = medicamentModel.id,
            cityId = viewModel.cityModel.id,
            onStart = {
                listAdapter.searchMedicamentItemProvider.setLoadingButton(viewBinding.rvMedicamentSearch, medicamentModel.id)
            },
            onError = {
                listAdapter.searchMedicamentItemProvider.setLoadingButton(viewBinding.rvMedicamentSearch, null)
            },
            onSuccess = {
                listAdapter.searchMedicamentItemProvider.setLoadingButton(viewBinding.rvMedicamentSearch, null)
            },
        )
    }

    override fun onSearchMedicamentDeleteItemClick(medicamentModel: MedicamentModel) {
        // Any pending quantity-update job is cancelled before the confirmation opens. The
        // medicament is passed as dialog data and comes back in the click callback.
        viewModel.cancelUpdateMedicamentInCarRequestJob()

        RegularBottomSheetDialogFragment.newInstance(
            data = medicamentModel,
            builder = {
                titleTextResId = R.string.medicament_remove_medicament
                leftButtonTextResId = R.string.app_cancel
                rightButtonTextResId = R.string.app_delete
                isCloseButtonVisible = true
            })
            .show(supportFragmentManager, removeMedicamentDialog)
    }

    override fun onSearchMedicamentUpdateToCartItemClick(medicamentModel: MedicamentModel, value: Int) {
        viewModel.updateMedicamentCountToCart(
            modifiedMedicament = medicamentModel,
            quantity = value,
            cityId = viewModel.cityModel.id
        )
    }

    override fun shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ): Boolean? {
        // Only the right (delete) button of the remove dialog returns true, keeping the sheet open
        // in a loading state; every other case defers to the base class.
        if (dialogType == RegularDialogType && dialog.tag == removeMedicamentDialog) {
            when (buttonType) {
                RightDialogButton -> return true
                else -> Unit
            }
        }
        return super.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(dialog, dialogType, buttonType, data)
    }

    override fun onBottomSheetDialogFragmentDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentDismiss(dialog, dialogType, data)
        // Any dismissal of the remove dialog, including the one triggered from
        // onLoadingStateChanged, cancels the removal request job.
        if (dialogType == RegularDialogType && dialog.tag == removeMedicamentDialog) {
            viewModel.cancelRemoveMedicamentFromCartRequestJob()
        }
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        if (dialogType == RegularDialogType && dialog.tag == removeMedicamentDialog) {
            when (buttonType) {
                // data is the MedicamentModel given to newInstance above, so the cast holds for
                // this dialog tag.
                RightDialogButton -> viewModel.removeMedicamentFromCart(
                    (data as MedicamentModel).id,
                    viewModel.cityModel.id
                )
                // Cancel only stops a removal job; the dialog is then closed by the normal button
                // handling.
                LeftDialogButton -> {
                    viewModel.cancelRemoveMedicamentFromCartRequestJob()
                }
                else -> Unit
            }
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<PharmacyLaunchRequest>) {
        super.onLoadingStateChanged(state)
        when (state.request) {
            // Every non-active state of the remove request, success or failure, stops the dialog's
            // loading and dismisses it if a dialog with that tag is still found.
            MedicamentCartRemoveMedicamentLaunchRequest -> {
                if (state !is ActiveLoadingState) {
                    supportFragmentManager.stopDialogLoading(removeMedicamentDialog)?.dismiss()
                }
            }
            MedicamentSearchRefreshLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> {
                        emptyView.setLoading(true)
                    }
                    is CompleteLoadingState -> {
                        // The empty view's loading and the refresh header end on every non-active
                        // state, success or failure.
                        emptyView.setLoading(false)
                        viewBinding.srlMedicamentSearch.finishRefresh()
                    }
                    else -> {
                        emptyView.setLoading(false)
                        viewBinding.srlMedicamentSearch.finishRefresh()
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are checked in order: first a navigation type returned by a child screen, then a
        // plain category result. If neither parses, the screen stays open.
        val navigationType = medicamentNavigable.parseMedicamentNavigationType(resultCode, data)
        when {
            navigationType != null -> {
                when (navigationType) {
                    MedicamentNavigable.MedicamentNavigationType.DoctorCatalog -> {
                        medicamentNavigable.parseMedicamentNavigationDoctorCatalog(data)?.let {
                            // A doctor catalog result is forwarded to the caller unchanged, and
                            // search closes.
                            setResult(Activity.RESULT_OK, medicamentNavigable.prepareMedicamentNavigationDoctorCatalog(it))
                            finish()
                        }
                    }
                    MedicamentNavigable.MedicamentNavigationType.MedicamentCatalog -> {
                        medicamentNavigable.parseMedicamentNavigationMedicamentCatalog(data)?.let {
                            val (city, category) = it
                            // A medicament catalog result is forwarded only when it carries a
                            // city; without one the screen stays open.
                            if (city != null) {
                                setResult(Activity.RESULT_OK, medicamentNavigable.prepareMedicamentNavigationMedicamentCatalog(city, category))
                                finish()
                            }
                        }
                    }
                }
            }
            else -> {
                medicamentNavigable.parseMedicamentSearchCategory(resultCode, data)?.let { category ->
                    setResult(Activity.RESULT_OK, medicamentNavigable.prepareMedicamentSearchCategory(category))
                    finish()
                }
            }
        }
    }

    private fun logSearchEventIfNeeded() {
        // Logs only when a search URL is pending and then clears it, so a buy followed by finish
        // produces one event, not two. The event name depends on whether the last successful
        // search returned data.
        viewModel.lastSearchUrl?.let { url ->
            analyticsHelper.logEvent(
                AnalyticEvent(
                    eventName = if (viewModel.isLastSuccessSearchHasData) {
                        AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_SEARCH_RESULT_ON_FINISH_ACTIVITY
                    } else {
                        AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_SEARCH_EMPTY_RESULT_ON_FINISH_ACTIVITY
                    },
                    eventProps = {
                        toValue(AnalyticsHelper.EventProperty.URL, url)
                    }
                )
            )
            viewModel.lastSearchUrl = null
        }
    }

    override fun finish() {
        // Logging here covers every exit path, including category selection and forwarded catalog
        // results, which all call finish.
        logSearchEventIfNeeded()
        super.finish()
    }
}
