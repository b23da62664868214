/*
 * Runs a courier-delivery checkout screen where the user picks a pharmacy, a delivery option, an
 * address with apartment details, a day and hour slot or urgent delivery, and a payment mode.
 * configureView wires the listeners and builds the address suggestion popup, then starts the
 * pharmacy load. configureObserver chains the view model's LiveData: the first pharmacy is
 * selected, its cart info is loaded, the first courier delivery is picked, and calculate runs.
 * Saved prepare data fills the inputs back in and selects the date tab. The popup and adapter
 * fields are lateinit and set in configureView, so observers that touch them rely on that having
 * run first.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.ListPopupWindow
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import coil.load

import com.google.android.material.tabs.TabLayout

import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.fromUtcToLocal
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.propagateTouchEventToTargetView
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setEditorActionListenerTo
import io.devlight.core.platform.extension.setFocusChangeListenerTo
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.SelectDateAddressActionLaunchRequest
import io.devlight.core.platform.resource.request.SelectDateAddressLaunchRequest
import io.devlight.core.platform.toolbox.TextWatcher
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.model.delivery.DeliveryType
import io.devlight.model.order.pharmacy.OrderDateModel
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderPrepareDataModel
import io.devlight.navigation.DatePickerNavigable
import io.devlight.navigation.DeliveryNavigable
import io.devlight.navigation.PharmacyOrderNavigable
import io.devlight.navigation.SearchAddressNavigable
import io.devlight.pharmacy.delivery.courier.R
import io.devlight.pharmacy.delivery.courier.databinding.ActivitySelectDateAddressBinding
import io.devlight.pharmacy.delivery.courier.dateaddress.list.DatePickerHourListAdapter
import io.devlight.pharmacy.delivery.courier.dateaddress.list.datePickerHourListModule

import java.util.Calendar
import java.util.Date

import kotlin.math.abs

import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.android.subDI
import org.kodein.di.instance

class SelectDateAddressActivity :
    BaseActivity<SelectDateAddressLaunchRequest, ActivitySelectDateAddressBinding, SelectDateAddressViewModel>(),
    View.OnClickListener, TextWatcher,
    RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener,
    DatePickerHourListAdapter.OnDatePickerHourSelectListener {

    override val viewBinding: ActivitySelectDateAddressBinding by viewBindingInflate { ActivitySelectDateAddressBinding.inflate(it) }

    override val viewModel: SelectDateAddressViewModel by viewModel()

    private val datePickerNavigable: DatePickerNavigable by instance()
    private val deliveryNavigable: DeliveryNavigable by instance()
    private val searchAddressNavigable: SearchAddressNavigable by instance()
    private val pharmacyOrderNavigable: PharmacyOrderNavigable by instance()

    /**
     * Child container built on the parent DI that also imports datePickerHourListModule;
     * hourListAdapter below is resolved from it.
     */
    override val di: DI by subDI({ super.di }, copy = Copy.NonCached) { import(datePickerHourListModule) }

    private lateinit var listPopupWindow: ListPopupWindow
    /**
     * Replaced each time new suggestions arrive; the popup's item click listener reads this field,
     * so it always indexes into the list currently shown.
     */
    private lateinit var adapter: ArrayAdapter<SearchAddressModel>
    private lateinit var deliveryAdapter: DeliverySelectAdapter

    private val hourListAdapter: DatePickerHourListAdapter by instance()
    private lateinit var hourEmptyView: EmptyView

    /**
     * Column count of the hour grid, and also the size change in hour items that forces the grid
     * to be measured again.
     */
    val hourSpanCount: Int
        get() = 2

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        val context = this

        setClickListenerTo(
            viewBinding.btnSelectDateAddressConfirm,
            viewBinding.vgAdressSearchContainer,
            viewBinding.btnAddressSearchClear,
            viewBinding.btnAddressSearchMap,
            viewBinding.selectedPharmacy,
            viewBinding.notSelectedPharmacy
        )
        setEditorActionListenerTo(viewBinding.ilAddressComment.inputEditText)

        // Collapses the app bar whenever the comment field gains focus; losing focus leaves the
        // app bar as it is.
        setFocusChangeListenerTo(arrayOf(viewBinding.ilAddressComment)) { _, hasFocus ->
            if (hasFocus) viewBinding.collapsingAppBar.setExpanded(
                false
            )
        }

        // These four listeners copy each input's raw text into the view model on every change; the
        // building input feeds entrance and the floor input feeds flor.
        viewBinding.ilAddressComment.addTextChangeListener(object :
            InputLayout.OnTextChangeListener {
            override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
                viewModel.addressComment = text
            }
        })

        viewBinding.ilAddressApartment.addTextChangeListener(object :
            InputLayout.OnTextChangeListener {
            override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
                viewModel.apartment = text
            }
        })

        viewBinding.ilAddressBuilding.addTextChangeListener(object :
            InputLayout.OnTextChangeListener {
            override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
                viewModel.entrance = text
            }
        })

        viewBinding.ilAddressFloor.addTextChangeListener(object :
            InputLayout.OnTextChangeListener {
            override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
                viewModel.flor = text
            }
        })

        viewBinding.tlAppointmentDetail.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab 0 means today and any other tab means tomorrow; in both cases dateFrom and
                // dateTo get the same value, shifted to UTC and passed through getUtcDayDate.
                tab?.let {
                    if (it.position == 0) {
                        viewModel.selectedOrderDateLiveData.value =
                            OrderDateModel(
                                dateFrom = Date().fromLocalToUtc().getUtcDayDate(),
                                dateTo = Date().fromLocalToUtc().getUtcDayDate()
                            )
                    } else {
                        // The calendar is built in local time and moved forward one day before
                        // conversion, so the day boundary follows the device's zone.
                        val tomorrow = Calendar.getInstance().apply {
                            add(Calendar.DATE, 1)
                        }
                        viewModel.selectedOrderDateLiveData.value =
                            OrderDateModel(
                                dateFrom = tomorrow.time.fromLocalToUtc().getUtcDayDate(),
                                dateTo = tomorrow.time.fromLocalToUtc().getUtcDayDate()
                            )
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // One listener serves both radio groups; onCheckedChanged tells them apart by the checked
        // button id alone.
        viewBinding.rgDeliveryDate.setOnCheckedChangeListener(this)
        viewBinding.rgPayment.setOnCheckedChangeListener(this)

        configureSearchInput()

        listPopupWindow = ListPopupWindow(context, null, R.attr.listPopupWindowStyle)
        listPopupWindow.anchorView = viewBinding.vgAdressSearchContainer
        adapter = ArrayAdapter(
            context,
            R.layout.item_popup, emptyList()
        )
        listPopupWindow.setAdapter(adapter)
        // Dismisses the popup first, then shows the picked address in the search field. setText
        // also runs the search text watcher, so the query and the clear button update before the
        // model is stored in the view model.
        listPopupWindow.setOnItemClickListener { _, _, i, _ ->
            listPopupWindow.dismiss()
            viewBinding.etxtAdressSearch.setText((adapter.getItem(i) as SearchAddressModel).address)
            viewBinding.etxtAdressSearch.clearFocus()
            viewBinding.etxtAdressSearch.hideKeyboard()
            viewModel.address = adapter.getItem(i) as SearchAddressModel
        }

        // Starts the pharmacy load; the pharmacyListLiveData observer picks up the result.
        viewModel.loadPharmacyList()

        viewBinding.rvDelivery.apply {
            layoutManager = GridLayoutManager(context, 2)
        }

        deliveryAdapter =
            DeliverySelectAdapter(
                onChangedFilter = { }
            )
        viewBinding.rvDelivery.adapter = deliveryAdapter
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.run {
            // The first pharmacy is selected automatically and its cart info is requested; a null
            // id is sent as 0, and an empty list selects nothing.
            pharmacyListLiveData.observe(this@SelectDateAddressActivity) {
                it.firstOrNull()?.let { firstPharmacy ->
                    viewModel.setPharmacy(firstPharmacy)
                    viewModel.loadMedicamentCartInfo(firstPharmacy.id?.toInt() ?: 0)
                }
            }
            pharmacy.observe(this@SelectDateAddressActivity) { pharmacyModel ->
                viewBinding.selectedPharmacy.isVisible = pharmacyModel != null
                viewBinding.notSelectedPharmacy.isVisible = pharmacyModel == null

                pharmacyModel?.let { pharmacy ->
                    viewBinding.imgItemDeliveryIcon.load(pharmacy.image) {
                        crossfade(true)
                        placeholder(R.drawable.img_clinic_placeholder)
                        error(R.drawable.img_clinic_placeholder)
                    }

                    viewBinding.txtAppointmentCreateAdress.setTextOrGone(pharmacy.address)
                    viewBinding.txtAppointmentCreateName.text = pharmacy.name
                    viewBinding.txtAppointmentCreateWork.text = pharmacy.bookingInfo
                }
            }
            // Self-pickup entries are removed, so only courier options are listed. When any
            // remain, the first is marked checked before the list is submitted, its id becomes the
            // chosen delivery, and the totals are recalculated. An empty result selects nothing
            // and clears the list.
            medicamentMobCartInfoLiveData.observe(this@SelectDateAddressActivity) {
                val deliveryItems = it.deliveries
                    .filter { item -> item.type != DeliveryType.SELF_DELIVERY.key }
                deliveryItems.apply {
                    if (isNotEmpty()) {
                        firstOrNull()?.isChecked = true
                        viewModel.setDelivery(deliveryItems.firstOrNull()?.id)
                        viewModel.calculate()
                    }
                }
                deliveryAdapter.submitList(deliveryItems)
            }
            pharmacyOrderCreateDataModelLiveData.observe(this@SelectDateAddressActivity, Observer<PharmacyOrderCreateDataModel?> { dataModel ->
                dataModel?.pharmacyOrderModel?.deliveryInfo.let { deliveryInfo ->

                }
                viewBinding.llSelectDateAddressDeliverySum.tryBeginDelayedTransition()
            })

            configureHourList()

            formattedAddressLiveData.observe(this@SelectDateAddressActivity) {
                viewBinding.apply {
                    val primaryText: String
                    val secondaryText: String
                    val secondaryTextColor: Int
                    val iconColor: Int

                    if (it.isNullOrEmpty()) {
                        primaryText = getString(R.string.delivery_courier_select_address_primary)
                        secondaryText = getString(R.string.delivery_courier_select_address_action)
                        secondaryTextColor = getAttributeColor(R.attr._color_txt_accent)
                        iconColor = getAttributeColor(R.attr._color_ic_accent)
                    } else {
                        primaryText = it
                        secondaryText = getString(R.string.app_change)
                        secondaryTextColor = getAttributeColor(R.attr._color_txt_hint)
                        iconColor = getAttributeColor(R.attr._color_ic_primary)
                    }
                }
            }
            // The confirm button's enabled state follows the view model; onEditorAction also
            // checks it before confirming from the keyboard.
            isConfirmBtnEnableLiveData.observe(this@SelectDateAddressActivity) {
                viewBinding.btnSelectDateAddressConfirm.isEnabled = it
            }
            selectedAddressErrorLiveData.observe(this@SelectDateAddressActivity) {
                viewBinding.llSelectAddressError.isVisible = it
            }
            // Pair values become the labels of the two date tabs, first for tab 0 and second for
            // tab 1; null leaves the labels as they are.
            formattedDateDaysLiveData.observe(this@SelectDateAddressActivity) {
                it?.let {
                    viewBinding.tlAppointmentDetail.getTabAt(0)?.text = it.first
                    viewBinding.tlAppointmentDetail.getTabAt(1)?.text = it.second
                }
            }
            isUrgentDeliveryLiveData.observe(this@SelectDateAddressActivity) {
                viewBinding.run {

                    // The group listener is detached while the buttons are set, so
                    // onCheckedChanged does not run and the urgent branch cannot clear
                    // orderDateLiveData in response to this update. It is attached again
                    // afterwards.
                    rgDeliveryDate.setOnCheckedChangeListener(null)
                    rbDeliveryUrgent.isChecked = it
                    rbDeliverySelectDate.isChecked = !it
                    rgDeliveryDate.setOnCheckedChangeListener(this@SelectDateAddressActivity)

                    llInnerContainer.tryBeginDelayedTransition()
                }
                viewModel.calculate()
            }

            // An empty result hides the popup and keeps the old adapter. A non-empty result gets a
            // fresh adapter, and the popup opens only if it is closed and the search field has
            // focus.
            searchListLiveData.observe(this@SelectDateAddressActivity) {
                if (it.isEmpty()) {
                    if (listPopupWindow.isShowing) {
                        listPopupWindow.dismiss()
                    }
                    return@observe
                }

                adapter = ArrayAdapter(
                    this@SelectDateAddressActivity,
                    R.layout.item_popup, it
                )

                listPopupWindow.setAdapter(adapter)
                if (!listPopupWindow.isShowing && viewBinding.etxtAdressSearch.isFocused) {
                    listPopupWindow.show()
                }
            }

            // The building input is hidden only when buildingFound is true; null or false keeps it
            // visible. Totals are recalculated for each new address value, including null.
            adressLiveData.observe(this@SelectDateAddressActivity) {
                it?.let {
                    viewBinding.ilAddressBuilding.isVisible = it.buildingFound != true
                }
                viewModel.calculate()
            }
            // Restores a saved order: the address model goes to the view model and the text fields
            // are filled, with null parts becoming empty text. Dates are set up only for
            // non-urgent orders.
            orderPrepareDataLiveData.observe(this@SelectDateAddressActivity, Observer<PharmacyOrderPrepareDataModel?> {
                it?.let {

                    it.address?.let { address ->
                        viewModel.setAddressModel(address)
                    }
                    viewBinding.etxtAdressSearch.setText(it.address?.address)
                    viewBinding.ilAddressBuilding.text = it.address?.entrance.orEmpty()
                    viewBinding.ilAddressComment.text = it.comment.orEmpty()
                    viewBinding.ilAddressApartment.text = it.address?.apartment.orEmpty()
                    viewBinding.ilAddressFloor.text = it.address?.floor.orEmpty()

                    val rbDeliverySelectDate = viewBinding.rbDeliverySelectDate

                    val isUrgent = it.isUrgent == true

                    if (isUrgent.not()) {
                        // dateFrom and dateTo are multiplied by 1000 into milliseconds, so 90
                        // becomes 90000. A null bound leaves its Calendar at the current time.
                        val startDate = Calendar.getInstance().apply {
                            it.dateFrom?.let { date ->
                                timeInMillis = date * 1000
                            }
                        }
                        val endDate = Calendar.getInstance().apply {
                            it.dateTo?.let { date ->
                                timeInMillis = date * 1000
                            }
                        }

                        OrderDateModel(
                            startDate.time.fromUtcToLocal(),
                            endDate.time.fromUtcToLocal()

                        ).let { selectedDate ->

                            val selectedDay = startDate.get(Calendar.DATE)
                            // Only the day-of-month is compared: the start Calendar's day against
                            // today's local day. A different number selects the second tab, and
                            // an equal number selects the first.
                            val today = Calendar.getInstance().get(Calendar.DATE)

                            if (selectedDay != today) {
                                viewBinding.tlAppointmentDetail.getTabAt(1)?.select()
                            } else {
                                viewBinding.tlAppointmentDetail.getTabAt(0)?.select()
                            }

                            // Both the committed date and the selected day get the restored value,
                            // so the hour list and the day view start from the same range.
                            viewModel.orderDateLiveData.value = selectedDate
                            viewModel.selectedOrderDateLiveData.value = selectedDate
                        }
                    }

                    // The hour picker is hidden when the order is urgent, matching what the urgent
                    // radio button does.
                    viewBinding.llDatePickerHour.isVisible = isUrgent.not()
                }
            })

            hourDateListLiveData.observe(this@SelectDateAddressActivity) {

                // The grid is measured again only when the item count moves by at least
                // hourSpanCount, which is one full row of two. For example, going from 6 items to
                // 3 measures again, while 6 to 5 does not.
                if (hourListAdapter.data.size != it.size && abs(hourListAdapter.data.size - it.size) >= hourSpanCount) {
                    viewBinding.rvAppointmentDatePickerHour.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                        ),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                }

                // The adapter receives the committed order date with the new slots.
                hourListAdapter.setNewData(it, viewModel.orderDateLiveData.value)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Two steps run in order: handleActionConfirmClick hands over the create data, then
            // confirmOrder hands over the prepare data, and only then does the order-create screen
            // open with both.
            R.id.btn_select_date_address_confirm -> {
                viewModel.handleActionConfirmClick { create ->
                    viewModel.confirmOrder { prepare -> pharmacyOrderNavigable.openPharmacyOrderCreate(this, create, prepare) }
                }
            }

            // Both pharmacy views open the same pickup picker with the cart, the city, and the
            // address chosen on the map.
            R.id.selected_pharmacy, R.id.not_selected_pharmacy -> deliveryNavigable.openDeliverySelfPickup(
                this,
                cartId = viewModel.cartId,
                cityId = viewModel.cityId,
                isCourier = true,
                adress = viewModel.addressMap
            )

            R.id.vg_adress_search_container -> viewBinding.etxtAdressSearch.requestFocus()

            // Clearing drops the stored address and the building text; the emptied search field
            // then runs the text watcher as well.
            R.id.btn_address_search_clear -> {
                viewBinding.etxtAdressSearch.setText(null)
                viewModel.address = null
                viewBinding.ilAddressBuilding.text = ""
            }

            R.id.btn_address_search_map -> searchAddressNavigable.openSearchAddress(
                this,
                deliveryType = DeliveryType.SELF_DELIVERY,
                cityId = viewModel.cityId
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseSearchAddress gives null for results that are not address searches, and those are
        // ignored here. A parsed result fills the search field and is stored as addressMap, not as
        // address.
        val searchModel = searchAddressNavigable.parseSearchAddress(requestCode, resultCode, data)

        if (searchModel != null) {
            listPopupWindow.dismiss()
            viewBinding.etxtAdressSearch.setText(searchModel.address)
            viewBinding.etxtAdressSearch.clearFocus()
            viewBinding.etxtAdressSearch.hideKeyboard()
            viewModel.addressMap = searchModel
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

        // The ids of both radio groups are distinct, so a single when covers them. Urgent clears
        // the committed date and hides the hour picker; select-date only shows the picker again
        // and leaves the date to be picked.
        when (checkedId) {
            R.id.rb_delivery_urgent -> {
                viewModel.orderDateLiveData.value = null
                viewBinding.llDatePickerHour.isVisible = false
            }
            R.id.rb_delivery_select_date -> {
                viewBinding.llDatePickerHour.isVisible = true
            }
            R.id.rb_payment_self -> {
                viewModel.isPayAsReceiveLiveData.value = true
            }
            R.id.rb_payment_online -> {
                viewModel.isPayAsReceiveLiveData.value = false
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The Done action confirms only from the comment field and only while confirm is
            // enabled.
            if (v?.id == viewBinding.ilAddressComment.inputEditText.getId() && viewModel.isConfirmBtnEnableLiveData.value.isTrue()) {
                onClick(viewBinding.btnSelectDateAddressConfirm)
            }
        }

        // Returning false leaves the action unconsumed, so the default IME handling still runs.
        return false
    }

    override fun onLoadingStateChanged(state: LoadingState<SelectDateAddressLaunchRequest>) {
        super.onLoadingStateChanged(state)
        val request = state.request
        // Only the confirm request drives the button's progress state; other loading states leave
        // the button alone.
        if (request is SelectDateAddressActionLaunchRequest) {
            viewBinding.btnSelectDateAddressConfirm.isLoading = (state is ActiveLoadingState)
        }
    }

    /**
     * Called from configureObserver. It sets the hour grid to hourSpanCount columns, uses an
     * EmptyView when there are no slots, turns off layout animation, and makes this activity the
     * selection listener.
     */
    private fun configureHourList() {
        val context = this
        viewBinding.rvAppointmentDatePickerHour.layoutManager =
            GridLayoutManager(context, hourSpanCount)
        hourEmptyView = EmptyView(context)

        hourListAdapter.setEmptyView(hourEmptyView)
        viewBinding.rvAppointmentDatePickerHour.adapter = hourListAdapter
        hourListAdapter.isLayoutAnimationEnabled = false
        hourListAdapter.onDatePickerHourListAdapter = this
    }

    /**
     * After the interface's default handling runs, a picked slot becomes both the committed date
     * and the selected day.
     */
    override fun onDatePickerHourSelected(orderDateModel: OrderDateModel) {
        super<DatePickerHourListAdapter.OnDatePickerHourSelectListener>.onDatePickerHourSelected(orderDateModel)
        viewModel.orderDateLiveData.value = orderDateModel
        viewModel.selectedOrderDateLiveData.value = orderDateModel
    }


    /**
     * Every edit sends the trimmed text as the search query and refreshes the clear and map
     * buttons.
     */
    private fun configureSearchInput() {

        viewBinding.etxtAdressSearch.addTextChangedListener(object :
            android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val searchQuery = s.getNonNull().trim().toString()
                viewModel.searchQueryLiveData.value = searchQuery
                invalidateClearButton()
            }
        })

        // Text already in the field at setup is sent once, untrimmed, when it is non-empty.
        viewBinding.etxtAdressSearch.text.getNonNull().toString()
            .takeIf { it.isNotEmpty() }?.let {
                viewModel.searchQueryLiveData.value = it
            }

        invalidateClearButton()

        // Forwards touches on the search field to the container's touch feedback view
        viewBinding.etxtAdressSearch.propagateTouchEventToTargetView(
            viewBinding.vgAdressSearchContainer
        ) {
            // A copy of each touch event goes to lgvAdressSearch and is recycled right after,
            // while the original event is returned unchanged.
            MotionEvent.obtain(this).also { eventCopy -> viewBinding.lgvAdressSearch.onTouchEvent(eventCopy) }.recycle()

            this
        }
    }

    /**
     * With empty search text the clear button is hidden and the map button is shown; any text
     * shows clear and hides map. The change is animated through a delayed transition on the
     * container.
     */
    private fun invalidateClearButton() {
        val isClearVisible = viewBinding.etxtAdressSearch.text.getNonNull().length == 0

        viewBinding.vgAdressSearchContainer.tryBeginDelayedTransition()
        viewBinding.btnAddressSearchClear.isVisible = isClearVisible.not()
        viewBinding.btnAddressSearchMap.isGone = isClearVisible.not()
    }
}
