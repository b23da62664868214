/*
 * Drives a medicament search screen: the typed query is trimmed to a minimum length, de-duplicated
 * and debounced, and each settled value runs a repository search for the saved city. When the
 * settled query is empty, the screen instead shows the recent-search list, which is re-read
 * whenever the stored recent searches change. Successful searches that return data are saved back
 * as recent searches, so the list refreshes through the same observed flow. A separate mediator
 * derives the empty-view text and image from connectivity, the last request error, the settled
 * query and the current result. All cart operations are forwarded to one MedicamentCartProvider
 * built from the same repositories and mappers.
 */
package io.devlight.pharmacy.medicament.search

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.debounce
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.medicament.MedicamentCartItemModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCartModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCategoryListResultModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentListResultModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentModelMapper
import io.devlight.core.platform.mapper.search.RecentSearchModelMapper
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.MedicamentCartAddToLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartRemoveMedicamentLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartUpdateCountLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentSearchRefreshLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.data.repository.MedicamentCartRepository
import io.devlight.data.repository.MedicamentRepository
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.data.repository.RecentSearchRepository
import io.devlight.data.repository.model.medicament.MedicamentFilterRepoModel
import io.devlight.data.repository.model.recentsearch.RecentSearchType
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCartModel
import io.devlight.model.medicament.MedicamentCategoryListResultModel
import io.devlight.model.medicament.MedicamentListResultModel
import io.devlight.model.medicament.MedicamentModel
import io.devlight.model.recentsearch.RecentSearchModel
import io.devlight.pharmacy.medicament.cart.MedicamentCartDelegate
import io.devlight.pharmacy.medicament.cart.MedicamentCartProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import io.devlight.core.platform.R as CorePlatformR
import io.devlight.localization.R as LocalizationR

/**
 * Combines search state, recent searches and empty-view state, and implements
 * MedicamentCartDelegate by delegating to medicamentCartProvider. restoreState must run before
 * searches start, because that is where the debounced query is hooked to search().
 */
class MedicamentSearchViewModel(
    internal val context: Context,
    internal val pharmacyOrderRepository: PharmacyOrderRepository,
    internal val medicamentCartRepository: MedicamentCartRepository,
    internal val medicamentRepository: MedicamentRepository,
    internal val medicamentCartItemModelMapper: MedicamentCartItemModelMapper,
    internal val recentSearchRepository: RecentSearchRepository,
    internal val medicamentCategoryListResultModelMapper: MedicamentCategoryListResultModelMapper,
    internal val medicamentListResultModelMapper: MedicamentListResultModelMapper,
    internal val medicamentCartModelMapper: MedicamentCartModelMapper,
    internal val medicamentModelMapper: MedicamentModelMapper,
    internal val recentSearchMapper: RecentSearchModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<PharmacyLaunchRequest>(
    connectivityLiveData = connectivityInfoLiveData
), MedicamentCartDelegate {

    /**
     * Single cart helper shared by every MedicamentCartDelegate override below, so cart state and
     * cancellable cart jobs live in one place.
     */
    private val medicamentCartProvider = MedicamentCartProvider(
        medicamentCartRepository = medicamentCartRepository,
        pharmacyOrderRepository = pharmacyOrderRepository,
        medicamentModelMapper = medicamentCartItemModelMapper,
        medicamentCartModelMapper = medicamentCartModelMapper
    )

    /**
     * A null cart from the repository becomes an empty MedicamentCartModel, so observers never
     * receive null. Equal consecutive carts are dropped before reaching the UI.
     */
    val medicamentCartLiveData: LiveData<MedicamentCartModel> =
        medicamentCartRepository.observeCartChange().map { model ->
            model?.let { medicamentCartModelMapper.mapFrom(it) } ?: MedicamentCartModel()
        }.distinctUntilChanged().asLiveData()

    /**
     * Written only by search() after a non-empty query completes, and holds the URL the repository
     * reports for that request.
     */
    var lastSearchUrl: String? = null

    /**
     * Set from hasAnyData of the latest completed non-empty search. Recent-search-only results
     * never change it.
     */
    var isLastSuccessSearchHasData: Boolean = false
        private set

    /**
     * state
     */
    val searchOnlyCategories by instanceState(false, "EXTRA_KEY_MEDICAMENT_SEARCH_ONLY_CATEGORIES")
    /**
     * Restored from instance state under its key; its id is the city filter passed to every
     * repository search.
     */
    val cityModel by instanceState(CityModel(), "EXTRA_KEY_MEDICAMENT_CITY")

    /**
     * Debounce window in milliseconds applied to the query after length filtering.
     */
    private val defaultDebounceDuration = 1000L
    /**
     * Fallback minimum query length, used when the state-backed minimum has no value.
     */
    private val defaultMinSearchCharactersCount = 3

    /**
     * Only recent searches of type MEDICAMENT are observed. A null list from the repository maps
     * as an empty list, and unchanged lists are not re-emitted.
     */
    internal val recentSearchListLiveData: LiveData<List<RecentSearchModel>> =
        recentSearchRepository.observeRecentSearchList(RecentSearchType.MEDICAMENT)
            .map { recentSearchMapper.mapFrom(it.orEmpty()) }
            .distinctUntilChanged()
            .asLiveData()

    /**
     * Target LiveData for both search() and invalidateResentSearchResult(). Its only direct source
     * is the recent-search list, so a change to stored recent searches rebuilds the result only
     * while the settled query is empty.
     */
    val searchResultListLiveData: LiveData<MedicamentSearchResultDataModel> =
        mediatorLiveData {
            this.addSource(recentSearchListLiveData) {
                this@MedicamentSearchViewModel.invalidateResentSearchResult()
            }
        }

    // state
    private val minSearchCharactersCountLiveData by instanceStateLiveData(defaultMinSearchCharactersCount)
    val searchQueryLiveData by instanceStateLiveData("")

    /**
     * Queries shorter than the minimum collapse to the value getNonNull gives for null. With the
     * minimum at 3, typing "a" then "ab" yields the same value twice, so distinctUntilChanged
     * passes it once. Typing "asp" passes "asp", which then waits out the debounce window before
     * search() sees it.
     */
    internal val debounceSearchQueryLiveData: LiveData<String> =
        searchQueryLiveData.map {
            val searchString = it.getNonNull()
            val minSearchCharactersCount =
                minSearchCharactersCountLiveData.value ?: defaultMinSearchCharactersCount
            if (searchString.length >= minSearchCharactersCount) {
                searchString
            } else {
                null
            }.getNonNull()
        }.distinctUntilChanged().debounce(defaultDebounceDuration)

    /**
     * Recomputes the empty-view text and drawable whenever connectivity, the settled query, the
     * search result or a non-null request error changes.
     */
    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>> =
        object : MediatorLiveData<Pair<String, Int>>() {

            init {
                this.addSource(connectivityLiveData) {
                    invalidateErrorText()
                }

                this.addSource(debounceSearchQueryLiveData) {
                    invalidateErrorText()
                }

                this.addSource(searchResultListLiveData) {
                    invalidateErrorText()
                }

                // Pass only non-null request errors
                val nonNullErrorLiveData = MediatorLiveData<RequestError<PharmacyLaunchRequest>>()
                // Null errors are filtered out, so clearing the error does not by itself trigger a
                // recompute; the next change on another source does.
                nonNullErrorLiveData.addSource(errorLiveData) { requestError ->
                    if (requestError != null) {
                        nonNullErrorLiveData.value = requestError
                    }
                }
                this.addSource(nonNullErrorLiveData) {
                    invalidateErrorText()
                }
            }

            // Priority order is: connectivity false first, then a non-cancellation request error,
            // then a query-based hint. Each branch reads the current value of its source rather
            // than the value that triggered the call.
            private fun invalidateErrorText() {
                val resultString: String
                val resultDrawable: Int
                // The no-connection branch is taken when the connectivity value is false according
                // to isFalse().
                val isConnected = connectivityLiveData.value.isFalse()

                if (isConnected) {
                    // No internet connection error
                    resultString =
                        context.getString(LocalizationR.string.app_error_no_connection)
                    resultDrawable =
                        CorePlatformR.drawable.img_empty_view_no_internet_connection
                } else {
                    // Request error
                    val requestError = errorLiveData.value
                    // Cancellation errors fall through to the search-hint branch, so a replaced or
                    // cancelled request never shows the server-error image. An empty error message
                    // falls back to the generic request-error string.
                    if (requestError != null && requestError.isCancellationError().not()) {
                        resultString = requestError.message?.takeIf { it.isNotEmpty() }
                            ?: context.getString(LocalizationR.string.app_error_request_error)
                        resultDrawable =
                            CorePlatformR.drawable.img_empty_view_server_error
                    } else {
                        val debounceSearchQuery = debounceSearchQueryLiveData.value
                        // With no settled query, for example before three characters are typed,
                        // the general search hint is shown.
                        resultString = if (debounceSearchQuery.isNullOrEmpty()) {
                            context.getString(LocalizationR.string.medicament_search_empty_hint)
                        } else {
                            // Check medicament search result
                            val medicamentSearchResultDataModel =
                                searchResultListLiveData.value
                            // The no-result text is shown when hasAnyData is null (no result yet)
                            // or false. For example, a result with zero categories and zero
                            // medicaments gives false and so shows the no-result hint.
                            val isSearchResultEmpty = medicamentSearchResultDataModel?.hasAnyData
                            if (isSearchResultEmpty.isNullOrFalse()) {
                                context.getString(LocalizationR.string.search_hint_no_result)
                            } else {
                                context.getString(LocalizationR.string.medicament_search_empty_hint)
                            }
                        }
                        resultDrawable = CorePlatformR.drawable.img_empty_view_search
                    }
                }

                val resultErrorTextAndDrawable = resultString to resultDrawable
                // Assigning only on change keeps identical text and image pairs from re-notifying
                // observers when several sources fire together.
                if (value != resultErrorTextAndDrawable) {
                    value = resultErrorTextAndDrawable
                }
            }
        }

    init {
        // Registers an observer on the recent-search list from within the view model, so the
        // recent-search flow is collected for searchResultListLiveData.
        recentSearchListLiveData.observeDisposing()
    }

    /**
     * Runs as its own request. The mapped model is forced to type MEDICAMENT so the saved entry
     * appears in the list observed by recentSearchListLiveData.
     */
    private fun saveRecentSearch(textForSaving: String) {
        launchRequest {
            val recentSearch =
                recentSearchMapper.mapTo(RecentSearchModel(textForSaving))
                    .copy(type = RecentSearchType.MEDICAMENT)
            recentSearchRepository.saveRecentSearch(recentSearch)
        }
    }

    /**
     * Forces type MEDICAMENT on the mapped model before clearing, matching how entries are saved.
     */
    fun clearRecentSearch(resentSearchModel: RecentSearchModel) {
        this.launchRequest {
            val recentSearch =
                recentSearchMapper.mapTo(resentSearchModel)
                    .copy(type = RecentSearchType.MEDICAMENT)
            recentSearchRepository.clearRecentSearch(recentSearch)
        }
    }

    /**
     * Skips the rebuild while a query is settled, so a change in recent searches never overwrites
     * live search results.
     */
    private fun invalidateResentSearchResult() {
        val value = debounceSearchQueryLiveData.value
        if (value.isNullOrEmpty()) {
            launchRequest(
                searchResultListLiveData,
                MedicamentSearchRefreshLaunchRequest
            ) {
                MedicamentSearchResultDataModel(recentSearchListLiveData.value.orEmpty())
            }
        }
    }

    /**
     * The query is read once before launching, so the request works on the value that triggered
     * it. Both branches publish into searchResultListLiveData under
     * MedicamentSearchRefreshLaunchRequest.
     */
    private fun search() {
        val textForSearching = debounceSearchQueryLiveData.value.getNonNull()
        launchRequest(
            searchResultListLiveData,
            MedicamentSearchRefreshLaunchRequest
        ) {
            // An empty settled query shows recent searches instead of calling the repository.
            if (textForSearching.isEmpty()) {
                MedicamentSearchResultDataModel(recentSearchListLiveData.value.orEmpty())
            } else {
                val (url, medicamentRepoListResultModel) = medicamentRepository.getMedicamentsWithUrl(
                    MedicamentFilterRepoModel(
                        textForSearching,
                        cityModel.id
                    )
                )

                val categoryListRepoModel =
                    medicamentRepoListResultModel.categoryList
                val medicamentListRepoModel =
                    medicamentRepoListResultModel.medicamentList

                val medicamentListResultModel =
                    medicamentListResultModelMapper.mapFrom(medicamentListRepoModel)
                val medicamentCategoryListResultModelList =
                    medicamentCategoryListResultModelMapper.mapFrom(categoryListRepoModel)

                // format full name
                medicamentListResultModel.medicamentList.forEach {
                    it.fullNameFormatted = TextSpanHelper.highlightFirst(
                        it.name, textForSearching, true
                    )
                }
                val result = MedicamentSearchResultDataModel(
                    medicamentCategoryListResultModelList = medicamentCategoryListResultModelList,
                    medicamentListResultModel = medicamentListResultModel
                )
                // recentSearchList is empty in this result, so hasAnyData here means at least one
                // category or medicament was found; empty searches are not saved.
                if (result.hasAnyData) {
                    saveRecentSearch(textForSearching)
                }
                lastSearchUrl = url
                isLastSuccessSearchHasData = result.hasAnyData
                result
            }
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        // The parent call comes first so the restored query, city and minimum length are in place
        // before the first search() runs.
        super.restoreState(savedInstanceState, savableViewTag)
        // Each settled query value emitted by debounceSearchQueryLiveData starts a new search().
        observeDisposingIfNotActive(debounceSearchQueryLiveData) {
            search()
        }
    }

    fun addMedicamentFromCart(
        medicamentId: Long,
        cityId: Long,
        onStart: () -> Unit = {},
        onSuccess: () -> Unit = {},
        onError: () -> Unit = {}
    ) {
        launchRequest(
            launchRequest = MedicamentCartAddToLaunchRequest,
            replaceableJobVetoable = DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
        ) {
            // A null quantity is passed through unchanged to the cart provider.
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

    fun updateMedicamentCountToCart(
        modifiedMedicament: MedicamentModel,
        quantity: Int,
        cityId: Long
    ) {
        launchRequest(
            launchRequest = MedicamentCartUpdateCountLaunchRequest
        ) {
            try {
                internalUpdateMedicamentCountToCart(
                    modifiedMedicamentId = modifiedMedicament.id,
                    quantity = quantity,
                    cityId = cityId,
                    onCancelRequested = { cancelRequestJobIfActive(MedicamentCartUpdateCountLaunchRequest) }
                )
            } catch (e: Exception) {
                // On failure, the current cart value is posted again on the main thread so
                // observers redraw from the unchanged cart. The exception is then rethrown so
                // launchRequest still handles the error.
                withContext(Dispatchers.Main) {
                    medicamentCartLiveData.postValue(medicamentCartLiveData.value)
                }
                throw e
            }
        }
    }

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
            internalRemoveMedicamentFromCart(
                medicamentId = medicamentId,
                cityId = cityId,
                onStart = onStart,
                onSuccess = onSuccess,
                onCancelRequested = { cancelRequestJobIfActive(MedicamentCartRemoveMedicamentLaunchRequest) }
            )
        }
    }

    /**
     * This override and the cart overrides below pass their arguments straight to
     * medicamentCartProvider without changing them.
     */
    override fun cancelRemoveMedicamentFromCartRequestJob() {
        medicamentCartProvider.cancelRemoveMedicamentFromCartRequestJob()
    }

    override fun cancelUpdateMedicamentInCarRequestJob() {
        medicamentCartProvider.cancelUpdateMedicamentInCarRequestJob()
    }

    override suspend fun internalAddMedicamentFromCart(
        medicamentId: Long,
        cityId: Long,
        quantity: Int?,
        onStart: () -> Unit,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        medicamentCartProvider.internalAddMedicamentFromCart(medicamentId, cityId, quantity, onStart, onSuccess, onError)
    }

    override suspend fun internalClearCart(cityId: Long) {
        medicamentCartProvider.internalClearCart(cityId)
    }

    override suspend fun internalGetMedicamentCartList(cityId: Long) {
        medicamentCartProvider.internalGetMedicamentCartList(cityId)
    }

    override suspend fun internalRemoveMedicamentFromCart(
        medicamentId: Long,
        cityId: Long,
        onStart: () -> Unit,
        onSuccess: (MedicamentCartModel) -> Unit,
        onCancelRequested: () -> Unit
    ) {
        medicamentCartProvider.internalRemoveMedicamentFromCart(medicamentId, cityId, onStart, onSuccess, onCancelRequested)
    }

    override suspend fun internalRepeatMedicamentList(
        cityId: Long,
        medicamentList: List<MedicamentModel>?,
        onStart: () -> Unit,
        onFailure: (Exception?) -> Unit,
        onSuccess: () -> Unit
    ) {
        medicamentCartProvider.internalRepeatMedicamentList(cityId, medicamentList, onStart, onFailure, onSuccess)
    }

    override suspend fun internalUpdateMedicamentCountToCart(
        modifiedMedicamentId: Long,
        quantity: Int,
        cityId: Long,
        shouldGetCart: Boolean,
        onCancelRequested: () -> Unit
    ) {
        medicamentCartProvider.internalUpdateMedicamentCountToCart(modifiedMedicamentId, quantity, cityId, shouldGetCart, onCancelRequested)
    }

    /**
     * Carries either recent searches (empty query) or category and medicament results (settled
     * query). The constructor defaults keep every list non-null.
     */
    data class MedicamentSearchResultDataModel(
        val recentSearchList: List<RecentSearchModel> = emptyList(),
        val medicamentCategoryListResultModelList: List<MedicamentCategoryListResultModel> = emptyList(),
        val medicamentListResultModel: MedicamentListResultModel = MedicamentListResultModel()
    ) {
        /**
         * Computed once per instance on first access. For example, no recent searches, two
         * categories and no medicaments gives true.
         */
        val hasAnyData: Boolean by lazy {
            recentSearchList.isNotEmpty()
                    || medicamentCategoryListResultModelList.isNotEmpty()
                    || medicamentListResultModel.medicamentList.isNotEmpty()
        }
    }
}
