/*
 * Exposes a user's profile and loyalty state to the screen as LiveData. One user flow from the
 * repository feeds two paths: it is mapped to a UI model that is split into name, phone and email,
 * and it drives a city lookup that runs on the IO dispatcher. Separately, user availability and
 * loyalty availability are combined into one flag. The init block watches that flag and refreshes
 * bonuses and cards, writing the results back to the loyalty repository.
 */
package io.devlight.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map

import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.UserModelMapper
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.resource.request.ProfileLaunchRequest
import io.devlight.core.platform.resource.request.ProfileLoyaltyBonusesRefreshLaunchRequest
import io.devlight.data.repository.LoyaltyRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.data.repository.model.user.UserRepoModel
import io.devlight.model.UserModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ProfileViewModel(
    private val userRepository: UserRepository,
    private val loyaltyRepository: LoyaltyRepository,
    private val userModelMapper: UserModelMapper,
    private val cityRepository: CityRepository,
    private val cityModelMapper: CityModelMapper,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<ProfileLaunchRequest>(connectivityLiveData) {

    /**
     * Collected on its own by both userLiveData and cityLiveData, since each converts it with its
     * own asLiveData call.
     */
    private val userFlow: Flow<UserRepoModel?> = userRepository.observeUserChange()
    private val userLiveData: LiveData<UserModel?> =
        userFlow.map { userRepoModel: UserRepoModel? ->
            userRepoModel?.let { userModelMapper.mapFrom(it) }
        }.asLiveData()

    val isUserAvailableLiveData: LiveData<Boolean> =
        userRepository.observeIsUserAvailable().asLiveData()

    val isLoyaltyAvailableLiveData: LiveData<Boolean> =
        loyaltyRepository.isLoyaltyAvailableFlow
            .distinctUntilChanged()
            .asLiveData()

    /**
     * True only when both sources are true. Either source changing reruns invalidate, and the
     * final call sets a value before any source has emitted.
     */
    val isLoyaltyProgramAvailableForUserLiveData: LiveData<Boolean> =
        mediatorLiveData<Boolean> {
            addSource(isUserAvailableLiveData) {
                invalidate()
            }
            addSource(isLoyaltyAvailableLiveData) {
                invalidate()
            }
            invalidate()
        }

    val availableBonusLiveData: LiveData<Int> =
        loyaltyRepository.observeBonuses()
            .map {
                // A null bonus record becomes 0, so the field always holds a number.
                it?.availableBonus ?: 0
            }
            .distinctUntilChanged()
            .asLiveData()

    val expectedBonusLiveData: LiveData<Int> =
        loyaltyRepository.observeBonuses()
            .map {
                it?.pendingBonus ?: 0
            }
            .distinctUntilChanged()
            .asLiveData()

    val userNameLiveData: LiveData<String?> =
        userLiveData.map { userModel ->
            userModel?.fullName
        }

    val cityLiveData: LiveData<String> =
        userFlow.map {
            // A missing user or cityId becomes -1, which fails the positive check. An id of 0 also
            // yields an empty string, and so does a valid id when regionId is null.
            val cityId = it?.cityId ?: -1L
            if (cityId > 0 && it?.regionId != null) {
                val cityRepoModel = cityRepository.get(cityId, null)
                val cityModel = cityRepoModel?.let(cityModelMapper::mapFrom)
                cityModel?.name.getNonNull()
            } else {
                ""
            }
        }.asLiveData(context = Dispatchers.IO)

    val phoneLiveData: LiveData<String?> =
        userLiveData.map { userModel ->
            userModel?.phone
        }

    val emailLiveData: LiveData<String?> =
        userLiveData.map { userModel ->
            userModel?.email
        }

    init {
        // The callback ignores the emitted value, because refreshBonusesAndCardList rechecks
        // availability itself.
        observeDisposing(isLoyaltyProgramAvailableForUserLiveData) {
            refreshBonusesAndCardList()
        }
    }

    private fun MediatorLiveData<Boolean>.invalidate() {
        val isLoyaltyAvailable: Boolean = isLoyaltyAvailableLiveData.value.isTrue()
        val isUserAvailable: Boolean = isUserAvailableLiveData.value.isTrue()
        val result = isLoyaltyAvailable && isUserAvailable
        // The value is written only when it changes. For example, if the user becomes available
        // while loyalty is still false, the result stays false and no new value reaches observers.
        if (value != result) {
            value = result
        }
    }

    fun refreshBonusesAndCardList() {
        launchRequest(launchRequest = ProfileLoyaltyBonusesRefreshLaunchRequest) {
            val isAvailable = loyaltyRepository.refreshLoyaltyAvailability()
            // If loyalty is unavailable, the card list is set to empty and bonuses are cleared
            // instead of being fetched.
            if (!isAvailable) {
                loyaltyRepository.setCardList(emptyList())
                loyaltyRepository.clearBonuses()
            } else {
                // Both remote calls start before either is awaited, so they run concurrently.
                // Cards and bonuses are stored only after both have returned.
                val bonusDeferred = async { loyaltyRepository.getBonusesRemote() }
                val cardListDeferred = async { loyaltyRepository.getCardListRemote() }

                val bonusModel = bonusDeferred.await()
                val cardList = cardListDeferred.await()

                loyaltyRepository.setCardList(cardList)
                loyaltyRepository.setBonuses(bonusModel)
            }
        }
    }

    /**
     * Passes the flag straight to the user repository, and isTelemedTest reads it back from the
     * same repository.
     */
    fun setTelemedTest(isTest: Boolean) {
        userRepository.setTelemedTest(isTest)
    }

    fun isTelemedTest(): Boolean {
        return userRepository.isTelemedTest()
    }
}
