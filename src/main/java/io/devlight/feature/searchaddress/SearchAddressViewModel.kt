/*
 * Drives an address search screen with a map mode and a list mode. Typed text in
 * searchQueryLiveData is filtered by a minimum length, de-duplicated and debounced. Once it
 * passes, searchAddress runs a repository lookup, and its results feed searchListLiveData. When
 * there is no query, the list instead shows a stub made of recent searches and saved addresses.
 * That stub is published only after both source lists have arrived. restoreState must run to wire
 * the query and recent-search observers and to start loading the start address and the saved list.
 */
package io.devlight.feature.searchaddress

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.google.android.libraries.maps.model.LatLng
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.nonNull
import io.devlight.core.common.extension.nonNullString
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.debounce
import io.devlight.core.platform.mapper.address.AddressModelMapper
import io.devlight.core.platform.mapper.search.RecentSearchModelMapper
import io.devlight.core.platform.resource.request.SearchAddressLaunchRequest
import io.devlight.core.platform.resource.request.SearchAddressListLoadLaunchRequest
import io.devlight.core.platform.resource.request.SearchAddressListRefreshLaunchRequest
import io.devlight.core.platform.resource.request.SearchAddressQueryLaunchRequest
import io.devlight.core.platform.resource.request.SearchAddressSaveLaunchRequest
import io.devlight.core.platform.resource.request.SearchStartAddressLaunchRequest
import io.devlight.data.repository.AddressRepository
import io.devlight.data.repository.RecentSearchRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.model.recentsearch.RecentSearchType
import io.devlight.feature.searchaddress.adapter.SearchAddressModel
import io.devlight.feature.searchaddress.adapter.SearchListType
import io.devlight.location.Constant
import io.devlight.model.address.AddressModel
import io.devlight.model.delivery.DeliveryType
import io.devlight.model.recentsearch.RecentSearchModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SearchAddressViewModel(
    context: Context,
    private val addressRepository: AddressRepository,
    private val userRepository: UserRepository,
    private val recentSearchRepository: RecentSearchRepository,
    private val addressModelMapper: AddressModelMapper,
    private val recentSearchMapper: RecentSearchModelMapper,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<SearchAddressLaunchRequest>(connectivityLiveData) {

    private val searchTitleBefore: String = context.getString(R.string.search_title_before)
    private val searchTitleSaved: String = context.getString(R.string.search_title_saved)
    private val defaultDebounceDuration: Long = 500L
    private val defaultMinSearchCharactersCount: Int = 1
    /**
     * Both getSavedAddressList and searchAddress pass this same replaceableJobTag to
     * launchRequest.
     */
    private val replaceableSearchJobTag = "replaceableSearchJobTag"
    private val startAddressLiveData: MutableLiveData<AddressModel> = MutableLiveData()

    /**
     * The map starts centred on this constant until a real user location is set.
     */
    val userLocationLiveData: MutableLiveData<LatLng> = MutableLiveData(Constant.Location.DEFAULT_UKRAINE_LOCATION)
    val canRequestUserLocationLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val isUserAvailableLiveData: LiveData<Boolean> = userRepository.observeIsUserAvailable().asLiveData()
    val isInMapModeLiveData: MutableLiveData<Boolean> by instanceStateLiveData(true)
    val deliveryTypeLiveData: MutableLiveData<DeliveryType> = MutableLiveData()

    val isMapReadyLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val selectedAddressLiveData: MutableLiveData<AddressModel> = MutableLiveData()
    /**
     * Declared read-only but fed by launchRequest in saveAddress with the model returned from its
     * block.
     */
    val saveAddressLiveData: LiveData<AddressModel> = MutableLiveData()

    // Every non-null selection is also published as an AddressModel
    var selectedSearchAddress: SearchAddressModel? = null
        set(value) {
            // A null assignment clears the field but leaves selectedAddressLiveData at its last
            // value; id and list type are not carried into the AddressModel.
            field = value
            if (value != null) {
                selectedAddressLiveData.value = AddressModel(
                    cityId = value.cityId,
                    address = value.address,
                    entrance = value.entrance,
                    floor = value.floor,
                    apartment = value.apartment,
                    lat = value.lat,
                    lon = value.lon,
                    cityFound = value.cityFound
                )
            }
        }

    /**
     * Either source changing re-checks both, so a location set before the map is ready is emitted
     * once isMapReadyLiveData turns true.
     */
    val showMyLocationLiveData = object : MediatorLiveData<LatLng>() {
        init {
            addSource(userLocationLiveData) { invalidate() }
            addSource(isMapReadyLiveData) { invalidate() }
        }

        fun invalidate() {
            if (isMapReadyLiveData.value.isTrue() && userLocationLiveData.value != null) {
                value = userLocationLiveData.value
            }
        }
    }
    /**
     * Seeded once from the repository; setIsSaveAddress writes the flag back without updating this
     * LiveData.
     */
    val isSwitcherCheckedLiveData: MutableLiveData<Boolean> = MutableLiveData(userRepository.isSaveAddress())
    val searchAddressOnMapLiveData: LiveData<AddressModel> = MutableLiveData()
    private val searchAddressQueryLiveData: MutableLiveData<List<SearchAddressModel>?> = MutableLiveData()
    private val stubAddressListResultLiveData: MutableLiveData<List<SearchAddressModel>?> = MutableLiveData(emptyList())
    private var savedAddressList: List<AddressModel>? by instanceState(null)
    private var recentSearchAddressList: List<RecentSearchModel>? by instanceState(null)
    /**
     * distinctUntilChanged keeps an identical mapped list from re-triggering the observer
     * registered in restoreState.
     */
    private val recentSearchAddressListLiveData = recentSearchRepository
        .observeRecentSearchList(RecentSearchType.ADDRESS)
        .map { list -> list?.let { recentSearchMapper.mapFrom(it) } }
        .distinctUntilChanged()
        .asLiveData()

    val searchQueryLiveData: MutableLiveData<String> by instanceStateLiveData("")
    /**
     * Re-evaluated whenever the stub or the query results change.
     */
    val searchListLiveData = object : MediatorLiveData<List<SearchAddressModel>>() {
        init {
            addSource(stubAddressListResultLiveData) { invalidateAddressList() }
            addSource(searchAddressQueryLiveData) { invalidateAddressList() }
        }

        private fun invalidateAddressList() {
            // The choice is keyed on the debounced query, not the raw one. For example, an empty
            // debounced value shows recent and saved entries, while "Kyiv" shows query results.
            val responseBody = if (debounceSearchQueryLiveData.value.isNullOrEmpty()) {
                stubAddressListResultLiveData.value
            } else {
                searchAddressQueryLiveData.value
            }.orEmpty()
            // Assigning only on a difference avoids re-emitting an equal list to the adapter.
            if (value != responseBody) {
                value = responseBody
            }
        }
    }

    /**
     * This reads the raw query rather than the debounced one, so text below the minimum length
     * already selects the result message. Whitespace-only text counts as blank.
     */
    val emptyViewMessageLiveData: LiveData<Int> = searchQueryLiveData.map { searchQuery ->
        if (searchQuery.isNullOrBlank()) {
            R.string.search_label_empty_list_start
        } else {
            R.string.search_label_empty_list_result
        }
    }

    /**
     * Defaults to 1 under the key "EXTRA_KEY_CITY_ID". It is the default city for searchAddress
     * and the city for saved and start lookups.
     */
    val cityId: Long by instanceState(1L, "EXTRA_KEY_CITY_ID")
    private var minSearchCharactersCount: Int by instanceState(1)
    /**
     * Seeded from the instance-state property, and both setters write back to it, so a changed
     * minimum survives state restoration.
     */
    val minSearchCharactersCountLiveData = object : MutableLiveData<Int>(minSearchCharactersCount) {
        override fun postValue(value: Int) {
            this@SearchAddressViewModel.minSearchCharactersCount = value
            super.postValue(value)
        }

        override fun setValue(value: Int) {
            this@SearchAddressViewModel.minSearchCharactersCount = value
            super.setValue(value)
        }
    }

    // Queries shorter than the minimal length are emitted as an empty string
    val debounceSearchQueryLiveData = searchQueryLiveData.map { searchQuery ->
        searchQuery.nonNull.takeIf { it.length >= (minSearchCharactersCountLiveData.value ?: defaultMinSearchCharactersCount) }.nonNull
    }.distinctUntilChanged().debounce(defaultDebounceDuration)

    /**
     * The start address is pushed to the map only after the map is ready and only when it differs
     * from what is already shown.
     */
    val startAddressOnMapLiveData = object : MediatorLiveData<AddressModel?>() {
        init {
            addSource(startAddressLiveData) { invalidateStartLocation() }
            addSource(isMapReadyLiveData) { invalidateStartLocation() }
        }

        private fun invalidateStartLocation() {
            startAddressLiveData.value?.let {
                if (isMapReadyLiveData.value.isTrue() && value != it) {
                    value = it
                }
            }
        }
    }

    fun setIsSaveAddress(isSaveAddress: Boolean) {
        userRepository.saveIsSaveAddress(isSaveAddress)
    }

    fun getSavedAddressList(isRefresh: Boolean = false) {
        launchRequest(
            launchRequest = if (isRefresh) SearchAddressListRefreshLaunchRequest else SearchAddressListLoadLaunchRequest,
            replaceableJobTag = replaceableSearchJobTag
        ) {
            // When logged out, savedAddressList keeps its current value, null unless restored. The
            // recent-search observer in restoreState then never posts a stub either.
            if (!userRepository.isLoggedIn()) return@launchRequest

            savedAddressList = addressModelMapper.mapFrom(addressRepository.getSavedAddresses(cityId))
            // The stub is posted only once the recent list has also arrived. Whichever of the two
            // sources comes second publishes the combined list.
            if (recentSearchAddressList != null) {
                stubAddressListResultLiveData.postValue(
                    invalidateStubAddressList(
                        savedAddressList = savedAddressList,
                        beforeAddressList = recentSearchAddressList
                    )
                )
            }
        }
    }

    fun saveAddress(addressModel: AddressModel) {
        launchRequest(
            liveData = saveAddressLiveData,
            launchRequest = SearchAddressSaveLaunchRequest
        ) {
            // The repository save happens only when address, lat and lon are all present.
            // Otherwise the model is still returned unchanged as the block result.
            if (addressModel.address != null && addressModel.lat != null && addressModel.lon != null) {
                addressRepository.saveAddress(
                    cityId = cityId,
                    address = addressModel.address.nonNullString,
                    lat = addressModel.lat!!,
                    lon = addressModel.lon!!
                )
            }
            addressModel
        }
    }

    fun searchAddress(cityId: Long = this.cityId, lat: Double? = null, lng: Double? = null, query: String? = null, isRefresh: Boolean = false) {
        val isQueryEmpty = query.isNullOrEmpty()
        // With no query and no coordinates there is nothing to look up. A call with only lat and
        // lng is a map lookup.
        if (isQueryEmpty && lat == null && lng == null) return
        launchRequest(
            launchRequest = if (isRefresh) SearchAddressListRefreshLaunchRequest else SearchAddressQueryLaunchRequest,
            replaceableJobTag = replaceableSearchJobTag
        ) {
            val responseBody = addressModelMapper.mapFrom(addressRepository.getAddress(cityId, query, lat, lng))
            // An empty query means a coordinate lookup. Only the first match goes to the map and
            // nothing is added to the list.
            if (isQueryEmpty) {
                searchAddressOnMapLiveData.postValue(responseBody.first())
            } else {
                searchAddressQueryLiveData.postValue(
                    responseBody.map {
                        SearchAddressModel(
                            cityId = it.cityId,
                            address = it.address,
                            entrance = it.entrance,
                            floor = it.floor,
                            apartment = it.apartment,
                            lat = it.lat,
                            lon = it.lon,
                            type = SearchListType.QUERY,
                            cityFound = it.cityFound
                        )
                    }
                )
                // Only queries that found something are stored as recent searches. query is
                // non-empty here because isQueryEmpty was false.
                if (responseBody.isNotEmpty()) {
                    saveRecentSearch(query!!)
                }
            }
        }
    }

    private fun getStartAddress(cityId: Long) {
        launchRequest(launchRequest = SearchStartAddressLaunchRequest) {
            // The first match for the city becomes both the remembered start address and the
            // current map address.
            val responseBody = addressModelMapper.mapFrom(addressRepository.getAddress(cityId)).first()
            startAddressLiveData.postValue(responseBody)
            searchAddressOnMapLiveData.postValue(responseBody)
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        // The superclass call comes first. The observers are registered before the loads below
        // start, so their results have listeners.
        super.restoreState(savedInstanceState, savableViewTag)

        observeDisposingIfNotActive(debounceSearchQueryLiveData) {
            // Posting null for an empty debounced query makes searchListLiveData fall back to the
            // stub list.
            if (debounceSearchQueryLiveData.value.isNullOrEmpty()) {
                searchAddressQueryLiveData.value = null
            } else {
                searchAddress(query = debounceSearchQueryLiveData.value)
            }
        }
        observeDisposingIfNotActive(recentSearchAddressListLiveData) {
            recentSearchAddressList = it
            if (savedAddressList != null) {
                stubAddressListResultLiveData.postValue(
                    invalidateStubAddressList(
                        savedAddressList = savedAddressList,
                        beforeAddressList = recentSearchAddressList
                    )
                )
            }
        }
        // Both loads start on every restoreState call.
        getStartAddress(cityId)
        getSavedAddressList()
    }

    private fun saveRecentSearch(query: String) {
        launchRequest {
            // The query is wrapped in a RecentSearchModel, mapped, and then tagged ADDRESS so it
            // appears in observeRecentSearchList(ADDRESS).
            val recentSearchModel = RecentSearchModel(query).let {
                recentSearchMapper.mapTo(it)
            }.copy(type = RecentSearchType.ADDRESS)

            recentSearchRepository.saveRecentSearch(recentSearchModel)
        }
    }

    /**
     * Builds the stub with each non-empty group preceded by a HEADER row. For example, two recent
     * queries and one saved address give five rows: header, BEFORE, BEFORE, header, SAVED.
     */
    private fun invalidateStubAddressList(savedAddressList: List<AddressModel>?, beforeAddressList: List<RecentSearchModel>?): List<SearchAddressModel> {
        val resultList = mutableListOf<SearchAddressModel>()
        if (!beforeAddressList.isNullOrEmpty()) {
            resultList += SearchAddressModel(address = searchTitleBefore, type = SearchListType.HEADER)
            beforeAddressList.forEach { addressModel ->
                resultList += SearchAddressModel(address = addressModel.query, type = SearchListType.BEFORE)
            }
        }
        if (!savedAddressList.isNullOrEmpty()) {
            resultList += SearchAddressModel(address = searchTitleSaved, type = SearchListType.HEADER)
            // Saved rows keep id and coordinates so a selection can be published as a full
            // address; BEFORE rows carry only the query text.
            savedAddressList.forEach { addressModel ->
                resultList += SearchAddressModel(
                    id = addressModel.id,
                    cityId = addressModel.cityId,
                    address = addressModel.address,
                    entrance = addressModel.entrance,
                    floor = addressModel.floor,
                    apartment = addressModel.apartment,
                    lat = addressModel.lat,
                    lon = addressModel.lon,
                    type = SearchListType.SAVED
                )
            }
        }
        // When both inputs are null or empty, the result is an empty list, which the empty-view
        // message covers.
        return resultList
    }

}
