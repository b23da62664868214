/*
 * Backs the loyalty screen: it exposes bonuses and the card list from repository flows as
 * LiveData, and keeps a paged transaction list filtered by status and date range. The init block
 * ties user availability to refreshing bonuses and cards. It also ties a combined trigger, made of
 * user availability and distinct filter changes, to reloading page one. refreshTransactionList
 * resets paging, while loadMoreTransactions appends the next page to the current value. Both
 * return an empty model without a network call when no user is available.
 */
package io.devlight.feature.loyalty

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.dependantLiveData
import io.devlight.core.platform.mapper.loyalty.LoyaltyCardModelMapper
import io.devlight.core.platform.mapper.loyalty.LoyaltyTransactionResponseModelMapper
import io.devlight.core.platform.resource.request.LoyaltyLaunchRequest
import io.devlight.core.platform.resource.request.LoyaltyTransactionLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.LoyaltyTransactionRefreshLaunchRequest
import io.devlight.core.platform.resource.request.RefreshLoyaltyBonusesAndButtonsLaunchRequest
import io.devlight.data.repository.DeepLinkRepository
import io.devlight.data.repository.LoyaltyRepository
import io.devlight.data.repository.LoyaltyTransactionRepository
import io.devlight.data.repository.UserRepository
import io.devlight.model.loyalty.LoyaltyCardModel
import io.devlight.model.loyalty.transaction.LoyaltyTransactionResponseModel
import io.devlight.model.loyalty.transaction.LoyaltyTransactionStatus
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class LoyaltyViewModel(
    userRepository: UserRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val loyaltyRepository: LoyaltyRepository,
    private val loyaltyTransactionRepository: LoyaltyTransactionRepository,
    private val loyaltyCardMapper: LoyaltyCardModelMapper,
    private val loyaltyTransactionResponseModelMapper: LoyaltyTransactionResponseModelMapper,
    connectivityLiveData: ConnectivityInfoLiveData,
) : BaseViewModel<LoyaltyLaunchRequest>(connectivityLiveData) {

    /**
     * Page size for transaction requests; a page returning fewer items than this is treated as the
     * last one.
     */
    private var transactionsPerPage = 10
    private var currentTransactionPage = 1
    /**
     * True only when the last fetched page was full, so a page of exactly 10 items with a page
     * size of 10 still reports a next page.
     */
    var hasNextTransactionPage: Boolean = false
        private set

    val isUserAvailableLiveData: LiveData<Boolean> = userRepository.observeIsUserAvailable().asLiveData()
    /**
     * Passed to launchRequest as the target for transaction results, and seeded with an empty
     * model so loadMoreTransactions always has a list to append to.
     */
    val transactionsLiveData: LiveData<LoyaltyTransactionResponseModel> = MutableLiveData(LoyaltyTransactionResponseModel())
    val transactionFilterTypeListLiveData: LiveData<List<LoyaltyTransactionStatus>?> by instanceStateLiveData(null)
    val transactionFilterDateRangeLiveData: LiveData<Pair<Date, Date>?> by instanceStateLiveData(null)

    /**
     * Emits when user availability changes or when either filter changes to a different value;
     * each emission reloads page one through the init block.
     */
    private val refreshTransactionListTriggerLiveData = dependantLiveData(isUserAvailableLiveData,
        transactionFilterDateRangeLiveData.distinctUntilChanged(),
        transactionFilterTypeListLiveData.distinctUntilChanged())

    /** Bonuses  */
    val availableBonusLiveData: LiveData<Int> =
            loyaltyRepository.observeBonuses()
                .map { it?.availableBonus ?: 0 }
                .distinctUntilChanged()
                .asLiveData()

    /**
     * A null bonuses object maps to 0, and repeated equal values are skipped, as with
     * availableBonusLiveData.
     */
    val pendingBonusLiveData: LiveData<Int> =
            loyaltyRepository.observeBonuses()
                .map { it?.pendingBonus ?: 0 }
                .distinctUntilChanged()
                .asLiveData()

    /**
     * Each card-list emission from the repository is mapped to UI models, and equal consecutive
     * lists are dropped.
     */
    val cardListLiveData: LiveData<List<LoyaltyCardModel>> =
            loyaltyRepository.observeCardList()
                .map { loyaltyCardMapper.mapFrom(it) }
                .distinctUntilChanged()
                .asLiveData()


    init {
        isUserAvailableLiveData.observeDisposing {
            refreshBonusesAndButtons()
        }
        refreshTransactionListTriggerLiveData.observeDisposing {
            refreshTransactionList()
        }
    }

    fun refreshBonusesAndButtons() {
        launchRequest(
            launchRequest = RefreshLoyaltyBonusesAndButtonsLaunchRequest,
        ) {
            // With a user present, bonuses and cards are fetched concurrently, and the card list
            // is stored before the bonuses.
            if (isUserAvailableLiveData.value.isTrue()) {
                val bonusesDeferred = async { loyaltyRepository.getBonusesRemote() }
                val cardsDeferred = async { loyaltyRepository.getCardListRemote() }
                bonusesDeferred.await().let {
                    loyaltyRepository.setCardList(cardsDeferred.await())
                    loyaltyRepository.setBonuses(it)
                }
            } else {
                // Without a user, only the card list is fetched and the bonuses are cleared, so
                // bonus LiveData falls back to 0.
                loyaltyRepository.getCardListRemote().let {
                    loyaltyRepository.setCardList(it)
                    loyaltyRepository.clearBonuses()
                }
            }
        }
    }

    fun setTransactionFilterDateRange(dateRange: Pair<Date, Date>? = null) {
        // require throws IllegalArgumentException unless the start is strictly before the end, so
        // equal dates are rejected; null clears the filter.
        require(dateRange == null || dateRange.first.before(dateRange.second)) { "start date must be earlier than end date" }
        transactionFilterDateRangeLiveData value dateRange
    }

    /**
     * Builds a new list with the type appended unless it is already present; with no current list
     * it starts a one-element list.
     */
    fun addTransactionFilter(type: LoyaltyTransactionStatus) {
        transactionFilterTypeListLiveData value
            (transactionFilterTypeListLiveData.value?.toMutableList()?.apply {
                if (!contains(type)) {
                    add(type)
                }
            } ?: listOf(type))
    }

    /**
     * Removing the last type leaves an empty list rather than null, while a null list stays null.
     */
    fun removeTransactionFilter(type: LoyaltyTransactionStatus) {
        transactionFilterTypeListLiveData value
            transactionFilterTypeListLiveData.value?.toMutableList()?.apply {
                remove(type)
            }
    }

    fun refreshTransactionList() {
        launchRequest(
            liveData = transactionsLiveData,
            launchRequest = LoyaltyTransactionRefreshLaunchRequest,
        ) {
            // Fetches page one with the current filters, sending each status by its key; a null
            // filter is sent as null.
            getNonAuthorizedUserTransaction() ?: loyaltyTransactionRepository.getTransactions(page = 1,
                perPage = transactionsPerPage,
                statuses = transactionFilterTypeListLiveData.value?.map { it.key },
                dateFrom = transactionFilterDateRangeLiveData.value?.first,
                dateTo = transactionFilterDateRangeLiveData.value?.second).let {
                loyaltyTransactionResponseModelMapper.mapFrom(it)
            }.apply {
                // For example, 7 results with a page size of 10 gives false, and 10 results gives
                // true.
                hasNextTransactionPage = transactions.size >= transactionsPerPage
                currentTransactionPage = 1
            }
        }
    }

    fun loadMoreTransactions() {
        // The page number is fixed before launching, and currentTransactionPage advances only once
        // results arrive, so a failed load asks for the same page again.
        val nextPage = currentTransactionPage + 1
        launchRequest(liveData = transactionsLiveData,
            launchRequest = LoyaltyTransactionLoadMoreLaunchRequest) {
            getNonAuthorizedUserTransaction() ?: loyaltyTransactionRepository.getTransactions(page = nextPage,
                perPage = transactionsPerPage,
                statuses = transactionFilterTypeListLiveData.value?.map { it.key },
                dateFrom = transactionFilterDateRangeLiveData.value?.first,
                dateTo = transactionFilterDateRangeLiveData.value?.second).let {
                loyaltyTransactionResponseModelMapper.mapFrom(it)
            }.let {
                (transactionsLiveData.value ?: LoyaltyTransactionResponseModel()).run {
                    hasNextTransactionPage = it.transactions.size >= transactionsPerPage
                    currentTransactionPage = nextPage
                    copy(bonus = it.bonus,
                        pendingBonus = it.pendingBonus,
                        expireSoonBonus = it.expireSoonBonus,
                        transactions = transactions.toMutableList().apply { addAll(it.transactions) })
                }
            }
        }
    }

    /**
     * Treats a null or false availability as no user: it resets paging and returns an empty model,
     * and a null return tells the caller to proceed with the request.
     */
    private fun getNonAuthorizedUserTransaction(): LoyaltyTransactionResponseModel? {
        return if (isUserAvailableLiveData.value.isNullOrFalse()) {
            currentTransactionPage = 1
            hasNextTransactionPage = false
            LoyaltyTransactionResponseModel()
        } else null
    }

    /**
     * Once the repository has parsed and saved the URL, onSuccess is invoked on the main
     * dispatcher; if parsing throws, it is not called.
     */
    fun parseAndSaveWebUrlToDeepLinkInfo(webUrl: String, onSuccess: () -> Unit) {
        launchRequest(
            replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST,
        ) {
            deepLinkRepository.parseAndSaveWebUrlToDeepLinkInfo(webUrl)
            withContext(Dispatchers.Main) {
                onSuccess()
            }
        }
    }
}
