/*
 * Backs a pharmacy screen where the user moves through a tree of medicament categories, searches
 * medicaments and edits a shopping cart. Category navigation is a stack of stack models.
 * getCategories either loads the category list through a tagged request that refuses to start
 * while a previous one runs, or, when initCategoryList is already filled, goes straight to
 * processCategories, which pushes or pops the stack and publishes the new top. Cart operations
 * come from the delegated MedicamentCartProvider and run as launch requests, while the cart itself
 * is observed from the repository. Search text flows from searchQueryLiveData through a length
 * filter and a debounce into search, and restoreState wires that observer and starts the first
 * category, cart and last-order loads.
 */
package io.devlight.pharmacy.medicament.category

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.devlight.core.common.extension.nonNull
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.CityControllerInterface
import io.devlight.core.platform.extension.debounce
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.mapper.medicament.MedicamentCartItemModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCartModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCategoryModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentModelMapper
import io.devlight.core.platform.resource.request.MedicamentCartAddToLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartListRefreshLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartRemoveMedicamentLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartUpdateCountLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCategoryListLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCategoryListRefreshLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentLastOrderedCartListLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.data.repository.MedicamentCartRepository
import io.devlight.data.repository.MedicamentRepoConsts
import io.devlight.data.repository.MedicamentRepository
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.model.medicament.MedicamentRepoModel
import io.devlight.data.repository.model.telemed.Category
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCartModel
import io.devlight.model.medicament.MedicamentCategoryListType
import io.devlight.model.medicament.MedicamentModel
import io.devlight.pharmacy.R
import io.devlight.pharmacy.medicament.cart.MedicamentCartDelegate
import io.devlight.pharmacy.medicament.cart.MedicamentCartProvider
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

/**
 * The cart repository, order repository and cart mappers given to the constructor also go to
 * MedicamentCartProvider, so the delegated MedicamentCartDelegate members and this class work on
 * the same cart data.
 */
@ExperimentalStdlibApi
@ObsoleteCoroutinesApi
@ExperimentalCoroutinesApi
@FlowPreview
class MedicamentCategoryListViewModel(
    internal val appContext: Context,
    internal val medicamentCartRepository: MedicamentCartRepository,
    internal val medicamentRepository: MedicamentRepository,
    internal val telemedRepository: TelemedRepository,
    internal val pharmacyOrderRepository: PharmacyOrderRepository,
    internal val medicamentModelMapper: MedicamentModelMapper,
    internal val medicamentCartModelMapper: MedicamentCartModelMapper,
    internal val medicamentCartItemModelMapper: MedicamentCartItemModelMapper,
    internal val medicamentCategoryModelMapper: MedicamentCategoryModelMapper,
    cityControllerInterface: CityControllerInterface,
    connectivityLiveData: ConnectivityInfoLiveData,
) : BaseViewModel<PharmacyLaunchRequest>(
    connectivityLiveData
), MedicamentCartDelegate by MedicamentCartProvider(
    medicamentCartRepository,
    pharmacyOrderRepository,
    medicamentCartItemModelMapper,
    medicamentCartModelMapper
) {

    /**
     * Shared by every category load, so getCategories can detect a load still in flight.
     */
    private val replaceableCategoryJobTag = "replaceableCategoryJobTag"

    /**
     * Wraps the repository's cart-change stream in MedicamentCartFlow together with this view
     * model, drops consecutive equal carts, and exposes the rest as LiveData, which collects only
     * while observed.
     */
    val medicamentCartLiveData: LiveData<MedicamentCartModel> =
        MedicamentCartFlow(medicamentCartRepository.observeCartChange(), this)
        .distinctUntilChanged()
        .asLiveData()

    /**
     * Written by getMedicamentLastOrderedCart; holds null when the repository has no last ordered
     * cart for the city.
     */
    val medicamentLastOrderedCartLiveData: LiveData<MedicamentCartModel?> = MutableLiveData()

    val medicamentSearchLiveData: LiveData<List<MedicamentRepoModel>> = MutableLiveData()

    /**
     * Kept in saved instance state and starts empty; every change feeds
     * debounceSearchQueryLiveData.
     */
    val searchQueryLiveData: MutableLiveData<String> by instanceStateLiveData("")

    private val defaultDebounceDuration = 1000L
    /**
     * Serves both as the saved default and as the fallback when minSearchCharactersCountLiveData
     * has no value.
     */
    private val defaultMinSearchCharactersCount = 3

    internal val minSearchCharactersCountLiveData: MutableLiveData<Int> by instanceStateLiveData(
        defaultMinSearchCharactersCount
    )

    // Emits the query only when it is long enough, otherwise an empty string
    private val debounceSearchQueryLiveData = searchQueryLiveData.map {
        // With the default minimum of 3, typing "as" yields an empty query and "asp" yields "asp".
        // distinctUntilChanged drops repeats, such as "a" followed by "as", which both map to
        // empty, before debounce(1000) is applied.
        it.nonNull.takeIf { query ->
            query.length >= (minSearchCharactersCountLiveData.value ?: defaultMinSearchCharactersCount)
        }.nonNull
    }.distinctUntilChanged().debounce(defaultDebounceDuration)

    /**
     * Read through instanceState under the extra key, falling back to
     * REQUEST_KEY_MEDICAMENT_SEARCH_FROM_CATEGORIES when that key holds nothing.
     */
    val searchRequestKey: String by instanceState(
        "REQUEST_KEY_MEDICAMENT_SEARCH_FROM_CATEGORIES",
        "EXTRA_KEY_MEDICAMENT_SEARCH_REQUEST_KEY"
    )
    val interruptNavigationOnAction: Boolean by instanceState(
        false,
        "EXTRA_KEY_MEDICAMENT_CATEGORY_LIST_INTERRUPT_NAVIGATION_ON_ACTION"
    )

    /**
     * Keeps re-emissions of an equal city from reaching observers.
     */
    val cityLiveData: LiveData<CityModel?> = cityControllerInterface.cityLiveData.distinctUntilChanged()

    /**
     * When this is null, lastSubCategoryItemInStack falls back to POPULAR,
     * backToPreviousCategories always returns true, and rollbackCategoryStackToPrimary empties the
     * whole stack.
     */
    val primaryCategoryListType: MedicamentCategoryListType? by instanceStateNullable(
        "EXTRA_KEY_MEDICAMENT_CATEGORY_LIST_TYPE"
    )

    val currentCategoryListLiveData: LiveData<List<Category>> = MutableLiveData()
    /**
     * While this is empty, or when a refresh is asked for, getCategories issues a request instead
     * of processing locally.
     */
    var initCategoryList = listOf<Category>()
    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>> =
        object : MediatorLiveData<Pair<String, Int>>() {
            init {
                addSource(connectivityLiveData) {
                    // Only an explicit false shows the no-network text and icon; true and null
                    // both fall into the else branch and show the medicaments-unavailable message.
                    value = if (it == false) {
                        appContext.getString(R.string.connectivity_state_no_network_title) to R.drawable.ic_no_wifi
                    } else {
                        MedicamentRepoConsts.MEDICAMENTS_ENTRY_IN_CITY_NOT_AVAILABLE_MESSAGE.nonNull to R.drawable.ic_no_medicaments
                    }
                }
            }
        }
    /**
     * Posted by processCategories with the stack top whenever that top is a POPULAR entry.
     */
    val currentCategoryStackModelLiveData: LiveData<MedicamentCategoryStackModel> = MutableLiveData()
    private val categoriesMap = mutableMapOf<MedicamentCategoryStackModel, List<Category>>()
    /**
     * Forward navigation pushes an entry and rollback pops one; the top is the level on screen.
     */
    internal val subCategoryStack = Stack<MedicamentCategoryStackModel>()

    /**
     * Reading this never pushes; on an empty stack it yields a fresh model of
     * primaryCategoryListType, or POPULAR if that is null, with no category.
     */
    internal val lastSubCategoryItemInStack: MedicamentCategoryStackModel
        get() = subCategoryStack.getOrNull(
            subCategoryStack.lastIndex
        ) ?: MedicamentCategoryStackModel(
            primaryCategoryListType ?: MedicamentCategoryListType.POPULAR
        )

    /**
     * Parcelable so entries fit in a Bundle; as a data class, two entries are equal when both the
     * list type and the category match.
     */
    @Parcelize
    data class MedicamentCategoryStackModel(
        val categoryListType: MedicamentCategoryListType,
        val medicamentCategoryModel: Category? = null
    ) : Parcelable

    /**
     * The default arguments show the current stack top. onStart, onFailure and onSuccess apply
     * only when a request is launched; a cached list skips straight to processCategories.
     */
    fun getCategories(
        categoryStackModel: MedicamentCategoryStackModel = lastSubCategoryItemInStack,
        rollbackToPreviousCategories: Boolean = false,
        needToRefresh: Boolean = false,
        onStart: () -> Unit = {},
        onFailure: (Exception) -> Unit = {},
        onSuccess: () -> Unit = {},
        onMedicament: (Category) -> Unit = {}
    ) {
        // While an earlier category load is running, a toast says it cannot be cancelled and this
        // call is dropped, leaving the stack unchanged.
        if (isRequestJobActive(replaceableCategoryJobTag)) {
            showToastSimple { setTextResId(R.string.common_message_repositoryRequest_cannotBeCanceled) }
            return
        } else {
            cancelRequestJobIfActive(replaceableCategoryJobTag)
        }

        val request = if (needToRefresh) {
            MedicamentCategoryListRefreshLaunchRequest
        } else {
            MedicamentCategoryListLaunchRequest
        }

        // On first open initCategoryList is empty, so the request path runs even though
        // needToRefresh is false; later forward and back steps use the cached list.
        if (!needToRefresh && initCategoryList.isNotEmpty()) {
            processCategories(categoryStackModel, rollbackToPreviousCategories, onMedicament)
        } else {
            onStart()
            launchRequest(
                launchRequest = request,
                replaceableJobTag = replaceableCategoryJobTag
            ) {
                try {
                    // The getCategories call here takes onMedicament and onSuccess as its third
                    // and fourth arguments and runs on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        getCategories(categoryStackModel, rollbackToPreviousCategories, onMedicament, onSuccess)
                    }
                } catch (ex: Exception) {
                    // onFailure runs on the main thread, then the exception is rethrown so
                    // launchRequest's block still ends with the failure.
                    withContext(Dispatchers.Main) { onFailure(ex) }
                    throw ex
                }
            }
        }
    }

    /**
     * Updates the stack first, then publishes for the new top. A POPULAR top is served from the
     * cached list; any other top that has a category runs processCategoriesSuspendLambda with
     * onMedicament.
     */
    internal fun processCategories(
        categoryStackModel: MedicamentCategoryStackModel = lastSubCategoryItemInStack,
        rollbackToPreviousCategories: Boolean = false,
        onMedicament: (Category) -> Unit = {}
    ) {
        // Without rollback the model is pushed even if it equals the current top. With rollback, a
        // stack [POPULAR] pops to empty and nothing is posted, and an empty stack stays as it is.
        if (!rollbackToPreviousCategories) {
            subCategoryStack.push(categoryStackModel)
        } else if (!subCategoryStack.empty()) {
            subCategoryStack.pop()
        }

        if (subCategoryStack.isNotEmpty()) {
            if (lastSubCategoryItemInStack.categoryListType == MedicamentCategoryListType.POPULAR) {
                // Entries whose type is 0 are left out of the POPULAR list.
                val list = initCategoryList.filter { it.type != 0 }.toList()
                currentCategoryStackModelLiveData.postValue(lastSubCategoryItemInStack)
                currentCategoryListLiveData.postValue(list)
            } else {
                val category = lastSubCategoryItemInStack.medicamentCategoryModel

                // A non-POPULAR top without a category, such as the default ALL model, publishes
                // nothing.
                if (category != null) {
                    launchRequest {
                        processCategoriesSuspendLambda(category, this@MedicamentCategoryListViewModel, onMedicament)
                    }
                }
            }
        }
    }

    fun refreshCategories() {
        this.getCategories(needToRefresh = true)
    }

    /**
     * The type is read before getCategories pops, because the pop changes
     * lastSubCategoryItemInStack.
     */
    fun backToPreviousCategories(): Boolean {
        val lastStackItemCategoryListType = lastSubCategoryItemInStack.categoryListType

        getCategories(lastSubCategoryItemInStack, rollbackToPreviousCategories = true)

        // Returns false when the level being left has the same POPULAR or ALL type as
        // primaryCategoryListType. For example, with primary ALL, leaving an ALL level gives false
        // and leaving a POPULAR level gives true.
        return (!(primaryCategoryListType == MedicamentCategoryListType.POPULAR
                && lastStackItemCategoryListType == MedicamentCategoryListType.POPULAR))
                && (!(primaryCategoryListType == MedicamentCategoryListType.ALL
                && lastStackItemCategoryListType == MedicamentCategoryListType.ALL))
    }

    /**
     * Keeps only entries whose type matches primaryCategoryListType, in their order. Nothing is
     * posted, so observers see the change only on the next getCategories.
     */
    fun rollbackCategoryStackToPrimary() {
        val rollbackList = subCategoryStack.filter {
            it.categoryListType != primaryCategoryListType
        }

        subCategoryStack.removeAll(rollbackList)
    }

    /**
     * Hands the ids and the three callbacks to the delegated internalAddMedicamentFromCart, under
     * a launch whose vetoable shows a toast.
     */
    fun addMedicamentToCart(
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
            internalAddMedicamentFromCart(medicamentId, cityId, null, onStart, onSuccess, onError)
        }
    }

    fun updateMedicamentCountToCart(
        modifiedMedicament: MedicamentModel,
        quantity: Int,
        cityId: Long,
    ) {
        launchRequest(
            launchRequest = MedicamentCartUpdateCountLaunchRequest
        ) {
            try {
                internalUpdateMedicamentCountToCart(modifiedMedicament.id, quantity, cityId) {
                    cancelUpdateMedicamentInCarRequestJob()
                }
            } catch (ex: Exception) {
                // On any failure the cart is reloaded on the main thread for the current city, or
                // city 1 when none is known, and the exception is then rethrown.
                withContext(Dispatchers.Main) {
                    getMedicamentCart(cityLiveData.value?.id ?: 1L)
                }
                throw ex
            }
        }
    }

    /**
     * The trailing lambda given to internalRemoveMedicamentFromCart cancels the remove request
     * job.
     */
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
            internalRemoveMedicamentFromCart(medicamentId, cityId, onStart, onSuccess) {
                cancelRemoveMedicamentFromCartRequestJob()
            }
        }
    }

    fun getMedicamentLastOrderedCart(cityId: Long) {
        launchRequest(
            medicamentLastOrderedCartLiveData,
            MedicamentLastOrderedCartListLaunchRequest,
            handleLoading = false
        ) {
            // The mapped result, or null when the repository returns none, goes straight into
            // medicamentLastOrderedCartLiveData, and handleLoading is off for this request.
            medicamentCartRepository.getLastOrderedCart(cityId)?.let(medicamentCartModelMapper::mapFrom)
        }
    }

    fun getMedicamentCart(cityId: Long) {
        launchRequest(
            launchRequest = MedicamentCartListRefreshLaunchRequest
        ) {
            internalGetMedicamentCartList(cityId)
        }
    }

    private fun search() {
        // Reads the debounced value, which is empty when the query is shorter than the minimum.
        val query = debounceSearchQueryLiveData.value.nonNull
        // launchRequest writes the results into medicamentSearchLiveData.
        launchRequest(medicamentSearchLiveData) {
            searchSuspendLambda(query, this@MedicamentCategoryListViewModel)
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        // The base class restores its state first, before the loads below start.
        super.restoreState(savedInstanceState, savableViewTag)

        // Each value emitted by the debounced query triggers search.
        debounceSearchQueryLiveData.observeDisposingIfNotActive { search() }

        // City 1 is used when no city is known yet.
        val cityId = cityLiveData.value?.id ?: 1L
        // With default arguments this pushes lastSubCategoryItemInStack, so on a fresh screen with
        // primary POPULAR the stack becomes [POPULAR] once the categories are available.
        this.getCategories()
        getMedicamentCart(cityId)
        getMedicamentLastOrderedCart(cityId)
    }
}
