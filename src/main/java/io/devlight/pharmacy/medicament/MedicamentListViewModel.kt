/*
 * Drives a medicine catalogue list screen. The filter is held in one instance-state LiveData, and
 * every other filter stream is a distinct mapping of it. restoreState applies the initial city and
 * category, starts the debounced text search and, when the filter is not yet observed, picks a
 * city before the first getMedicamentList. Refreshes and load-more calls read the filter and fetch
 * either a catalogue-search page or a telemed category page, then write medicamentListLiveData.
 * Cart changes go through the MedicamentCartDelegate. Push, web and Firebase links all end in
 * applySearch, which rebuilds the filter and refreshes the list.
 */
package io.devlight.pharmacy.medicament

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.language.Language
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.debounce
import io.devlight.core.platform.extension.dependantLiveData
import io.devlight.core.platform.extension.mapWithPrevious
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.mapper.dictionary.RegionModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCartItemModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCartModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCategoryModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentFilterModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentListResultModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentModelMapper
import io.devlight.core.platform.mapper.order.pharmacy.PharmacyOrderModelMapper
import io.devlight.core.platform.resource.request.MedicamentCartAddToLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartRemoveMedicamentLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartUpdateCountLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentListLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentListRefreshLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.data.repository.MedicamentCartRepository
import io.devlight.data.repository.MedicamentRepository
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.data.repository.dictionary.RegionRepository
import io.devlight.data.repository.model.address.AddressRepoModel
import io.devlight.data.repository.model.medicament.MedicamentRepoModel
import io.devlight.data.repository.model.user.UserRepoModel
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkSortOrder
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkSortType
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.deeplink.DeepLinkSortOrder
import io.devlight.model.deeplink.DeepLinkSortType
import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.fcm.typemodel.FcmNotificationPharmacyMedicamentCatalogModel
import io.devlight.model.medicament.MedicamentCartModel
import io.devlight.model.medicament.MedicamentCategoryModel
import io.devlight.model.medicament.MedicamentFilterModel
import io.devlight.model.medicament.MedicamentFilterType
import io.devlight.model.medicament.MedicamentModel
import io.devlight.model.medicament.MedicamentSortOrder
import io.devlight.model.medicament.MedicamentSortType
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.navigation.SearchCityNavigable
import io.devlight.pharmacy.R
import io.devlight.pharmacy.medicament.cart.MedicamentCartDelegate
import io.devlight.pharmacy.medicament.cart.MedicamentCartProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Cart operations come from a MedicamentCartProvider built from the same cart and order
 * repositories and mappers this class receives. Notification, deep-link and dynamic-link handling
 * are delegated to the injected handlers. Every request is run through
 * BaseViewModel.launchRequest.
 */
class MedicamentListViewModel(
    internal val appContext: Context,
    internal val userRepository: UserRepository,
    internal val cityRepository: CityRepository,
    internal val regionRepository: RegionRepository,
    internal val medicamentRepository: MedicamentRepository,
    internal val medicamentCartRepository: MedicamentCartRepository,
    internal val pharmacyOrderRepository: PharmacyOrderRepository,
    internal val medicamentCartModelMapper: MedicamentCartModelMapper,
    internal val medicamentCartItemModelMapper: MedicamentCartItemModelMapper,
    internal val medicamentModelMapper: MedicamentModelMapper,
    internal val medicamentFilterModelMapper: MedicamentFilterModelMapper,
    internal val medicamentListResultModelMapper: MedicamentListResultModelMapper,
    internal val medicamentCategoryModelMapper: MedicamentCategoryModelMapper,
    internal val pharmacyOrderModelMapper: PharmacyOrderModelMapper,
    internal val cityModelMapper: CityModelMapper,
    internal val regionModelMapper: RegionModelMapper,
    internal val searchCityNavigable: SearchCityNavigable,
    @Suppress("unused") internal val analyticsHelper: AnalyticsHelper,
    internal val telemedRepository: TelemedRepository,
    fcmNotificationHandlerDelegate: FcmNotificationHandlerDelegate,
    deepLinkHandlerDelegate: DeepLinkHandlerDelegate,
    firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<PharmacyLaunchRequest>(connectivityLiveData),
    FcmNotificationHandlerDelegate by fcmNotificationHandlerDelegate,
    DeepLinkHandlerDelegate by deepLinkHandlerDelegate,
    FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate,
    MedicamentCartDelegate by MedicamentCartProvider(
        medicamentCartRepository,
        pharmacyOrderRepository,
        medicamentCartItemModelMapper,
        medicamentCartModelMapper
    ) {

    // Fallback category for the catalog requests when the filter has no categories.
    var category: MedicamentCategoryModel? = null
        // Only restoreState and applySearch write this. Clearing or removing filters leaves it
        // unchanged, so a later request can still fall back to it.
        private set
    // Set after each page arrives. It is true when that page came back full, and tells the screen
    // whether a load-more call can bring anything.
    var hasPrimaryMedicamentListNextPage: Boolean = false
        internal set

    // Holds the default city from before the latest user change, or the first city when there has
    // been no change yet. It is updated from defaultCityLiveData before that stream filters out
    // repeated values.
    internal var previousCity: CityModel? = null

    // getMedicamentList and loadMoreMedicaments both pass this one tag to launchRequest, so a
    // refresh and a load-more share a single replaceable job slot.
    internal val replaceableMedicamentSearchJobTag: String = "replaceableMedicamentSearchJobTag"

    // Cart updates are mapped to UI models. A missing cart becomes an empty MedicamentCartModel,
    // so observers never receive null. Equal carts in a row are dropped.
    val medicamentCartLiveData: LiveData<MedicamentCartModel> = medicamentCartRepository.observeCartChange()
            .map { cart -> cart?.let { medicamentCartModelMapper.mapFrom(it) } ?: MedicamentCartModel() }
            .distinctUntilChanged()
            .asLiveData()

    // getMedicamentList replaces this list through launchRequest. loadMoreMedicaments appends a
    // page to it, and clearData empties it.
    val medicamentListLiveData: LiveData<List<MedicamentModel>> = MutableLiveData<List<MedicamentModel>>()
    // Kept in saved instance state and read by every derived stream below. getMedicamentList and
    // loadMoreMedicaments change its page field in place without emitting a new value.
    val medicamentFilterLiveData: LiveData<MedicamentFilterModel> by instanceStateLiveData(MedicamentFilterModel())
    // Filled only by search(), with repository models rather than list items.
    val medicamentSearchLiveData: LiveData<List<MedicamentRepoModel>> = MutableLiveData<List<MedicamentRepoModel>>()
    val searchQueryLiveData: MutableLiveData<String> by instanceStateLiveData("")
    // showNotify sets this to true, then back to false three seconds later.
    val showAddToCartNotifyLiveData: LiveData<Boolean> = MutableLiveData(false)

    // Milliseconds the typed query must stay unchanged before search() runs.
    private val defaultDebounceDuration = 1000L
    internal val defaultMinSearchCharactersCount: Int = 3

    // Saved in instance state and read again on every query change, so a new minimum applies from
    // the next keystroke.
    internal val minSearchCharactersCountLiveData: MutableLiveData<Int> by instanceStateLiveData(
        defaultMinSearchCharactersCount
    )

    // Turns raw text into a query worth searching. With a minimum of 3, typing "as" gives the
    // getNonNull fallback, and "aspi" passes through unchanged. Repeated values are dropped, and a
    // value is only delivered after 1000 ms without changes.
    internal val debounceSearchQueryLiveData: LiveData<String> = searchQueryLiveData
            .map {
                it.getNonNull()
                        .takeIf { query ->
                            query.length >= (minSearchCharactersCountLiveData.value ?: defaultMinSearchCharactersCount)
                        }
                        .getNonNull()
            }
            .distinctUntilChanged()
            .debounce(defaultDebounceDuration)

    // Loads the signed-in user's city on the IO dispatcher each time the user changes. A user with
    // no city id, or an id the city repository does not know, gives null.
    val defaultCityLiveData: LiveData<CityModel?> = userRepository.observeUserChange()
            .map { user -> user?.cityId?.let { cityId -> cityRepository.get(cityId)?.let { cityModelMapper.mapFrom(it) } } }
            .asLiveData(Dispatchers.IO)
            .mapWithPrevious { prevValue, newValue ->
                // on the first emission there is no previous city, so the new one is kept
                previousCity = prevValue ?: newValue
                newValue
            }
            .distinctUntilChanged()

    // Recomputed when either the filter or the default city changes. The filter is compared with a
    // copy that has every filter cleared and the default city set. Any difference, such as a
    // chosen category or another city, gives true. It gives null while the filter has no value.
    val hasFiltersLiveData: LiveData<Boolean?> = dependantLiveData(
            medicamentFilterLiveData, defaultCityLiveData
    ) {
        medicamentFilterLiveData.value?.let { filter ->
            filter != filter.copyWithNoFilters().copy(city = defaultCityLiveData.value)
        }
    }

    // Emits only when the list of filter chips actually changes.
    val medicamentFilterItemListLiveData: LiveData<List<MedicamentFilterModel.FilterItemModel>> = medicamentFilterLiveData
            .map<MedicamentFilterModel, List<MedicamentFilterModel.FilterItemModel>> { it.filterList }
            .distinctUntilChanged()

    // Ordered pairs of sort field and direction, taken straight from the filter.
    val medicamentFilterSortPriorityListLiveData: LiveData<List<Pair<MedicamentSortType, MedicamentSortOrder>>> =
            medicamentFilterLiveData
                    .map { medicamentFilterModel -> medicamentFilterModel.sortPriorityList }
                    .distinctUntilChanged()

    // True when at least one pair carries a direction. An empty sort list gives false.
    val isSortingEnabledLiveData: LiveData<Boolean> = medicamentFilterSortPriorityListLiveData
            .map { it.any { pair -> pair.second != null } }
            .distinctUntilChanged()

    // The chosen categories. An equal list does not emit again.
    val categoriesListLiveData: LiveData<List<MedicamentCategoryModel>> = medicamentFilterLiveData
            .map { medicamentFilterModel ->
                medicamentFilterModel.categoryList
            }
            .distinctUntilChanged()

    // The filter's city, emitted only when it changes. Price or category edits therefore do not
    // re-trigger observers that depend on the city.
    val cityDistinctLiveData: LiveData<CityModel?> = medicamentFilterLiveData
            .map { medicamentFilterModel ->
                medicamentFilterModel.city
            }
            .distinctUntilChanged()

    val searchLiveData: LiveData<String?> =
            medicamentFilterLiveData.map { medicamentFilters -> medicamentFilters.search }
                    .distinctUntilChanged()

    // Each missing bound falls back to the filter's available bound, then to 0. For example,
    // priceFrom null, availablePriceFrom 50 and priceTo 300 give (50, 300). setPriceRange also
    // writes to this stream directly.
    val priceRangePairLiveData: LiveData<Pair<Int, Int>> =
            medicamentFilterLiveData.map { medicamentFilters ->
                Pair(
                        medicamentFilters.priceFrom ?: medicamentFilterLiveData.value?.availablePriceFrom ?: 0,
                        medicamentFilters.priceTo ?: medicamentFilterLiveData.value?.availablePriceTo ?: 0
                )
            }
                    .distinctUntilChanged()

    // The same pair, delayed until the range has been still for 500 ms, so a slider drag results
    // in a single update.
    val priceFromToPairDebounceLiveData: LiveData<Pair<Int, Int>> = priceRangePairLiveData
            .map { (first, second) -> Pair(first, second) }
            .distinctUntilChanged()
            .debounce(500)

    // The "only available" switch from the filter, emitted only when it changes.
    val isMedicamentsAvailableLiveData: LiveData<Boolean> = medicamentFilterLiveData
            .map { medicamentFilters -> medicamentFilters.isAvailable }
            .distinctUntilChanged()

    // Chooses the empty-state text and icon from connectivity.
    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>> =
            object : MediatorLiveData<Pair<String, Int>>() {
                init {
                    addSource(connectivityLiveData) { connectivityInfo ->
                        value = if (connectivityInfo == false)
                            // Only an explicit false shows the no-connection text and icon. True
                            // or null shows the empty-list text and icon.
                            appContext.getString(R.string.error_no_internet_connection) to R.drawable.ic_no_internet
                        else
                            appContext.getString(R.string.medicament_list_empty) to R.drawable.ic_medicament_list_empty
                    }
                }
            }

    // Posted with the total from the catalogue search in getMedicamentList. Telemed catalogue
    // pages never update it.
    val totalMedicamentSearchResultCountLiveData: MutableLiveData<Int> = MutableLiveData(0)

    // Read from saved state under this key. restoreState uses it once and then clears it, so a
    // later restore does not apply it again.
    private var initialCategory: MedicamentCategoryModel? by instanceStateNullable("EXTRA_KEY_MEDICAMENT_CATEGORY")
    private var initialCity: CityModel? by instanceStateNullable("EXTRA_KEY_MEDICAMENT_CITY")

    // Zero-based index of the last page loaded into the list, or 0 before any filter exists.
    val page: Int
        get() = medicamentFilterLiveData.value?.page ?: 0

    // Only a result that the city search screen can parse changes anything. Its first part is the
    // city and its second part is the region.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        searchCityNavigable.parseSearchRegionResult(
                requestCode = requestCode,
                resultCode = resultCode,
                data = data
        )?.let { searchCityResult ->
            setFilteredCity(city = searchCityResult.first, region = searchCityResult.second)
        }
    }

    // The initial city and category must be applied before the city lookup below, because that
    // lookup skips any filter that already has a city.
    override fun restoreState(
        savedInstanceState: Bundle?,
        savableViewTag: String?
    ) {
        super.restoreState(savedInstanceState, savableViewTag)

        // Each debounced query runs search(). The observation is tied to this view model's
        // lifetime through observeDisposingIfNotActive.
        debounceSearchQueryLiveData.observeDisposingIfNotActive { search() }

        val filter = medicamentFilterLiveData.value ?: MedicamentFilterModel()

        // Runs when the screen was opened with a city or category. All filters are cleared and
        // only those values are applied. When only a category is given, the current city is kept.
        if (initialCity != null || initialCategory != null) {
            category = initialCategory
            val initialCategoryList = initialCategory?.let { listOf(it) }.orEmpty()
            medicamentFilterLiveData value filter.copyWithNoFilters().copy(
                    city = initialCity ?: filter.city,
                    categoryList = initialCategoryList
            )
            initialCategory = null
            initialCity = null
        }

        // Runs only when the filter has no active observers, so the initial load happens only
        // before any screen is observing the filter.
        if (medicamentFilterLiveData.hasActiveObservers().not())
            launchRequest {
                // A city already in the filter, for example from the initial extras, is kept.
                // Otherwise the user's city and region are tried, and then the default city for
                // users who are not signed in.
                if (medicamentFilterLiveData.value?.city == null) {
                    val user = userRepository.getUser()?.takeIf { user ->
                        user.regionId != null && user.cityId != null
                    }
                    if (user != null) {
                        // The takeIf above only lets through users whose city and region ids are
                        // both set, so these ids are non-null here.
                        val cityModel = cityRepository.get(user.cityId!!)?.let { cityModelMapper.mapFrom(it) }
                        val regionModel = regionRepository.get(user.regionId!!)?.let { regionModelMapper.mapFrom(it) }
                        // The filter is only changed when the city exists. The region may stay
                        // null. setFilteredCity must run on Main because it sets the LiveData
                        // value.
                        if (cityModel != null) withContext(Dispatchers.Main) { setFilteredCity(cityModel, regionModel) }
                    } else {
                        // If this default city id is not found, the filter gets a null city.
                        // getMedicamentList then uses city 1.
                        val cityModel = cityRepository.get(cityRepository.getDefaultUnauthorizedUserCityId())
                                ?.let { cityModelMapper.mapFrom(it) }
                        withContext(Dispatchers.Main) {
                            medicamentFilterLiveData value (medicamentFilterLiveData.value
                                    ?: MedicamentFilterModel()).copy(city = cityModel)
                        }
                    }
                }
                // The first list load comes after the city is chosen, even when no city was found.
                withContext(Dispatchers.Main) { getMedicamentList() }
            }
    }

    // Reloads the first page and replaces the list. The page field is reset before the request and
    // restored to its old value if the request throws, so a later loadMoreMedicaments continues
    // from the right page.
    fun getMedicamentList() {
        val lastPage = medicamentFilterLiveData.value?.page ?: 0
        // Page size defaults to 10 when there is no filter.
        val perPage = medicamentFilterLiveData.value?.perPage ?: 10
        medicamentFilterLiveData.value?.page = 0
        launchRequest(
                liveData = medicamentListLiveData,
                launchRequest = MedicamentListRefreshLaunchRequest,
                replaceableJobTag = replaceableMedicamentSearchJobTag
        ) {
            try {
                val filterModel = medicamentFilterLiveData.value ?: MedicamentFilterModel()
                val currentLanguage = Language.obtainFromDefaultLocale()
                // Falls back to city 1 when the filter has no city id, and to the list's category,
                // then category 0, when no category is selected.
                val city = filterModel.city?.id?.toInt() ?: 1
                val catalogCategory = (filterModel.categoryList.firstOrNull() ?: category)?.id?.toInt() ?: 0

                // The catalogue search returns the total count and items in repository form. The
                // telemed catalogue returns ready-made list items.
                val medicamentModels = if (filterModel.needsCatalogueSearch()) {
                    // A sorted, priced or availability-filtered list comes from the catalogue search, first page.
                    catalogueSearchPage(filterModel, city, 1, perPage)
                            .also { totalMedicamentSearchResultCountLiveData.postValue(it.total) }
                            .medicamentList
                            .map(medicamentModelMapper::mapFrom)
                } else {
                    telemedCatalogPage(currentLanguage.intValue, city, catalogCategory, perPage)
                }

                // With perPage 10, a full page of 10 marks a next page, while 7 items mark the
                // end.
                hasPrimaryMedicamentListNextPage = medicamentModels.size >= perPage
                medicamentModels
            } catch (e: Exception) {
                // Undoes the reset to page 0, so the failed refresh leaves paging where it was.
                medicamentFilterLiveData.value?.page = lastPage
                throw e
            }
        }
    }

    /** Sorting, price bounds and availability are known only to the catalogue search. */
    private fun MedicamentFilterModel.needsCatalogueSearch() =
            sortPriorityList.isNotEmpty() || isAvailable || priceFrom != null || priceTo != null

    /** A page of the catalogue search for the filter, with the list's city and category where it has none. */
    private suspend fun catalogueSearchPage(filterModel: MedicamentFilterModel, city: Int, page: Int, perPage: Int) =
            medicamentRepository.getMedicamentsWithUrl(medicamentFilterModelMapper.mapTo(filterModel.copy(
                    city = filterModel.city ?: CityModel(id = city.toLong()),
                    categoryList = filterModel.categoryList.ifEmpty { listOfNotNull(category) },
                    page = page,
                    perPage = perPage
            ))).second.medicamentList

    /** A page of the category catalogue of the telemedicine host, as list items. */
    private suspend fun telemedCatalogPage(languageId: Int, city: Int, catalogCategory: Int, perPage: Int): List<MedicamentModel> {
        // Always fetches from offset 0, which is the first page. A null response gives an empty
        // list.
        val response = telemedRepository.getMobMedicineCatalog(
            languageId = languageId,
            cityId = city,
            categoryId = catalogCategory,
            limit = perPage,
            offset = 0
        )

        // Преобразуем Telemed медикаменты в нашу модель
        return (response?.medicines ?: emptyList()).toMedicamentModels()
    }

    /**
     * Telemed medicines as list items. Every medicine gets the filter's first category, or an
     * empty category model when none is selected.
     */
    private fun List<io.devlight.data.repository.model.telemed.Medicine>.toMedicamentModels() = map { medicine ->
        MedicamentModel(
            id = medicine.id.toLong(),
            name = medicine.name,
            category = medicamentFilterLiveData.value?.categoryList?.firstOrNull() ?: MedicamentCategoryModel(),
            image = medicine.imageUrl,
            availablePharmacies = medicine.availableAffiliates,
            price = medicine.minPrice,
            maxPrice = medicine.maxPrice
        )
    }

    // Fetches the page after the current one and appends it. The page field is advanced before the
    // request and restored to lastPage if the request throws.
    fun loadMoreMedicaments() {
        val filterModel = medicamentFilterLiveData.value
        val lastPage = filterModel?.page ?: 0
        // Pages count from 0 here. After the first page, page 0, the next page is 1.
        val nextPage = lastPage.inc()
        val perPage = filterModel?.perPage ?: 10
        filterModel?.page = nextPage
        launchRequest(
                launchRequest = MedicamentListLoadMoreLaunchRequest,
                replaceableJobTag = replaceableMedicamentSearchJobTag
        ) {
            try {
                val currentLanguage = Language.obtainFromDefaultLocale()
                val city = filterModel?.city?.id?.toInt() ?: 1
                val catalogCategory = (filterModel?.categoryList?.firstOrNull() ?: category)?.id?.toInt() ?: 0
                // With perPage 10 and nextPage 1 the offset is 10, so the request asks for items
                // 11 to 20.
                val offset = nextPage * perPage
                // Non-null only when sorting, prices or availability are set. That filter is sent
                // to the catalogue search, and the telemed call is skipped.
                val searchFilter = filterModel?.takeIf { it.needsCatalogueSearch() }

                // The telemed request is only made on the category-catalogue path. On the search
                // path response stays null and medicines stays empty.
                val response = if (searchFilter != null) null else telemedRepository.getMobMedicineCatalog(
                    languageId = currentLanguage.intValue,
                    cityId = city,
                    categoryId = catalogCategory,
                    limit = perPage,
                    offset = offset
                )

                // Преобразуем Telemed медикаменты в нашу модель
                val medicines = response?.medicines ?: emptyList()

                // Обрабатываем в фоновом потоке
                withContext(Dispatchers.IO) {
                    // Page 1 of this list maps to page 2 of the catalogue search, which follows on
                    // from the page 1 request in getMedicamentList.
                    val loadedMedicaments = if (searchFilter != null) {
                        // The catalogue search counts its pages from 1.
                        catalogueSearchPage(searchFilter, city, nextPage + 1, perPage)
                                .medicamentList
                                .map(medicamentModelMapper::mapFrom)
                    } else {
                        medicines.toMedicamentModels()
                    }
                    // Same full-page rule as in getMedicamentList. A short page stops further
                    // loading.
                    hasPrimaryMedicamentListNextPage = loadedMedicaments.size >= perPage
                    // The page is appended to whatever the list holds now and posted, because this
                    // block runs on the IO dispatcher.
                    medicamentListLiveData postValue medicamentListLiveData.value.orEmpty() + loadedMedicaments
                }
                // launchRequest gets the raw telemed medicines. On the catalogue-search path this
                // list is empty. The screen's list is only updated through the post above.
                medicines
            } catch (e: Exception) {
                medicamentFilterLiveData.value?.page = lastPage
                throw e
            }
        }
    }

    // Clears every filter, applies the new search text, returns to the default city and empties
    // the categories. The category field is left as it is.
    fun resetFilterValues(newSearchQuery: String? = null) {
        medicamentFilterLiveData value (medicamentFilterLiveData.value ?: MedicamentFilterModel())
                .copyWithNoFilters()
                .copy(
                        search = newSearchQuery,
                        city = defaultCityLiveData.value,
                        categoryList = emptyList()
                )
    }

    // Only the sort list is cleared. Other filters stay.
    fun resetSortValues() {
        medicamentFilterLiveData value (medicamentFilterLiveData.value ?: MedicamentFilterModel())
                .copy(sortPriorityList = emptyList())
    }

    // The given order is kept as the sort priority. A non-empty list routes the next refresh to
    // the catalogue search.
    fun setMedicamentSorting(list: List<Pair<MedicamentSortType, MedicamentSortOrder>>) {
        medicamentFilterLiveData value (medicamentFilterLiveData.value ?: MedicamentFilterModel())
                .copy(sortPriorityList = list)
    }

    // A new search query discards all other filters through resetFilterValues.
    fun setSearchResult(searchQuery: String?) {
        resetFilterValues(newSearchQuery = searchQuery)
    }

    // Picking categories clears the search text but keeps city, price and availability.
    fun setFilteredCategories(list: List<MedicamentCategoryModel>) {
        medicamentFilterLiveData value (medicamentFilterLiveData.value ?: MedicamentFilterModel())
                .copy(search = null, categoryList = list)
    }

    // Each chip type resets only its own part of the filter. For example, removing a price chip
    // turns 100 to 200 back into the available bounds.
    fun removeMedicamentFilterItem(medicamentFilter: MedicamentFilterModel.FilterItemModel) {
        val newFilter = (medicamentFilterLiveData.value ?: MedicamentFilterModel()).run {
            when (medicamentFilter.filterType) {
                // Removing the city chip returns to the default city. The categories are cleared
                // as well.
                MedicamentFilterType.CITY -> copy(city = defaultCityLiveData.value, categoryList = emptyList())
                MedicamentFilterType.CATEGORY -> copy(
                        categoryList = emptyList()
                )
                MedicamentFilterType.IS_AVAILABLE -> copy(
                        isAvailable = false
                )
                // The price bounds fall back to the available bounds rather than to null.
                MedicamentFilterType.PRICE -> copy(priceFrom = availablePriceFrom, priceTo = availablePriceTo)
                else -> copy()
            }
        }

        // Unhandled chip types still emit an equal copy, which re-notifies observers.
        medicamentFilterLiveData value newFilter
    }

    // Adds a medicine through the cart delegate without a quantity. The callbacks are passed
    // through unchanged.
    fun addMedicamentFromCart(
        medicamentId: Long,
        cityId: Long,
        onStart: () -> Unit = {},
        onSuccess: () -> Unit = {},
        onError: () -> Unit = {}
    ) {
        // Runs with the default vetoable for replacing an active cart job.
        launchRequest(
                launchRequest = MedicamentCartAddToLaunchRequest,
                replaceableJobVetoable = DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
        ) {
            internalAddMedicamentFromCart(
                    medicamentId = medicamentId,
                    cityId = cityId,
                    quantity = null,
                    onStart = onStart,
                    onSuccess = onSuccess,
                    onError = onError
            )
        }
    }

    // Sets a medicine's quantity in the cart. If that fails, the current list is re-emitted and
    // the error is rethrown.
    fun updateMedicamentCountToCart(
        modifiedMedicament: MedicamentModel,
        quantity: Int,
        cityId: Long
    ) {
        launchRequest(launchRequest = MedicamentCartUpdateCountLaunchRequest) {
            try {
                // onCancelRequested lets the delegate cancel its own pending count update.
                internalUpdateMedicamentCountToCart(
                        modifiedMedicamentId = modifiedMedicament.id,
                        quantity = quantity,
                        cityId = cityId,
                        onCancelRequested = { cancelUpdateMedicamentInCarRequestJob() }
                )
                // The three-second notice appears only after the update has succeeded.
                showNotify()
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // re-emit the current list so the shown counts are reverted
                    medicamentListLiveData.value?.let { medicamentList -> medicamentListLiveData value medicamentList }
                }
                throw e
            }
        }
    }

    // Each call shows the notice, then hides it after 3000 ms.
    fun showNotify() {
        launchRequest {
            showAddToCartNotifyLiveData postValue true
            delay(3000L)
            showAddToCartNotifyLiveData postValue false
        }
    }

    // Removes a medicine through the cart delegate. onSuccess receives the cart model passed back
    // by the delegate.
    fun removeMedicamentFromCart(
        medicamentId: Long,
        cityId: Long,
        onStart: () -> Unit = {},
        onSuccess: (MedicamentCartModel) -> Unit = {}
    ) {
        launchRequest(
                launchRequest = MedicamentCartRemoveMedicamentLaunchRequest,
                replaceableJobVetoable = DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
        ) {
            // onCancelRequested lets the delegate cancel its pending removal job.
            internalRemoveMedicamentFromCart(
                    medicamentId = medicamentId,
                    cityId = cityId,
                    onStart = onStart,
                    onSuccess = onSuccess,
                    onCancelRequested = { cancelRemoveMedicamentFromCartRequestJob() }
            )
        }
    }

    // Resumes a saved order draft. If none is saved, onFailure runs and the saved entry is
    // removed. Otherwise the sum is recalculated from the draft's stored fields, and onSuccess
    // gets a new create-data model that holds the result.
    fun handlePendingPharmacyOrderCreateData(
        onSuccess: (PharmacyOrderCreateDataModel) -> Unit,
        onFailure: () -> Unit = {}
    ) {
        // The early return skips launchRequest, so nothing is requested when no draft is saved.
        val pendingPharmacyOrderCreateData = pharmacyOrderRepository.getPendingPharmacyOrderCreateData() ?: run {
            onFailure()
            pharmacyOrderRepository.removePendingPharmacyOrderCreateData()
            return
        }
        launchRequest {
            // Most fields are copied from the draft. Only pharmacyOrderModel is new, built from
            // the recalculated sum.
            val pharmacyOrderCreateData: PharmacyOrderCreateDataModel = PharmacyOrderCreateDataModel(
                    cityId = pendingPharmacyOrderCreateData.cityId,
                    cartId = pendingPharmacyOrderCreateData.cartId,
                    pharmacyId = pendingPharmacyOrderCreateData.pharmacyId,
                    integrationId = pendingPharmacyOrderCreateData.integrationId,
                    officeId = pendingPharmacyOrderCreateData.officeId,
                    isSelfDelivery = pendingPharmacyOrderCreateData.isSelfDelivery,
                    isCourier = pendingPharmacyOrderCreateData.isCourier,
                    isUrgent = pendingPharmacyOrderCreateData.isUrgent,
                    pharmacyOrderModel = pharmacyOrderModelMapper.mapFrom(
                            pharmacyOrderRepository.calculateSum(
                                    cartId = pendingPharmacyOrderCreateData.cartId,
                                    cityId = pendingPharmacyOrderCreateData.cityId,
                                    pharmacyId = pendingPharmacyOrderCreateData.pharmacyId,
                                    integrationId = pendingPharmacyOrderCreateData.integrationId,
                                    deliveryId = pendingPharmacyOrderCreateData.deliveryId,
                                    officeId = pendingPharmacyOrderCreateData.officeId,
                                    isSelfDelivery = pendingPharmacyOrderCreateData.isSelfDelivery,
                                    isUrgent = pendingPharmacyOrderCreateData.isUrgent,
                                    dateFrom = pendingPharmacyOrderCreateData.dateFrom?.fromLocalToUtc()?.time?.div(
                                            1000
                                    ),
                                    dateTo = pendingPharmacyOrderCreateData.dateTo?.fromLocalToUtc()?.time?.div(1000),
                                    discountCard = pendingPharmacyOrderCreateData.pharmacyDiscountCard,
                                    promoCode = pendingPharmacyOrderCreateData.pharmacyPromoCode,
                                    useBonusForOrder = false,
                                    user = pendingPharmacyOrderCreateData.userData?.let { userData ->
                                        UserRepoModel(
                                                name = userData.name.getNonNull(),
                                                surname = userData.surname.getNonNull(),
                                                patronymic = userData.patronymic.getNonNull(),
                                                phone = userData.phone.getNonNull(),
                                                email = userData.email.getNonNull()
                                        )
                                    },
                                    isCourier = pendingPharmacyOrderCreateData.isCourier,
                                    address = pendingPharmacyOrderCreateData.courierAddress?.let { addressModel ->
                                        AddressRepoModel(
                                                address = addressModel.address,
                                                entrance = addressModel.entrance,
                                                floor = addressModel.floor,
                                                apartment = addressModel.apartment,
                                                lat = addressModel.lat,
                                                lon = addressModel.lon
                                        )
                                    },
                                    comment = pendingPharmacyOrderCreateData.courierAddressComment
                            )
                    )
            )
            // The callback runs on Main. The same model is also returned as the request's result.
            withContext(Dispatchers.Main) { onSuccess(pharmacyOrderCreateData) }
            pharmacyOrderCreateData
        }
    }

    // Replaces the whole filter with link or push parameters and refreshes. A sort is applied only
    // when both its type and order are given, so a type without an order gives no sorting.
    suspend fun applySearch(
        cityId: Long? = null,
        categoryIds: List<Long> = emptyList(),
        isMedicamentsAvailable: Boolean = false,
        priceFrom: Int? = null,
        priceTo: Int? = null,
        sortType: MedicamentSortType? = null,
        sortOrder: MedicamentSortOrder? = null,
        utmSource: String? = null,
        utmMedium: String? = null,
        utmCampaign: String? = null
    ) {
        launchRequest {
            val sortPriorityList =
                    if (sortType != null && sortOrder != null) listOf(sortType to sortOrder) else emptyList()
            // Without a city id, or when the id is not found, the default city is used below.
            val city = cityId?.let { id -> cityRepository.get(id)?.let { cityModelMapper.mapFrom(it) } }
            // Categories are looked up by id in one call. An empty id list gives no category and
            // clears the category field.
            val categoryList = medicamentRepository.getMedicamentCategoriesById(categoryIds.toLongArray())
                    .map(medicamentCategoryModelMapper::mapFrom)
            withContext(Dispatchers.Main) {
                // The first category also becomes the fallback for later requests that have no
                // category.
                category = categoryList.firstOrNull()
                medicamentFilterLiveData value (medicamentFilterLiveData.value ?: MedicamentFilterModel())
                        .copyWithNoFilters()
                        .copy(
                                city = city ?: defaultCityLiveData.value,
                                categoryList = categoryList,
                                sortPriorityList = sortPriorityList,
                                isAvailable = isMedicamentsAvailable,
                                priceFrom = priceFrom,
                                priceTo = priceTo
                        )
                // Called on Main after the filter is set, so the refresh reads the new filter.
                getMedicamentList()
            }
        }
    }

    // Maps push sort values to list sort values. RATING becomes POPULARITY, and any other value
    // gives no sort.
    suspend fun applyFcmSearch(searchModel: FcmNotificationPharmacyMedicamentCatalogModel) {
        applySearch(
                cityId = searchModel.cityId,
                categoryIds = searchModel.categoryIds.orEmpty(),
                isMedicamentsAvailable = searchModel.isAvailable,
                priceFrom = searchModel.priceFrom?.toInt(),
                priceTo = searchModel.priceTo?.toInt(),
                sortType = when (searchModel.sortType) {
                    // PRICE maps to the list's price sort.
                    FcmNotificationPharmacyMedicamentCatalogModel.SortType.PRICE -> MedicamentSortType.PRICE
                    // Rating in a push maps to the list's popularity sort.
                    FcmNotificationPharmacyMedicamentCatalogModel.SortType.RATING -> MedicamentSortType.POPULARITY
                    else -> null
                },
                sortOrder = when (searchModel.sortOrder) {
                    // Any order other than these two gives null, and then applySearch applies no
                    // sort.
                    FcmNotificationPharmacyMedicamentCatalogModel.SortOrder.ASCENDING -> MedicamentSortOrder.ASCENDING
                    // Descending maps to the list's descending order.
                    FcmNotificationPharmacyMedicamentCatalogModel.SortOrder.DESCENDING -> MedicamentSortOrder.DESCENDING
                    else -> null
                },
                utmSource = searchModel.utmSource,
                utmMedium = searchModel.utmMedium,
                utmCampaign = searchModel.utmCampaign
        )
    }

    // Web links treat both RATE and RATING as popularity. A null isAvailable is read as false.
    suspend fun applyWebUrlDeepLinkSearch(deepLinkInfo: DeepLinkInfoModel) {
        applySearch(
                cityId = deepLinkInfo.cityId,
                categoryIds = deepLinkInfo.categoryIds.orEmpty(),
                isMedicamentsAvailable = deepLinkInfo.isAvailable == true,
                priceFrom = deepLinkInfo.priceFrom?.toInt(),
                priceTo = deepLinkInfo.priceTo?.toInt(),
                sortType = when (deepLinkInfo.sortType) {
                    // PRICE maps to the list's price sort.
                    DeepLinkSortType.PRICE -> MedicamentSortType.PRICE
                    // RATE and RATING share the popularity branch.
                    DeepLinkSortType.RATE,
                    DeepLinkSortType.RATING -> MedicamentSortType.POPULARITY
                    else -> null
                },
                sortOrder = when (deepLinkInfo.sortOrder) {
                    // Any order other than these two gives null, and then no sort is applied.
                    DeepLinkSortOrder.ASCENDING -> MedicamentSortOrder.ASCENDING
                    // Descending maps to the list's descending order.
                    DeepLinkSortOrder.DESCENDING -> MedicamentSortOrder.DESCENDING
                    else -> null
                },
                utmSource = deepLinkInfo.utmSource,
                utmMedium = deepLinkInfo.utmMedium,
                utmCampaign = deepLinkInfo.utmCampaign
        )
    }

    // Same mapping as the other link handlers, using the Firebase link's sort enums.
    suspend fun applyFirebaseDeepLinkSearch(firebaseDeepLinkInfo: FirebaseDeepLinkInfo) {
        applySearch(
                cityId = firebaseDeepLinkInfo.cityId,
                categoryIds = firebaseDeepLinkInfo.categoryIds.orEmpty(),
                isMedicamentsAvailable = firebaseDeepLinkInfo.isAvailable == true,
                priceFrom = firebaseDeepLinkInfo.priceFrom?.toInt(),
                priceTo = firebaseDeepLinkInfo.priceTo?.toInt(),
                sortType = when (firebaseDeepLinkInfo.sortType) {
                    // PRICE maps to the list's price sort.
                    FirebaseDeepLinkSortType.PRICE -> MedicamentSortType.PRICE
                    // Only RATING maps to popularity here.
                    FirebaseDeepLinkSortType.RATING -> MedicamentSortType.POPULARITY
                    else -> null
                },
                sortOrder = when (firebaseDeepLinkInfo.sortOrder) {
                    // Any order other than these two gives null, and then no sort is applied.
                    FirebaseDeepLinkSortOrder.ASCENDING -> MedicamentSortOrder.ASCENDING
                    // Descending maps to the list's descending order.
                    FirebaseDeepLinkSortOrder.DESCENDING -> MedicamentSortOrder.DESCENDING
                    else -> null
                },
                utmSource = firebaseDeepLinkInfo.utmSource,
                utmMedium = firebaseDeepLinkInfo.utmMedium,
                utmCampaign = firebaseDeepLinkInfo.utmCampaign
        )
    }

    // Sets the city and region. Categories are kept only when the filter had no city before, so
    // the first city choice keeps the initial category. Moving from one city to another empties
    // the category list.
    internal fun setFilteredCity(city: CityModel, region: RegionModel?) {
        medicamentFilterLiveData value (medicamentFilterLiveData.value ?: MedicamentFilterModel()).run {
            copy(
                    city = city,
                    region = region,
                    categoryList = if (this.city == null) categoryList else emptyList()
            )
        }
    }

    // Does nothing when both bounds are null. If one bound is null, that bound is cleared. For
    // example, from 100 and to null gives priceFrom 100 and no priceTo.
    fun setFilteredPrice(from: Int? = null, to: Int? = null) {
        if (from == null && to == null)
            return

        medicamentFilterLiveData value (medicamentFilterLiveData.value ?: MedicamentFilterModel()).copy(
                priceFrom = from,
                priceTo = to
        )
    }

    // Writes the pair directly to the derived range stream without changing the filter. Missing
    // bounds fall back to the available bounds, then to 0.
    fun setPriceRange(from: Int? = null, to: Int? = null) {
        priceRangePairLiveData value Pair(
                from ?: medicamentFilterLiveData.value?.availablePriceFrom ?: 0,
                to ?: medicamentFilterLiveData.value?.availablePriceTo ?: 0
        )
    }

    // Setting this to true routes the next refresh to the catalogue search.
    fun setIsMedicamentAvailable(isAvailable: Boolean) {
        medicamentFilterLiveData value (medicamentFilterLiveData.value ?: MedicamentFilterModel())
                .copy(isAvailable = isAvailable)
    }

    // Only the shown list is emptied. The filter and paging state are kept.
    fun clearData() {
        medicamentListLiveData value emptyList()
    }

    // Runs on each debounced query.
    private fun search() {
        // The debounced query, empty when shorter than the minimum.
        val query = debounceSearchQueryLiveData.value.getNonNull()
        launchRequest(liveData = medicamentSearchLiveData) {
            // Builds a MedicamentListViewModelSearch from the query and this view model, then
            // invokes it. launchRequest puts its result into medicamentSearchLiveData.
            MedicamentListViewModelSearch(query, this@MedicamentListViewModel)()
        }
    }
}
