/*
 * Backs a courier-delivery screen where the user picks a delivery address, a delivery date slot
 * and a pharmacy, then confirms the order. The central state is addressLiveData: search results,
 * map picks and the floor, apartment and entrance setters each write a changed copy into it, and
 * the confirm-button mediator and the pharmacy reload both read it. Address search runs from a
 * debounced query stream that restoreState starts observing, so search does nothing until
 * restoreState has run. calculate launches the order-sum request, which posts
 * PharmacyOrderCreateDataModel; handleActionConfirmClick only hands over what that request has
 * already posted, and confirmOrder builds prepare data from the current date, address and comment.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.isNullOrTrue
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.nonNull
import io.devlight.core.common.extension.utcDayDate
import io.devlight.core.kodein.Tag
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.debounce
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.address.AddressModelMapper
import io.devlight.core.platform.mapper.order.pharmacy.PharmacyOrderModelMapper
import io.devlight.core.platform.mapper.pharmacy.PharmacyModelMapper
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.request.SelectDateAddressActionLaunchRequest
import io.devlight.core.platform.resource.request.SelectDateAddressLaunchRequest
import io.devlight.data.repository.AddressRepository
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.data.repository.PharmacyRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.model.telemed.MobMedicineCartInfoParamRepoModel
import io.devlight.data.repository.model.telemed.MobMedicineCartInfoRepoModel
import io.devlight.model.address.AddressModel
import io.devlight.model.delivery.DeliveryModel
import io.devlight.model.order.pharmacy.OrderDateModel
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.model.order.pharmacy.PharmacyOrderPrepareDataModel
import io.devlight.model.pharmacy.PharmacyModel
import io.devlight.navigation.DatePickerNavigable
import io.devlight.navigation.DeliveryNavigable
import io.devlight.navigation.SearchAddressNavigable
import io.devlight.pharmacy.delivery.courier.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Date

/**
 * Only dayMonthFormatter is read in this class, for the today and tomorrow labels. The three
 * navigables parse results in onActivityResult, and the repositories and mappers serve address
 * search, pharmacy lists, cart info and order sums.
 */
class SelectDateAddressViewModel(
    context: Context,
    @Tag(tag = "DATE_FORMAT_HH_MM") private val selectedHourDateFormatter: SimpleDateFormat,
    @Tag(tag = "DATE_FORMAT_D_MMMM") private val selectedDayDateFormatter: SimpleDateFormat,
    @Tag(tag = "DATE_FORMAT_DD_MMM") private val dayMonthFormatter: SimpleDateFormat,
    internal val datePickerNavigable: DatePickerNavigable,
    internal val deliveryNavigable: DeliveryNavigable,
    internal val searchAddressNavigable: SearchAddressNavigable,
    internal val pharmacyOrderRepository: PharmacyOrderRepository,
    internal val addressModelMapper: AddressModelMapper,
    internal val pharmacyOrderModelMapper: PharmacyOrderModelMapper,
    internal val addressRepository: AddressRepository,
    internal val telemedRepository: TelemedRepository,
    internal val pharmacyRepository: PharmacyRepository,
    internal val pharmacyModelMapper: PharmacyModelMapper,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<SelectDateAddressLaunchRequest>(connectivityLiveData) {

    /**
     * A plain field that setDelivery fills. It is sent to calculateSum as a Long, and null stays
     * null there.
     */
    private var deliveryId: Int? = null
    /**
     * Cart id, 0 by default. It is sent as cartId for the order sum and the pharmacy list, and
     * converted with toInt for the cart-info request.
     */
    internal val medicamentCardId by instanceState(
        defaultValue = 0L,
        customKey = "EXTRA_KEY_MEDICAMENT_CART_ID"
    )
    /**
     * Both ends start at today's UTC day date. The dateFrom value feeds
     * innerSelectedUtcDayDateLiveData and through it the hour-slot list.
     */
    val selectedOrderDateLiveData by instanceStateLiveData(
        initialValue = OrderDateModel(
            Date().fromLocalToUtc().utcDayDate,
            Date().fromLocalToUtc().utcDayDate
        ),
        customKey = "EXTRA_KEY_DELIVERY_ORDER_DATE_SELECTED_DATE"
    )

    /**
     * Null until setPharmacy posts a value. The confirm button stays disabled while this is null,
     * and the order sum reads its id and integrationId.
     */
    val pharmacy by instanceStateLiveData<PharmacyModel?>(initialValue = null, customKey = "EXTRA_KEY_DELIVERY_ORDER_PHARMACY")

    val medicamentMobCartInfoLiveData: LiveData<MobMedicineCartInfoRepoModel> = MutableLiveData<MobMedicineCartInfoRepoModel>()
    val pharmacyListLiveData = MutableLiveData<List<PharmacyModel>>()

    /**
     * Milliseconds the filtered search query must stay unchanged before
     * debounceSearchQueryLiveData emits it.
     */
    private val defaultDebounceDuration = 100L
    private val defaultMinSearchCharactersCount = 1

    internal var minSearchCharactersCount by instanceState(1)
    /**
     * Takes the count's value once, at construction. The search filter reads this LiveData and
     * falls back to defaultMinSearchCharactersCount (1) when it holds null.
     */
    private val minSearchCharactersCountLiveData = MutableLiveData(minSearchCharactersCount)
    val selectedDayLiveData by instanceStateLiveData(Date().fromLocalToUtc().utcDayDate)
    val selectedAddressErrorLiveData by instanceStateLiveData(false)

    /**
     * Extracts only dateFrom, so hourDateListLiveData is recomputed from the start of the selected
     * order date.
     */
    private val innerSelectedUtcDayDateLiveData = selectedOrderDateLiveData.map { it.dateFrom }
    val cityId by instanceState(1L, customKey = "EXTRA_KEY_CITY_ID")

    val deliveryModelLiveData: LiveData<DeliveryModel?> by instanceStateLiveData<DeliveryModel?>(initialValue = null, customKey = "EXTRA_KEY_DELIVERY_MODEL")
    val orderPrepareDataLiveData: LiveData<PharmacyOrderPrepareDataModel?> by instanceStateLiveData<PharmacyOrderPrepareDataModel?>(initialValue = null, customKey = "EXTRA_KEY_PREPARE_ORDER")
    private val addressLiveData by instanceStateLiveData<AddressModel?>(
        AddressModel()
    )

    val isPayAsReceiveLiveData by instanceStateLiveData<Boolean>(true)
    /**
     * Carries the comment between addressComment and confirmOrder. confirmOrder does nothing while
     * this holds null; the initial empty model keeps it non-null.
     */
    private val preparedOrderDateLiveData by instanceStateLiveData(PharmacyOrderPrepareDataModel())
    /**
     * Null here means urgent delivery (see isUrgentDeliveryLiveData). A date-picker result in
     * onActivityResult replaces it.
     */
    val orderDateLiveData by instanceStateLiveData<OrderDateModel?>(null)
    val pharmacyOrderCreateDataModelLiveData: LiveData<PharmacyOrderCreateDataModel?> by instanceStateLiveData<PharmacyOrderCreateDataModel?>(null)
    /**
     * Enabled only when the address has non-null address text, a non-empty entrance, and a
     * pharmacy is set. For example, with address text set, entrance "3" and a pharmacy chosen, the
     * button is true unless the latest loading state belongs to
     * SelectDateAddressActionLaunchRequest and is not yet CompleteLoadingState. Loading states of
     * other requests, such as search or pharmacy loads, leave it enabled.
     */
    val isConfirmBtnEnableLiveData: LiveData<Boolean> = mediatorLiveData {
        fun invalidate() {
            var isEnable = addressLiveData.value != null
                    && addressLiveData.value?.address != null
                    && addressLiveData.value?.entrance?.isNotEmpty() == true
                    && pharmacy.value != null
            // While the order sum is being calculated the button stays disabled
            if (isEnable) {
                if (loadingLiveData.value?.request == SelectDateAddressActionLaunchRequest) {
                    isEnable = loadingLiveData.value is CompleteLoadingState
                }
            }
            // Assigning only on change keeps observers from getting repeated identical values.
            if (value != isEnable) {
                value = isEnable
            }
        }
        // Re-evaluated whenever loading, the address or the prepared data change. The pharmacy is
        // read here, not observed.
        addSource(loadingLiveData) { invalidate() }
        addSource(addressLiveData) { invalidate() }
        addSource(preparedOrderDateLiveData) { invalidate() }
    }

    val searchQueryLiveData by instanceStateLiveData("")

    /**
     * Exposes the private address holder as mutable, so callers can write the address directly,
     * bypassing the field setters.
     */
    val adressLiveData: MutableLiveData<AddressModel?>
        get() = addressLiveData

    val cartId: Long
        get() = medicamentCardId

    internal val searchAddressQueryLiveData = MutableLiveData<List<SearchAddressModel>>()
    internal val stubAddressListResultLiveData = MutableLiveData<List<SearchAddressModel>>(emptyList())

    /**
     * A query shorter than the minimum is turned into null by takeIf and then passed through
     * nonNull. For example, with minimum 1 an empty query is filtered out while "a" passes.
     * distinctUntilChanged then drops repeats before the 100 ms debounce.
     */
    internal val debounceSearchQueryLiveData = searchQueryLiveData
        .map { query ->
            query.nonNull.takeIf {
                it.length >= (minSearchCharactersCountLiveData.value ?: defaultMinSearchCharactersCount)
            }.nonNull
        }
        .distinctUntilChanged()
        .debounce(defaultDebounceDuration)
    /**
     * Merges the stub list (initially empty) with query results; whichever source emitted last
     * sets the shown list.
     */
    val searchListLiveData: MediatorLiveData<List<SearchAddressModel>> =
        object : MediatorLiveData<List<SearchAddressModel>>() {
            init {
                addSource(stubAddressListResultLiveData) { value = it }
                addSource(searchAddressQueryLiveData) { value = it }
            }
        }
    /**
     * Picks the hint resource for an empty query and the error resource for any non-empty one.
     */
    val emptyViewMessageLiveData: LiveData<Int> = searchQueryLiveData.map { query ->
        if (query.isEmpty()) {
            R.string.user_profile_address_search_hint
        } else {
            R.string.user_profile_address_error
        }
    }
    /**
     * Produces a pair of today and tomorrow labels for the selected day, or null when there is
     * none. Calendar.add rolls over month ends, so a selected 31 January gives a tomorrow of 1
     * February.
     */
    val formattedDateDaysLiveData = selectedDayLiveData.map { selectedDay ->
        selectedDay?.let {
            val today = dayMonthFormatter.format(it)
            val calendar = Calendar.getInstance().apply {
                time = selectedDay
                add(DAY_OF_MONTH, +1)
            }
            val tomorrow = dayMonthFormatter.format(calendar.time)
            context.getString(R.string.format_app_today_date, today)

            Pair(
                context.getString(R.string.format_app_today_date, today),
                context.getString(R.string.format_app_tomorrow_date, tomorrow)
            )
        }
    }
    /**
     * Re-renders the address text through AddressDetailFunction on every change to the address
     * model.
     */
    val formattedAddressLiveData: LiveData<String?> = addressLiveData.map {
        AddressDetailFunction(context).apply(it)
    }
    /**
     * Urgent exactly when no order date has been chosen; calculateOrderSum and confirmOrder then
     * send null dateFrom and dateTo.
     */
    val isUrgentDeliveryLiveData = orderDateLiveData.map { it == null }

    /**
     * The setter also writes a copy carrying the new comment into preparedOrderDateLiveData when
     * that holds a value. confirmOrder reads the comment from there, while calculateOrderSum sends
     * this property directly.
     */
    var addressComment by instanceState<String?>(
        defaultValue = null,
        afterSetPredicate = { _, newValue ->
            preparedOrderDateLiveData.value?.also {
                preparedOrderDateLiveData.value(
                    it.copy(comment = newValue)
                )
            }
        }
    )

    // The street number of the picked address is written into the entrance field
    var address by instanceState<SearchAddressModel?>(
        defaultValue = null,
        afterSetPredicate = { _, newValue ->
            addressLiveData.value?.also {
                // Copies the picked result's address, city, coordinates and building flag over the
                // current address, leaving floor and apartment intact. Nothing changes while
                // addressLiveData holds null, and a null pick clears these fields.
                addressLiveData.value(
                    it.copy(
                        address = newValue?.address,
                        cityId = newValue?.cityId,
                        entrance = newValue?.streetNumber,
                        lat = newValue?.lat,
                        lon = newValue?.lon,
                        buildingFound = newValue?.buildingFound,
                    )
                )
            }
        }
    )
    /**
     * Same field copy as address, for an AddressModel coming from the map. Because entrance is
     * taken from streetNumber, a later entrance set overrides it.
     */
    var addressMap by instanceState<AddressModel?>(
        defaultValue = null,
        afterSetPredicate = { _, newValue ->
            addressLiveData.value?.also {
                addressLiveData.value(
                    it.copy(
                        address = newValue?.address,
                        cityId = newValue?.cityId,
                        entrance = newValue?.streetNumber,
                        lat = newValue?.lat,
                        lon = newValue?.lon,
                        buildingFound = newValue?.buildingFound,
                    )
                )
            }
        }
    )
    /**
     * Writes only the floor into the current address copy; nothing happens while the address is
     * null.
     */
    var flor by instanceState<String?>(
        defaultValue = null,
        afterSetPredicate = { _, newValue ->
            addressLiveData.value?.also {
                addressLiveData.value(
                    it.copy(
                        floor = newValue
                    )
                )
            }
        }
    )
    /**
     * Writes only the apartment into the current address copy.
     */
    var apartment by instanceState<String?>(
        defaultValue = null,
        afterSetPredicate = { _, newValue ->
            addressLiveData.value?.also {
                addressLiveData.value(
                    it.copy(
                        apartment = newValue
                    )
                )
            }
        }
    )
    /**
     * Entrance feeds the confirm gating, so setting null or an empty string disables the button.
     */
    var entrance by instanceState<String?>(
        defaultValue = null,
        afterSetPredicate = { _, newValue ->
            addressLiveData.value?.also {
                addressLiveData.value(
                    it.copy(
                        entrance = newValue
                    )
                )
            }
        }
    )
    /**
     * Slots are rebuilt by OrderDateSlotsFunction each time the selected dateFrom changes.
     */
    val hourDateListLiveData: LiveData<List<OrderDateModel>> = innerSelectedUtcDayDateLiveData.map {
        OrderDateSlotsFunction().apply(it)
    }

    /**
     * Replaces the whole address. The field setters above only take effect once a non-null address
     * is held here.
     */
    fun setAddressModel(addressModel: AddressModel) {
        addressLiveData.value = addressModel
    }

    fun setDelivery(id: Int?) {
        deliveryId = id
    }

    /**
     * postValue delivers on the main thread later, so pharmacy.value read right after this call
     * still holds the previous pharmacy.
     */
    fun setPharmacy(id: PharmacyModel?) {
        pharmacy.postValue(id)
    }

    private fun calculateOrderSum() {
        // Tagged with SelectDateAddressActionLaunchRequest, the tag isConfirmBtnEnableLiveData
        // watches to keep the button disabled until the sum arrives.
        launchRequest(launchRequest = SelectDateAddressActionLaunchRequest) {
            val selectedDelivery = deliveryModelLiveData.value
            val addressModel = addressLiveData.value
            val orderDate = orderDateLiveData.value
            // The city comes from the address when it has one, otherwise from cityId. The dates
            // are null for urgent delivery or when no date is set, and the address is mapped only
            // when its text is non-null.
            val pharmacyOrderModel: PharmacyOrderModel = pharmacyOrderRepository.calculateSum(
                cartId = medicamentCardId,
                cityId = addressModel?.cityId ?: cityId,
                pharmacyId = pharmacy.value?.id,
                integrationId = pharmacy.value?.integrationId?.toLong(),
                deliveryId = deliveryId?.toLong(),
                isSelfDelivery = false,
                isUrgent = isUrgentDeliveryLiveData.value,
                dateFrom = if (isUrgentDeliveryLiveData.value.isTrue() || orderDate == null)
                    null
                else orderDate.dateFromUtcTimestamp,
                dateTo = if (isUrgentDeliveryLiveData.value.isTrue() || orderDate == null)
                    null
                else orderDate.dateToUtcTimestamp,
                address = if (addressModel?.address != null) {
                    addressModelMapper.mapTo(addressModel)
                } else null,
                comment = addressComment,
                isCourier = true,
            ).let(pharmacyOrderModelMapper::mapFrom)
            // Wraps the mapped sum with the view model's cityId and cart. It is posted because
            // this runs inside the launched request, and handleActionConfirmClick later consumes
            // it.
            PharmacyOrderCreateDataModel(
                cityId = cityId,
                cartId = medicamentCardId,
                pharmacyId = pharmacy.value?.id,
                integrationId = pharmacy.value?.integrationId?.toLong(),
                isCourier = true,
                pharmacyOrderModel = pharmacyOrderModel
            ).apply {
                pharmacyOrderCreateDataModelLiveData.postValue(this)
            }
        }
    }

    /**
     * Without address text nothing is requested, and any earlier create data stays posted.
     */
    fun calculate() {
        if (addressLiveData.value?.address != null) {
            calculateOrderSum()
        }
    }

    /**
     * Each result is offered to all three parsers, and only a non-null parse acts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A date result is stored only when it differs from the current order date, so a repeated
        // pick triggers no observers.
        datePickerNavigable.parseDeliveryDatePicker(requestCode, resultCode, data)
            ?.takeIf { it != orderDateLiveData.value }
            ?.let { orderDateLiveData.value = it }
        // A searched address updates only the text, city and coordinates, keeping entrance, floor
        // and apartment. The pharmacy list is reloaded even when no address model is held.
        searchAddressNavigable.parseSearchAddress(requestCode, resultCode, data)
            ?.takeIf { it != addressLiveData.value }
            ?.let { searchedAddress ->
                addressLiveData.value?.apply {
                    addressLiveData.value(
                        copy(
                            address = searchedAddress.address,
                            cityId = searchedAddress.cityId,
                            lat = searchedAddress.lat,
                            lon = searchedAddress.lon
                        )
                    )
                }
                loadPharmacyList()
            }
        // A chosen pharmacy is posted and its cart info loaded; a missing id is sent as 0.
        deliveryNavigable.parseDeliveryPharmacy(requestCode, resultCode, data)?.let { selectedPharmacy ->
            setPharmacy(selectedPharmacy)
            loadMedicamentCartInfo(selectedPharmacy.id?.toInt() ?: 0)
        }
    }

    /**
     * Observation starts here, so queries typed before restoreState are not searched.
     * deliveryModelLiveData is observed without a callback.
     */
    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        deliveryModelLiveData.observeDisposingIfNotActive()
        // An empty filtered query clears the query results instead of sending a request; any other
        // query is searched against the default city.
        debounceSearchQueryLiveData.observeDisposingIfNotActive { query ->
            if (debounceSearchQueryLiveData.value.isNullOrEmpty()) {
                searchAddressQueryLiveData.value = emptyList()
            } else {
                searchAddress(query = debounceSearchQueryLiveData.value)
            }
        }
    }

    /**
     * onSuccess is called synchronously with data built from the current state, and never while
     * preparedOrderDateLiveData is null. A null pay-as-receive flag counts as true.
     */
    fun confirmOrder(onSuccess: (PharmacyOrderPrepareDataModel) -> Unit = {}) {
        preparedOrderDateLiveData.value?.also { data ->
            val addressModel = addressLiveData.value
            val orderDate = orderDateLiveData.value
            onSuccess(
                PharmacyOrderPrepareDataModel(
                    dateFrom = if (isUrgentDeliveryLiveData.value.isTrue() || orderDate == null)
                        null
                    else orderDate.dateFromUtcTimestamp,
                    dateTo = if (isUrgentDeliveryLiveData.value.isTrue() || orderDate == null)
                        null
                    else orderDate.dateToUtcTimestamp,
                    isUrgent = isUrgentDeliveryLiveData.value,
                    isPayAsReceive = isPayAsReceiveLiveData.value.isNullOrTrue(),
                    isCourier = true,
                    address = addressModel,
                    comment = data.comment
                )
            )
        }
    }

    /**
     * Defaults to the view model's cityId. Each repository result becomes a QUERY-type
     * SearchAddressModel, and the posted list reaches searchListLiveData.
     */
    fun searchAddress(
        cityId: Long = this.cityId,
        lat: Double? = null,
        lng: Double? = null,
        query: String? = null
    ) {
        query?.length
        launchRequest {
            val list = addressRepository.getAddress(cityId, query, lat, lng)
                .let(addressModelMapper::mapFrom)
                .map {
                    SearchAddressModel(
                        type = SearchListType.QUERY,
                        buildingFound = it.buildingFound,
                        cityId = it.cityId,
                        address = it.address,
                        entrance = it.entrance,
                        floor = it.floor,
                        apartment = it.apartment,
                        lat = it.lat,
                        lon = it.lon,
                        cityFound = it.cityFound,
                        city = it.city,
                        street = it.street,
                        streetNumber = it.streetNumber,
                    )
                }
            searchAddressQueryLiveData.postValue(list)
        }
    }

    /**
     * Cart, city and pharmacy ids are narrowed to Int with toInt, which truncates values outside
     * Int range. A null response leaves the previous cart info in place.
     */
    fun loadMedicamentCartInfo(pharmacyId: Int) {
        launchRequest {
            telemedRepository.getMobMedicineCartInfo(
                MobMedicineCartInfoParamRepoModel(
                    medicamentCardId.toInt(),
                    cityId.toInt(),
                    pharmacyId
                )
            )
                ?.let { mobMedicineCartInfo ->
                    medicamentMobCartInfoLiveData.postValue(mobMedicineCartInfo)
                }
        }
    }

    /**
     * Unless refreshing, the list is emptied first so stale pharmacies vanish during the load. The
     * mapped list returned by the block is handed to launchRequest together with
     * pharmacyListLiveData.
     */
    fun loadPharmacyList(isRefresh: Boolean = false) {
        if (!isRefresh) pharmacyListLiveData.postValue(emptyList())
        launchRequest(pharmacyListLiveData) {
            when {
                // Without a street address, pharmacies are requested for the whole city. With an
                // address, its coordinates are passed and the nearest come first.
                addressLiveData.value?.address == null -> pharmacyRepository.getPharmacies(
                    cityId = cityId,
                    cartId = medicamentCardId,
                    isPriceSorting = false,
                )
                else -> pharmacyRepository.getPharmacies(
                    cityId = cityId,
                    cartId = medicamentCardId,
                    isPriceSorting = false,
                    isDistanceSorting = true,
                    lat = addressLiveData.value?.lat,
                    lng = addressLiveData.value?.lon,
                )
            }.map(pharmacyModelMapper::mapFrom)
        }
    }

    /**
     * Runs with handleError false and passes the last posted create data to onSuccess. Nothing is
     * called until calculateOrderSum has posted a result.
     */
    fun handleActionConfirmClick(
        onSuccess: (PharmacyOrderCreateDataModel) -> Unit
    ) {
        launchRequest(
            handleError = false,
        ) {
            pharmacyOrderCreateDataModelLiveData.value?.let(onSuccess)
        }
    }
}
