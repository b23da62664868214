/*
 * Drives a screen listing doctors for consultation: it loads specialty filters, fetches pages of
 * doctor slots from the telemed repository, merges them into one list, and exposes the results,
 * filter state and subscription replies as LiveData. Filter changes (the child-doctor toggle,
 * specialty checks, clearing) update the filter model with setValue, empty the list with clearData
 * and then call refreshDoctorList, which fetches with the current online toggle. loadData posts
 * needLoadDoctorsList true once filters arrive, and refreshDoctorList resets it to false, so the
 * screen is expected to answer that flag by loading doctors. Further pages come through
 * loadMoreDoctorSlots, which sets the request offset to the number of slots already held.
 */
package io.devlight.maintab.consultation.list

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import io.devlight.core.common.language.Language
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.mapper.fcm.FcmNotificationModelMapper
import io.devlight.core.platform.mapper.telemed.DoctorFilterModelMapper
import io.devlight.core.platform.mapper.telemed.DoctorSlotModelMapper
import io.devlight.core.platform.resource.request.MainDoctorListLaunchRequest
import io.devlight.core.platform.resource.request.MainFiltersLaunchRequest
import io.devlight.core.platform.resource.request.MainGetDoctorLaunchRequest
import io.devlight.core.platform.resource.request.MainTabLaunchRequest
import io.devlight.core.platform.resource.request.MainTabRefreshLaunchRequest
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.FcmNotificationRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.model.telemed.DiseasesRepoModel
import io.devlight.data.repository.model.telemed.DoctorRequestRepoModel
import io.devlight.data.repository.model.telemed.FilterRepoModel
import io.devlight.data.repository.model.telemed.PushTokenRepoModel
import io.devlight.data.repository.model.telemed.SpecialtiesRepoRepoModel
import io.devlight.data.repository.model.telemed.SubscribeDoctorAvailabilityParamRepoModel
import io.devlight.data.repository.model.telemed.SubscribeDoctorAvailabilityResultRepoModel
import io.devlight.localization.R
import io.devlight.model.telemed.DoctorFilterModel
import io.devlight.model.telemed.DoctorSlotModel

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deep-link and dynamic-link handling is delegated to the injected delegates through Kotlin
 * interface delegation, and connectivity info is handed to the base class.
 */
class ConsultationListViewModel(
    connectivityInfoLiveData: ConnectivityInfoLiveData,
    private val userRepository: UserRepository,
    private val telemedRepository: TelemedRepository,
    private val doctorSlotModelMapper: DoctorSlotModelMapper,
    fcmNotificationRepository: FcmNotificationRepository,
    private val fcmNotificationModelMapper: FcmNotificationModelMapper,
    private val doctorFilterModelMapper: DoctorFilterModelMapper,
    private val doctorRepository: DoctorRepository,
    private val doctorDetailModelMapper: DoctorDetailModelMapper,
    deepLinkHandlerDelegate: DeepLinkHandlerDelegate,
    firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate
) : BaseViewModel<MainTabLaunchRequest>(connectivityInfoLiveData),
    DeepLinkHandlerDelegate by deepLinkHandlerDelegate,
    FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate {

    /**
     * Passed only by loadMoreDoctorSlots as its replaceable job tag.
     */
    private val replaceableDoctorListJobTag = "replaceableDoctorListJobTag"

    /**
     * True when the last fetched page held at least perPageDefault slots: a page of 20 sets it and
     * a page of 19 clears it. Only the two doctor-fetching methods write it.
     */
    var hasNextPage: Boolean = false
        private set
    var currentTutorialId: Int = 0

    private val perPageDefault = 20

    var isChildDoctor: Boolean = false
    var qbUserID: String? = null

    /**
     * Read once from the default locale when the view model is created, and used for filter
     * requests, doctor detail requests and the subscription language code.
     */
    private val language: Language = Language.obtainFromDefaultLocale()

    /**
     * Doctor id to open after the next refreshDoctorList; that refresh posts the matching slot to
     * doctorSlot and then sets this back to null, so later refreshes do not post it again.
     */
    private var doctorId: Long? by instanceStateNullable("EXTRA_KEY_DOCTOR_ONLINE_KEY")

    /**
     * Online toggle read by both fetch methods. It starts true and is changed through setIsOnline,
     * which also passes it to userRepository.
     */
    private var isOnline: Boolean = true

    /**
     * Current filter model, seeded with limit 20 to match perPageDefault. It is written with
     * setValue, so every writer below must run on the main thread.
     */
    private val doctorFilterModelLiveData: MutableLiveData<DoctorFilterModel>
            by instanceStateLiveData(DoctorFilterModel(limit = 20))


    /**
     * Accumulated slots across pages. The fetch methods merge into it through a set, so a slot
     * equal to one already held is not added twice, and insertion order is kept.
     */
    val _doctorsList = MutableLiveData<List<DoctorSlotModel>>()
    val doctorsList: LiveData<List<DoctorSlotModel>> = _doctorsList.distinctUntilChanged()

    val _doctorSlot = MutableLiveData<DoctorSlotModel>()
    val doctorSlot: LiveData<DoctorSlotModel> = _doctorSlot.distinctUntilChanged()

    private val _specialtiesList = MutableLiveData<List<SpecialtiesRepoRepoModel>>()
    val specialtiesRepoList: LiveData<List<SpecialtiesRepoRepoModel>> = _specialtiesList

    private val _diseasesList = MutableLiveData<List<DiseasesRepoModel>>()
    val diseasesList: LiveData<List<DiseasesRepoModel>> = _diseasesList

    private val _isFilter = MutableLiveData(false)
    val isFilter: LiveData<Boolean> = _isFilter.distinctUntilChanged()

    var pushTokenLiveData =
        MutableLiveData<PushTokenRepoModel?>(null).distinctUntilChanged()

    private val _subscribeDoctorLiveData = MutableLiveData<SubscribeDoctorAvailabilityResultRepoModel>()
    val subscribeDoctorLiveData: LiveData<SubscribeDoctorAvailabilityResultRepoModel> =
        _subscribeDoctorLiveData.distinctUntilChanged()

    /**
     * Follows the child-doctor flag of the filter model, so setChildDoctorEnabled shows here. The
     * separate isChildDoctor var is what loadData sends.
     */
    val isChildDoctorLiveData =
        doctorFilterModelLiveData.map { it.isChildDoctor }.distinctUntilChanged()

    /**
     * Set true by loadData after filters arrive and reset to false by refreshDoctorList before it
     * fetches.
     */
    private val _needLoadDoctorsList = MutableLiveData(false)
    val needLoadDoctorsList: LiveData<Boolean> = _needLoadDoctorsList.distinctUntilChanged()

    fun setIsOnline(isOnline: Boolean) {
        this.isOnline = isOnline
        userRepository.saveIsOnline(isOnline)
    }

    /*
    * ====================  LOAD PUSH TOKEN  ====================
    * */


    fun getPushToken() = launchRequest {
        pushTokenLiveData.postValue(telemedRepository.getPushToken())
    }

    /*
    * ====================  LOAD DATA AND FILTERS  ====================
    * */

    fun loadData() = launchRequest(launchRequest = MainFiltersLaunchRequest) {
        val result = telemedRepository.getFilters(isChildDoctor, language)

        _specialtiesList.postValue(result.specialties)
        // True only when the specialty list is non-null and has a checked entry; a null list gives
        // false.
        _isFilter.postValue(result.specialties?.any { it.isChecked } == true)
        _needLoadDoctorsList.postValue(true)
        result
    }

    fun loadDoctors() {
        refreshDoctorList()
    }

    fun cleanSubscribeResp() {
        // Posting null shows observers that the previous reply is cleared; distinctUntilChanged
        // passes it on because it differs from the last value.
        _subscribeDoctorLiveData.postValue(null)
    }

    /*
    * ====================    DOCTOR SLOTS ====================
    * */

    fun refreshDoctorList() {
        // Reset before the launch, so the flag no longer reads true while the fetch runs.
        _needLoadDoctorsList.postValue(false)
        launchRequest(launchRequest = MainDoctorListLaunchRequest) {
            val doctorFilterModel = doctorFilterModelLiveData.value ?: DoctorFilterModel()
            // isOnline and scheduleFirst are always set as opposites from the current toggle.
            val newFilterModel = doctorFilterModel.copy(
                isOnline = isOnline,
                scheduleFirst = isOnline.not()
            )
            val paramRequestModel = doctorFilterModelMapper.mapTo(newFilterModel)

            val result = telemedRepository.getDoctorsNew(paramRequestModel)
            val slotModel = result.second
                .map { doctorSlotModelMapper.mapFrom(it) }
            // Merges the page into the current list instead of replacing it, so callers that want
            // a fresh list call clearData first. For example, 20 held slots plus a page of 20 new
            // ones gives 40.
            val newList = _doctorsList.value?.toMutableSet() ?: mutableSetOf()
            newList.addAll(slotModel)
            hasNextPage = slotModel.size >= perPageDefault
            _doctorsList.postValue(newList.toList())
            if (doctorId != null) {
                // firstOrNull gives null when the doctor is not in the merged list, so null is
                // posted in that case.
                _doctorSlot.postValue(newList.firstOrNull { it.doctor.id == doctorId })
                doctorId = null
            }
            result
        }
    }

    fun loadMoreDoctorSlots() {
        // The offset is the count already held: with 40 slots, the request asks from offset 40.
        // The filter copy is built on the calling thread before the launch.
        val currentPosition = _doctorsList.value?.size ?: 0
        val localFilter = doctorFilterModelLiveData.value ?: DoctorFilterModel()
        val newFilterModel = localFilter.copy(
            isOnline = isOnline,
            scheduleFirst = isOnline.not(),
            offset = currentPosition
        )
        launchRequest(launchRequest = MainTabRefreshLaunchRequest, replaceableJobTag = replaceableDoctorListJobTag) {
            val doctorSlotModel = telemedRepository.getDoctorsNew(
                doctorFilterModelMapper.mapTo(
                    newFilterModel
                )
            ).second.map { doctorSlotModelMapper.mapFrom(it) }
            val newList = _doctorsList.value?.toMutableSet() ?: mutableSetOf()
            newList.addAll(doctorSlotModel)
            hasNextPage = doctorSlotModel.size >= perPageDefault
            _doctorsList.postValue(newList.toList())
            doctorSlotModel
        }
    }

    fun setChildDoctorEnabled(enable: Boolean = true) {
        val filterModel =
            (doctorFilterModelLiveData.value ?: DoctorFilterModel())
        // Uses setValue rather than postValue so the new flag is in place before clearData and
        // refreshDoctorList run.
        doctorFilterModelLiveData.value = filterModel.copy(isChildDoctor = enable)
        clearData()
        refreshDoctorList()
    }

    fun onChangedFilter(filter: FilterRepoModel) {
        val localFilterModel = doctorFilterModelLiveData.value ?: DoctorFilterModel()

        // The ids come from the checked entries of the held specialty list. With no list, the
        // filter gets an empty list.
        val specialtyIdsFilter =
            _specialtiesList.value?.filter { it.isChecked }?.map { it.id } ?: emptyList()

        doctorFilterModelLiveData.value =
            localFilterModel.copy(specialties = specialtyIdsFilter)

        _isFilter.postValue(_diseasesList.value?.any { it.isChecked } == true || _specialtiesList.value?.any { it.isChecked } == true)
        clearData()
        refreshDoctorList()
    }

    fun clearData() {
        // On the main thread the list is emptied at once, before a refresh that follows reads it
        // to merge its page; the realtime channel's thread posts.
        if (Looper.myLooper() == Looper.getMainLooper()) _doctorsList.value = emptyList() else _doctorsList.postValue(emptyList())
    }

    fun clearFilter() {
        // Unchecks the existing entries in place; both lists are posted again further down so
        // observers see the change.
        _specialtiesList.value?.forEach { it.isChecked = false }
        _diseasesList.value?.forEach { it.isChecked = false }

        val localFilterModel = doctorFilterModelLiveData.value ?: DoctorFilterModel()

        val specialtyIdsFilter =
            _specialtiesList.value?.filter { it.isChecked }?.map { it.id } ?: emptyList()

        doctorFilterModelLiveData.value =
            localFilterModel.copy(specialties = specialtyIdsFilter)

        _isFilter.postValue(_diseasesList.value?.any { it.isChecked } == true || _specialtiesList.value?.any { it.isChecked } == true)

        // Posting the same list object still notifies observers, because these two LiveData have
        // no distinctUntilChanged.
        _specialtiesList.postValue(_specialtiesList.value)
        _diseasesList.postValue(_diseasesList.value)

        clearData()
        refreshDoctorList()
    }

    fun subscribeDoctor(doctorId: Int) = launchRequest {
        // Maps the language to the code sent with the subscription: 2 for UA and 1 for RU.
        val lang = when (language) {
            Language.UA -> 2
            Language.RU -> 1
        }

        val result =
            SubscribeDoctorAvailabilityParamRepoModel(lang, doctorId)
        _subscribeDoctorLiveData.postValue(
            telemedRepository.subscribeForDoctor(
                result
            )
        )
    }

    /**
     * Tutorial 2 operations
     */
    fun saveFlagShowTutorial2(flag: Boolean) = userRepository.saveFlagShowTutorial2(flag)

    fun showTutorial2() = userRepository.showTutorial2()

    fun getDoctorDetails(
        doctorId: Long,
        date: Date,
        onStart: () -> Unit = {},
        onSuccess: (DoctorSlotModel) -> Unit
    ) =
        launchRequest(launchRequest = MainGetDoctorLaunchRequest, replaceableJobVetoable = { _, isError ->
            if (isError) {
                showToastSimple { setTextResId(R.string.app_error_description_wait_request) }; true
            } else {
                onStart(); false
            }
        }) {
            telemedRepository.getDoctor(DoctorRequestRepoModel(language.intValue, doctorId.toInt()))
                ?.let {
                    // onSuccess runs on the main dispatcher, so callers may touch views from it. A
                    // null doctor from the repository skips it.
                    withContext(Dispatchers.Main) {
                        onSuccess(doctorSlotModelMapper.mapFrom(it))
                    }
                }
        }

    fun getDoctorSlot(doctorId: Long) = launchRequest {
        // Looks up the slot among those currently held in doctorsList and posts null when no slot
        // matches the id.
        _doctorSlot.postValue(doctorsList.value?.firstOrNull { it.doctor.id == doctorId })
    }

    fun clearDoctorSlot() = launchRequest {
        // Posting null lets observers of doctorSlot see that the selection is cleared.
        _doctorSlot.postValue(null)
    }

    fun logAction(action: Int, id: Int? = null) = launchRequest {
        telemedRepository.logAnalyticsAction(action, id)
    }
}
