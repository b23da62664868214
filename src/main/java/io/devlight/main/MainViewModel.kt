/*
 * Backs the main screen by running repository calls inside the base class's launchRequest and
 * returning the mapped results to callers through callbacks switched to the main dispatcher.
 * Repository records are converted by the injected mappers into LaboratoryModel, CityModel and
 * DoctorSlotModel before any callback runs. User availability is exposed as LiveData, and the
 * initial tab is read from instance state. The dynamic link, deep link and FCM notification
 * interfaces are implemented by forwarding to the injected delegates, so calls such as
 * handleDeepLink run the delegate's code.
 */
package io.devlight.main

import androidx.lifecycle.LiveData

import io.devlight.core.common.language.Language
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.mapper.laboratory.LaboratoryModelMapper
import io.devlight.core.platform.mapper.telemed.DoctorSlotModelMapper
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.data.repository.DeepLinkRepository
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.LaboratoryRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.data.repository.model.telemed.DoctorRequestRepoModel
import io.devlight.localization.R
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.navigation.Navigable

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class MainViewModel(
    private val userRepository: UserRepository,
    private val laboratoryRepository: LaboratoryRepository,
    private val cityRepository: CityRepository,
    private val laboratoryModelMapper: LaboratoryModelMapper,
    private val cityModelMapper: CityModelMapper,
    private val deepLinkRepository: DeepLinkRepository,
    private val doctorAppointmentRepository: DoctorAppointmentRepository,
    private val telemedRepository: TelemedRepository,
    private val doctorSlotModelMapper: DoctorSlotModelMapper,
    fcmNotificationHandlerDelegate: FcmNotificationHandlerDelegate,
    firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate,
    deepLinkHandlerDelegate: DeepLinkHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<LaunchRequest>(connectivityLiveData),
    FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate by deepLinkHandlerDelegate,
    FcmNotificationHandlerDelegate by fcmNotificationHandlerDelegate {

    /**
     * Shared by every getLaboratoryDetails call, so each new call is checked against the one
     * already running under this tag.
     */
    private val replaceableLaboratoryDetailsJobTag = "replaceableLaboratoryDetailsJobTag"

    /**
     * Set once from the default locale when the view model is created; getDoctorDetails sends its
     * intValue with each doctor request.
     */
    private var language: Language = Language.obtainFromDefaultLocale()

    /**
     * Converts the repository's availability stream into LiveData when the view model is built, so
     * observers share one source.
     */
    val isUserAvailableLiveData: LiveData<Boolean> =
        userRepository.observeIsUserAvailable().asLiveData()

    /**
     * Read through instanceState under "EXTRA_KEY_MAIN_TAB", with MAIN passed in as the default.
     */
    val initialTab: Navigable.MainTab by instanceState(Navigable.MainTab.MAIN, "EXTRA_KEY_MAIN_TAB")

    fun updateFcmTokenIfNeeded() {
        launchRequest {
            val hasTokens = userRepository.hasTokenAndRefreshToken()
            val user = userRepository.getUser()
            // The FCM token is sent only when both tokens are present and a user record exists;
            // failing either check makes the request do nothing.
            if (hasTokens && user != null) {
                userRepository.updateFcmTokenIfNeeded()
            }
        }
    }

    fun getLaboratoryDetails(
        cityId: Long,
        laboratoryId: Long,
        onSuccess: (LaboratoryModel, CityModel) -> Unit
    ) {
        launchRequest(
            replaceableJobTag = replaceableLaboratoryDetailsJobTag,
            replaceableJobVetoable = DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
        ) {
            // Both async loads start before either is awaited, so the laboratory and city requests
            // run concurrently.
            val laboratoryDeferred =
                async { laboratoryRepository.loadLaboratory(cityId, laboratoryId)?.let { laboratoryModelMapper.mapFrom(it) } }
            val cityDeferred =
                async { cityRepository.get(cityId, CityType.LABORATORY.key)?.let { cityModelMapper.mapFrom(it) } }
            // A missing laboratory or city ends the request without calling onSuccess. For
            // example, if the laboratory load returns null, the method returns here and the city
            // result is never read.
            val laboratory = laboratoryDeferred.await() ?: return@launchRequest
            val city = cityDeferred.await() ?: return@launchRequest
            // onSuccess runs on Dispatchers.Main so callers can update views directly.
            withContext(Dispatchers.Main) { onSuccess(laboratory, city) }
        }
    }

    fun getIsOnline(): Boolean =
        userRepository.isOnline()

    fun hasPendingDoctorAppointmentCreateData(): Boolean =
        doctorAppointmentRepository.hasPendingDoctorAppointmentCreateData()

    fun parseAndSaveWebUrlToDeepLinkInfo(webUrl: String) {
        launchRequest { deepLinkRepository.parseAndSaveWebUrlToDeepLinkInfo(webUrl) }
    }

    /**
     * Parses [webUrl] on the backend, stores the result as the pending deep link and then hands it
     * to [consumePredicate] on the main thread; a link the predicate does not consume stays stored
     * for the screen it opens.
     */
    fun openWebUrl(webUrl: String, consumePredicate: suspend (DeepLinkInfoModel) -> Boolean) {
        launchRequest {
            deepLinkRepository.parseAndSaveWebUrlToDeepLinkInfo(webUrl)
            // The deep link is saved before the delegate's handleDeepLink reads it on the main
            // thread.
            withContext(Dispatchers.Main) { handleDeepLink(consumePredicate) }
        }
    }

    fun logoutQB() {
        launchRequest { userRepository.logoutQBUser() }
    }

    fun getDoctorDetails(
        doctorId: Long,
        date: Date,
        onStart: () -> Unit = {},
        onSuccess: (DoctorSlotModel) -> Unit
    ) {
        launchRequest(
            replaceableJobTag = "getDoctorDetails",
            replaceableJobVetoable = { _, showToast ->
                if (showToast) {
                    showToastSimple { textResId = R.string.app_error_description_wait_request }
                    true
                } else {
                    onStart()
                    false
                }
            }
        ) {
            // The request carries the language's integer value and the doctor id converted with
            // toInt.
            val request = DoctorRequestRepoModel(language.intValue, doctorId.toInt())
            // A null doctor from the repository skips onSuccess entirely.
            telemedRepository.getDoctor(request)?.let {
                withContext(Dispatchers.Main) { onSuccess(doctorSlotModelMapper.mapFrom(it)) }
            }
        }
    }

}
