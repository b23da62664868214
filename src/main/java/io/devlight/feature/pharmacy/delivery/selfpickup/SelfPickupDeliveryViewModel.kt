/*
 * Drives a self-pickup screen that lists pharmacies, searches addresses and places a pharmacy
 * order from the medicament cart. Address search has three sources: the debounced text query,
 * observed once state is restored; coordinates emitted by showMyLocationLiveData; and a city
 * picked through searchCityNavigable in onActivityResult. Each of these ends in searchAddress,
 * which runs searchAddressAndPost inside launchRequest. Assigning address reloads the pharmacy
 * list through loadPharmacyList. combineAvailabilityPharmacyDrugsWithMedicamentCartDrugs marks
 * each pharmacy's drugs against the cart and fills in its availability counts and text.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.google.android.libraries.maps.model.LatLng
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.base.SingleLiveEvent
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.debounce
import io.devlight.core.platform.mapper.address.AddressModelMapper
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCartModelMapper
import io.devlight.core.platform.mapper.order.pharmacy.PharmacyOrderModelMapper
import io.devlight.core.platform.mapper.pharmacy.PharmacyModelMapper
import io.devlight.core.platform.resource.request.SelfPickupDeliveryActionLaunchRequest
import io.devlight.core.platform.resource.request.SelfPickupDeliveryLaunchRequest
import io.devlight.core.platform.resource.request.SelfPickupDeliveryLoadLaunchRequest
import io.devlight.data.repository.AddressRepository
import io.devlight.data.repository.MedicamentCartRepository
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.data.repository.PharmacyRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.model.address.AddressModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.medicament.MedicamentCartModel
import io.devlight.model.medicament.MedicamentModel
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.pharmacy.PharmacyModel
import io.devlight.navigation.SearchCityNavigable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Receives repositories and mappers for pharmacies, orders, carts, addresses and cities; the
 * connectivity live data is passed only to the base class.
 */
class SelfPickupDeliveryViewModel(

    internal val context: Context,
    internal val pharmacyRepository: PharmacyRepository,
    internal val pharmacyOrderRepository: PharmacyOrderRepository,
    internal val medicamentCartRepository: MedicamentCartRepository,
    internal val medicamentCartModelMapper: MedicamentCartModelMapper,
    internal val pharmacyModelMapper: PharmacyModelMapper,
    internal val pharmacyOrderModelMapper: PharmacyOrderModelMapper,
    internal val addressRepository: AddressRepository,
    internal val cityModelMapper: CityModelMapper,
    internal val cityRepository: CityRepository,
    internal val searchCityNavigable: SearchCityNavigable,
    internal val addressModelMapper: AddressModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<SelfPickupDeliveryLaunchRequest>(connectivityInfoLiveData) {

    /**
     * Set to the pharmacy chosen in handleActionConfirmClick before the order request starts.
     */
    var currentPharmacyModel: PharmacyModel? = null
    internal var medicamentCartModel: MedicamentCartModel? = null
    /**
     * One tag shared by every getCity request.
     */
    private val replaceableCityJobTag = "replaceableCityJobTag"

    /**
     * These four values are held through instanceState under the companion keys. cityId is the
     * default city for searchAddress and is replaced when a city is picked in onActivityResult.
     */
    internal val medicamentCardId by instanceState(0L, customKey = EXTRA_KEY_MEDICAMENT_CART_ID)
    val isMap by instanceState(false, customKey = EXTRA_KEY_IS_MAP)
    val isCourier by instanceState(false, customKey = EXTRA_KEY_IS_COURIER)
    var cityId by instanceState(1L, customKey = EXTRA_KEY_CITY_ID)

    /**
     * Posted true only after a picked city has been applied in onActivityResult.
     */
    private val _updateCity = SingleLiveEvent<Boolean>()
    val updateCity
        get() = _updateCity

    /**
     * Delay in milliseconds that debounceSearchQueryLiveData applies to the query text.
     */
    private val defaultDebounceDuration = 100L
    internal val defaultMinSearchCharactersCount = 1

    @get:JvmSynthetic
    internal var minSearchCharactersCount by instanceState(defaultMinSearchCharactersCount)
    internal val minSearchCharactersCountLiveData =
        SelfPickupDeliveryViewModelMinSearchCharactersCountLiveData(this, minSearchCharactersCount)
    private val innerIsInMapModeLiveData by instanceStateLiveData(initialValue = false)
    val searchQueryLiveData by instanceStateLiveData(initialValue = "")
    internal val searchAddressQueryLiveData = MutableLiveData<List<SearchAddressModel>>()
    /**
     * Set to null when a query search starts and to an empty list when the query is too short.
     */
    internal val stubAddressListResultLiveData = MutableLiveData<List<SearchAddressModel>>(listOf())
    private val addressLiveData by instanceStateLiveData(AddressModel())

    val currentTabLiveData = MutableLiveData(0)
    val pharmacyListLiveData = MutableLiveData<List<PharmacyModel>>()
    /**
     * Read-only view of the inner map-mode flag, which toggleShowMode changes.
     */
    val isInMapModeLiveData: LiveData<Boolean> =
        innerIsInMapModeLiveData.map { it }
    val userAddressLiveData by instanceStateLiveData<AddressModel?>(null, "EXTRA_KEY_DDRESS ")
    val isMapReadyLiveData = MutableLiveData(false)

    val canRequestUserLocationLiveData = MutableLiveData(false)
    val userLocationLiveData = MutableLiveData<LatLng?>(null)

    var canItemSnap = true
    /**
     * The after-set hook calls loadPharmacyList with isRefresh false, so the old list is emptied
     * before the new one loads.
     */
    var address: SearchAddressModel? by instanceStateNullable(afterSetPredicate = { _, _ -> loadPharmacyList() })
    val showMyLocationLiveData: MediatorLiveData<LatLng> =
        ShowMyLocationLiveData(this)
    val searchListLiveData: MediatorLiveData<List<SearchAddressModel>> =
        SearchListLiveData(this)
    /**
     * Emits only when the text differs from the previous value and after the 100 ms debounce of
     * defaultDebounceDuration has passed.
     */
    internal val debounceSearchQueryLiveData: LiveData<String> = searchQueryLiveData
        .map { it }
        .distinctUntilChanged()
        .debounce(defaultDebounceDuration)
    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>> =
        EmptyViewLiveData(this)

    init {
        // Each location emitted here starts a coordinate search flagged as a location update.
        showMyLocationLiveData.observeDisposing { latLng ->
            searchAddress(lat = latLng.latitude, lng = latLng.longitude, isUpdateLocation = true)
        }
        userLocationLiveData.observeDisposing(LocationChangeListener(this))
    }

    fun getCity(
        cityId: Long,
        type: CityType,
        onSuccess: (cityModel: CityModel) -> Unit,
        onFailure: () -> Unit = {}
    ) {
        launchRequest(replaceableJobTag = replaceableCityJobTag) {
            fetchCity(cityId, type, onFailure, onSuccess)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        searchCityNavigable.parseSearchRegionResult(requestCode, resultCode, data)?.let {
            cityId = it.first.id
            searchAddress(cityId, null, null, null, true)
            _updateCity.postValue(true)
        }
    }

    /**
     * Writes the negation of the current map-mode value.
     */
    fun toggleShowMode() = innerIsInMapModeLiveData.value(!innerIsInMapModeLiveData.value.isTrue())
    fun loadPharmacyList(isRefresh: Boolean = false) {
        // A refresh keeps the current list visible while reloading; otherwise the list is emptied
        // first.
        if (!isRefresh) pharmacyListLiveData.value = emptyList()
        launchRequest(
            liveData = pharmacyListLiveData,
            launchRequest = SelfPickupDeliveryLoadLaunchRequest
        ) {
            loadPharmacyListData()
        }
    }

    fun handleActionConfirmClick(
        pharmacyModel: PharmacyModel,
        onSuccess: (PharmacyOrderCreateDataModel) -> Unit
    ) {
        currentPharmacyModel = pharmacyModel
        launchRequest(launchRequest = SelfPickupDeliveryActionLaunchRequest) {
            // The order submission runs on the main dispatcher inside the action request.
            withContext(Dispatchers.Main) { submitPharmacyOrder(onSuccess, pharmacyModel) }
        }
    }

    /**
     * Marks each pharmacy's drugs against the cart and sets its counts and summary text, changing
     * the pharmacy models in place. For example, with a cart of A (qty 2), B (qty 1) and C (qty 1)
     * and a pharmacy stocking A (qty 5) and B (qty 0), A is available and B is not. C is appended
     * as unavailable, and the result is 1 of 3 available.
     */
    internal fun combineAvailabilityPharmacyDrugsWithMedicamentCartDrugs(
        pharmacies: List<PharmacyModel>,
        medicamentCartModel: MedicamentCartModel?
    ): List<PharmacyModel> {
        val medicamentCartDrugs = medicamentCartModel?.drugs ?: emptyList()
        // Counts distinct cart entries, not their summed quantities.
        val totalDrugsQuantityInCart = medicamentCartDrugs.size
        // With an empty or missing cart, the pharmacies are returned untouched.
        if (medicamentCartDrugs.isEmpty()) return pharmacies
        pharmacies.forEach loop@{ pharmacyModel ->
            val availableDrugsList = mutableListOf<MedicamentModel>()
            var availableQty = 0
            medicamentCartDrugs.forEach {
                pharmacyModel.drugs?.forEach carDrugs@{ drug ->
                    if (it.id == drug.id) {
                        drug.quantityInCart = it.quantity
                        // Available when the cart quantity does not exceed stock: cart 2 against
                        // stock 5 gives -3, so the drug is available; cart 1 against stock 0 gives
                        // 1, so it is not.
                        drug.isDrugAvailableInPharmacy = it.quantity - drug.quantity <= 0
                        if (it.quantity - drug.quantity <= 0) availableQty++
                        return@carDrugs
                    } else {
                        // A cart drug the pharmacy lacks is copied once and marked unavailable.
                        // The check on availableDrugsList stops it being queued again for each
                        // non-matching pharmacy drug. If the pharmacy's list is null or empty,
                        // this branch never runs. The copies are appended only when drugs is a
                        // MutableList at runtime.
                        val availableDrug = it.copy()
                        if (availableDrugsList.find { it.id == availableDrug.id } == null) {
                            pharmacyModel.drugs?.find { it.id == availableDrug.id } ?: run {
                                availableDrug.isDrugAvailableInPharmacy = false
                                availableDrugsList.add(availableDrug)
                            }
                        }
                    }
                }
            }
            (pharmacyModel.drugs as? MutableList<MedicamentModel>)?.addAll(availableDrugsList)
            // Counts only matched drugs whose stock covers the cart quantity.
            pharmacyModel.availableDrugsQuantity = availableQty
            pharmacyModel.totalDrugsQuantityInCart = totalDrugsQuantityInCart
            // Reaching the cart count gives the all-available text, zero gives the none-available
            // text, and anything between, such as 1 of 3, uses the quantity format with both
            // numbers.
            pharmacyModel.formattedAvailableDrugsInPharmacy =
                if (availableQty >= totalDrugsQuantityInCart) {
                    context.getString(R.string.delivery_available_all_medicament)
                } else if (availableQty <= 0) {
                    context.getString(R.string.delivery_no_available_all_medicament)
                } else {
                    context.getString(
                        R.string.format_delivery_available_qty_medicament,
                        availableQty,
                        totalDrugsQuantityInCart
                    )
                }
        }
        // Returns the same list that was passed in.
        return pharmacies
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // Registered after the base restore. A query at or above minSearchCharactersCount clears
        // both result holders and searches the current city; anything shorter posts an empty stub
        // list. With the default of 1, an empty query never searches.
        debounceSearchQueryLiveData.observeDisposingIfNotActive {

            if (it.length >= minSearchCharactersCount) {
                searchAddressQueryLiveData.value = null
                stubAddressListResultLiveData.value = null

                searchAddress(
                    cityId = cityId,
                    query = it
                )
            } else {
                stubAddressListResultLiveData.value = emptyList()
            }
        }
    }

    /**
     * The defaults search the current city with no coordinates, no query and no location-update
     * flag.
     */
    fun searchAddress(
        cityId: Long = this.cityId,
        lat: Double? = null,
        lng: Double? = null,
        query: String? = null,
        isUpdateLocation: Boolean = false,
    ) {
        launchRequest {
            searchAddressAndPost(cityId, query, lat, lng, isUpdateLocation)
        }
    }

    /**
     * Keys under which the instance-state values for the cart id, the map and courier flags and
     * the city id are stored.
     */
    companion object {
        private const val EXTRA_KEY_MEDICAMENT_CART_ID = "EXTRA_KEY_MEDICAMENT_CART_ID"
        private const val EXTRA_KEY_IS_MAP = "EXTRA_KEY_IS_MAP"
        private const val EXTRA_KEY_IS_COURIER = "EXTRA_KEY_IS_COURIER"
        private const val EXTRA_KEY_CITY_ID = "EXTRA_KEY_CITY_ID"
    }
}
