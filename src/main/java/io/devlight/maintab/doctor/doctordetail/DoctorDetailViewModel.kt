/*
 * Backs a doctor detail screen: it holds the loaded doctor, a selected day inside a ten-day UTC
 * window, suggested doctors, the user's own appointment timestamps and a paged, filtered feedback
 * list, all exposed as LiveData. restoreState clamps the saved day and builds a trigger so each
 * later day change calls refreshDoctorDataForDate. That call first refreshes the cached
 * appointment timestamps, then loads the doctor and the suggestions in parallel.
 * getClinicServiceTimeSlots later uses the cached timestamps to flag slots the user already
 * booked. Any change to a feedback filter or to the doctor reloads page one, and loadMoreFeedbacks
 * appends later pages under the same replaceable job tag.
 */
package io.devlight.maintab.doctor.doctordetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.common.extension.clearTime
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isNull
import io.devlight.core.common.extension.isTrue
import io.devlight.core.kodein.Tag
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.isSameDay
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.extension.observeNotNullOnce
import io.devlight.core.platform.extension.onTodayConsumed
import io.devlight.core.platform.extension.onTomorrowConsumed
import io.devlight.core.platform.mapper.doctor.ClinicServiceModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorFeedbackModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorFeedbackResponseModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorMyFeedbackModelMapper
import io.devlight.core.platform.resource.request.DoctorDetailFeedbackLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.DoctorDetailFeedbackRefreshLaunchRequest
import io.devlight.core.platform.resource.request.DoctorDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorDetailServiceLaunchRequest
import io.devlight.core.platform.resource.request.DoctorDetailServiceTimeSlotsLaunchRequest
import io.devlight.core.platform.resource.request.DoctorDetailSuggestedDoctorLaunchRequest
import io.devlight.core.platform.resource.request.DoctorDetailSuggestedDoctorListLaunchRequest
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.DoctorFeedbackRepository
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.LoyaltyRepository
import io.devlight.data.repository.UserRepository
import io.devlight.maintab.R
import io.devlight.maintab.doctor.delegate.DateSwitcherDelegate
import io.devlight.model.TimeSlotModel
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel
import io.devlight.model.doctor.feedback.response.DoctorFeedbackResponseModel
import io.devlight.model.doctor.feedback.response.DoctorMyFeedbackModel
import io.devlight.navigation.DoctorNavigable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

/**
 * Implements DateSwitcherDelegate by overriding the date bounds and the date LiveData. Dynamic
 * link, deep link and FCM handling are forwarded to the injected delegates.
 */
class DoctorDetailViewModel constructor(
        internal val context: Context,
        @Tag(tag = "DATE_FORMAT_DD_MMM") internal val dayMonthFormatter: SimpleDateFormat,
        @Tag(tag = "DATE_FORMAT_DD_MMM_YYYY") internal val dayMonthYearFormatter: SimpleDateFormat,
        private val userRepository: UserRepository,
        private val appointmentRepository: DoctorAppointmentRepository,
        internal val doctorRepository: DoctorRepository,
        internal val feedbackRepository: DoctorFeedbackRepository,
        internal val doctorDetailModelMapper: DoctorDetailModelMapper,
        internal val doctorModelMapper: DoctorModelMapper,
        internal val doctorFeedbackResponseModelMapper: DoctorFeedbackResponseModelMapper,
        internal val doctorFeedbackModelMapper: DoctorFeedbackModelMapper,
        internal val feedbackModelMapper: DoctorMyFeedbackModelMapper,
        private val doctorClinicServiceModelMapper: ClinicServiceModelMapper,
        private val doctorNavigable: DoctorNavigable,
        loyaltyRepository: LoyaltyRepository,
        fcmNotificationHandlerDelegate: FcmNotificationHandlerDelegate,
        firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate,
        deepLinkHandlerDelegate: DeepLinkHandlerDelegate,
        connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<DoctorDetailLaunchRequest>(connectivityLiveData),
        FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate,
        DeepLinkHandlerDelegate by deepLinkHandlerDelegate,
        FcmNotificationHandlerDelegate by fcmNotificationHandlerDelegate,
        DateSwitcherDelegate {

    // Built only once, in restoreState. The isInitialized check there stops later restoreState
    // calls from creating a second trigger and registering its sources again.
    private lateinit var refreshTriggerLiveData: LiveData<Date>

    // Page size for feedback requests. A response holding at least this many items is taken to
    // mean that another page exists.
    internal val feedbackPerPage = 10

    // A Long because it is passed straight to getSuggestedDoctors as resultCount.
    internal val suggestedDoctorResultCount = 3L

    // Shared by refreshFeedbacks and loadMoreFeedbacks, so both kinds of feedback request run
    // under one tag.
    private val replaceableFeedbackJobTag = "replaceableFeedbackJobTag"

    val doctorModelLiveData: MutableLiveData<DoctorDetailModel> by instanceStateLiveData(DoctorDetailModel(), "EXTRA_KEY_DOCTOR_DETAIL")

    // Falls back to 1 when nothing is stored under its key. It is sent with every suggested doctor
    // query.
    val cityId: Long by instanceState(1L, "EXTRA_KEY_DOCTOR_DETAIL_CITY_ID")

    // With an offset of 9, the window covers today plus nine more days, which is ten selectable
    // days.
    override val maxDayOffsetFromCurrent = 9

    // Midnight UTC of the creation day. The ticker in init overwrites this Date object's time in
    // place, so the same instance keeps working for every reader.
    override val minDateUtc: Date = UtcCalendar.getInstance().clearTime().time

    // The upper bound is midnight UTC nine days after minDateUtc. For example, a window starting
    // on day D ends on day D+9.
    override val maxDateUtc: Date = run {
        val calendar = UtcCalendar.getInstance().clearTime()
        calendar.add(Calendar.DATE, maxDayOffsetFromCurrent)
        calendar.time
    }

    // Starts as a copy of minDateUtc, so changing minDateUtc in place later does not move the
    // selected day with it.
    override val dateUtcLiveData: LiveData<Date> by instanceStateLiveData(Date(minDateUtc.time), "EXTRA_KEY_DOCTOR_DETAIL_DATE")

    // Uses the day-month-year pattern, and replaces the text with "today" or "tomorrow" when the
    // date matches one of those days.
    override val dateFormattedLiveData: LiveData<String> = dateUtcLiveData.map { date ->
        var formattedDate = dayMonthYearFormatter.format(date)
        // The tomorrow check only runs when the date was not consumed as today
        date.onTodayConsumed { formattedDate = "today" }
                ?.onTomorrowConsumed { formattedDate = "tomorrow" }
        formattedDate
    }

    // The first flag allows stepping back and the second allows stepping forward. The comparisons
    // are strict, so on maxDateUtc the result is (true, false) and on minDateUtc it is (false,
    // true).
    override val dateAvailabilityLiveData: LiveData<Pair<Boolean, Boolean>> = dateUtcLiveData.map { date ->
        val isPreviousDayAvailable = date.time > minDateUtc.time
        val isNextDayAvailable = date.time < maxDateUtc.time
        isPreviousDayAvailable to isNextDayAvailable
    }

    // Filled by both refresh paths and combined with the doctor detail in
    // doctorResultListLiveData.
    private val suggestedDoctorListLiveData: LiveData<ArrayList<DoctorModel>> by instanceStateLiveData(arrayListOf<DoctorModel>())

    // Holds exact appointment timestamps in milliseconds. configurePersonalAppointmentDateHours
    // matches these to the minute against slot start times.
    private val innerAppointmentDateListLiveData: MutableLiveData<ArrayList<Long>> by instanceStateLiveData(arrayListOf<Long>())

    // Holds the same timestamps cut to midnight UTC, so getClinicServiceTimeSlots can cheaply
    // check whether a day has any appointment at all.
    internal val innerAppointmentDayDateListLiveData: MutableLiveData<ArrayList<Long>> by instanceStateLiveData(arrayListOf<Long>())

    val doctorClinicsLiveData = doctorModelLiveData.map { it.clinics }

    // Emits nothing until a doctor detail is present, and pairs it with the suggestions, using an
    // empty list when there are none. It listens to the clinics map, which emits on every doctor
    // change, rather than to doctorModelLiveData directly.
    val doctorResultListLiveData: LiveData<Pair<DoctorDetailModel, List<DoctorModel>>> = mediatorLiveData<Pair<DoctorDetailModel, List<DoctorModel>>> {
        fun invalidateResultList() {
            val doctorDetail = doctorModelLiveData.value ?: return
            value = doctorDetail to (suggestedDoctorListLiveData.value ?: arrayListOf())
        }
        addSource(doctorClinicsLiveData) { invalidateResultList() }
        addSource(suggestedDoctorListLiveData) { invalidateResultList() }
    }

    // Stays null until onActivityResult publishes the parsed outcome of the feedback creation
    // screen.
    val createdFeedbackMessageLiveData: LiveData<Pair<Boolean, String?>?> = MutableLiveData<Pair<Boolean, String?>?>(null)

    // Readable from outside but only set inside the module, by the two feedback loaders after a
    // page arrives.
    var hasFeedbacksNextPage = false
        internal set

    // The last page number that was loaded. loadMoreFeedbacks asks for this number plus one.
    internal var currentFeedbackPage = 1

    // Holds the enabled score values. filterScore keeps the list sorted and free of duplicates.
    val doctorFeedbackFilterScoreLiveData: MutableLiveData<ArrayList<Int>> by instanceStateLiveData(arrayListOf<Int>())

    // Defaults to true, so only feedbacks that contain text are requested until the user changes
    // it.
    val mustDoctorFeedbackContainTextLiveData: MutableLiveData<Boolean> by instanceStateLiveData(true)

    // Null means no recommendation filter is applied. True or false is sent as the recommendation
    // parameter.
    val doctorFeedbackRecommendedLiveData: MutableLiveData<Boolean?> by instanceStateLiveData<Boolean?>(null)

    // Each filter change, and each new doctor, reloads page one through refreshFeedbacks. Three of
    // the sources drop repeated equal values. The score source is not wrapped, so every assignment
    // from filterScore triggers a reload. The value itself arrives through the liveData argument
    // of refreshFeedbacks and from loadMoreFeedbacks.
    internal val doctorFeedbacksResultLiveData: LiveData<DoctorFeedbackResponseModel> = mediatorLiveData<DoctorFeedbackResponseModel> {
        addSource(doctorFeedbackFilterScoreLiveData) { refreshFeedbacks() }
        addSource(mustDoctorFeedbackContainTextLiveData.distinctUntilChanged()) { refreshFeedbacks() }
        addSource(doctorFeedbackRecommendedLiveData.distinctUntilChanged()) { refreshFeedbacks() }
        addSource(doctorModelLiveData.distinctUntilChanged()) { refreshFeedbacks() }
    }

    val doctorFeedbackListLiveData = doctorFeedbacksResultLiveData.map { it.feedbacks }

    // A total of zero gives empty text. When nothing is filtered out, the plural text shows the
    // total. Otherwise the text shows, for example, "4 out of 12" from format_app_count_out_of,
    // with the plural form still chosen by the total of 12.
    val doctorFilteredResultTextLiveData = doctorFeedbacksResultLiveData.map {
        when {
            it.total <= 0 -> ""
            it.filtered == it.total -> context.resources.getQuantityStringZeroCompat(R.plurals.plurals_feedback, it.total, "${it.total}")
            else -> context.resources.getQuantityStringZeroCompat(R.plurals.plurals_feedback, it.total, context.resources.getString(R.string.format_app_count_out_of, "${it.filtered}", "${it.total}"))
        }
    }

    // The bar shows when there is any feedback or when any filter differs from its default, so it
    // stays visible when the filters have emptied the list.
    val isFilterBarVisibleLiveData: LiveData<Boolean> = mediatorLiveData<Boolean> {
        fun invalidateShowFilter() {
            val isVisible = !doctorFeedbackListLiveData.value.isNullOrEmpty() ||
                    mustDoctorFeedbackContainTextLiveData.value.isFalse() ||
                    !doctorFeedbackFilterScoreLiveData.value.isNullOrEmpty() ||
                    doctorFeedbackRecommendedLiveData.value != null
            // Assigns only on a change. The initial null value differs from any Boolean, so the
            // first call always sets the value.
            if (isVisible != value) value = isVisible
        }
        addSource(mustDoctorFeedbackContainTextLiveData) { invalidateShowFilter() }
        addSource(doctorFeedbackRecommendedLiveData) { invalidateShowFilter() }
        addSource(doctorFeedbackFilterScoreLiveData) { invalidateShowFilter() }
        addSource(doctorFeedbackListLiveData) { invalidateShowFilter() }
        // Computes a value at once instead of waiting for the first source emission.
        invalidateShowFilter()
    }

    // Declared without sources here, so nothing in this class ever feeds it a value.
    val feedbackEmptyViewTextAndDrawableLiveData = MediatorLiveData<Pair<String, Int?>?>()

    // True means the next call to updateAppointmentDatesIfNeeded must fetch the appointment dates
    // again.
    private var invalidateAppointmentDates = true

    // Returns early when the flag is unchanged, so repeated calls with false do not start extra
    // one-shot tickers.
    private fun setInvalidateAppointmentDates(invalid: Boolean) {
        if (invalidateAppointmentDates == invalid) return
        invalidateAppointmentDates = invalid
        // Cached appointment dates expire after a minute
        if (!invalid) ticker(initialDelayMillis = TimeUnit.MINUTES.toMillis(1), tickCount = 1) { setInvalidateAppointmentDates(true) }
    }

    // Mirrors the loyalty availability flow and drops repeated equal values before they reach
    // observers.
    val isLoyaltyAvailableLiveData: LiveData<Boolean> = loyaltyRepository.isLoyaltyAvailableFlow.distinctUntilChanged().asLiveData()

    init {
        // Shifts the selectable date range once the day changes
        ticker(initialDelayMillis = TimeUnit.MINUTES.toMillis(1), periodicDelayMillis = TimeUnit.MINUTES.toMillis(1)) {
            // Exits while minDateUtc still falls on the current day, so the bounds are recomputed
            // only after the UTC day rolls over.
            if (minDateUtc.isSameDay()) return@ticker
            // Overwrites the existing Date objects instead of replacing them, because minDateUtc
            // and maxDateUtc are vals that other code already holds.
            minDateUtc.time = UtcCalendar.getInstance().clearTime().time.time
            val maxCalendar = UtcCalendar.getInstance().clearTime()
            maxCalendar.add(Calendar.DATE, maxDayOffsetFromCurrent)
            maxDateUtc.time = maxCalendar.time.time
            // If the selected day has fallen outside the shifted window, it moves to the nearest
            // bound. For example, yesterday's selection after midnight becomes the new minDateUtc.
            val currentDate = currentDateStamp
            when {
                currentDate.time < minDateUtc.time -> switchToDayIfEligible(Date(minDateUtc.time))
                currentDate.time > maxDateUtc.time -> switchToDayIfEligible(Date(maxDateUtc.time))
            }
        }
    }

    // Reloads only the suggested doctors. A missing doctor, date or day date ends the request
    // silently. restoreState calls it once, after the doctor first becomes non-null.
    internal fun refreshSuggestedDoctorsForDate() {
        launchRequest(launchRequest = DoctorDetailSuggestedDoctorListLaunchRequest) {
            val doctorDetail = doctorModelLiveData.value ?: return@launchRequest
            val dateUtc = dateUtcLiveData.value ?: return@launchRequest
            val dayDate = dateUtc.getUtcDayDate() ?: return@launchRequest
            val suggested = doctorRepository.getSuggestedDoctors(
                    doctorId = doctorDetail.id,
                    cityId = cityId,
                    date = dayDate,
                    resultCount = suggestedDoctorResultCount
            ).map { doctorModelMapper.mapFrom(it) }
            // Published on the main thread because the repository call ran inside the request's
            // coroutine.
            withContext(Dispatchers.Main) { suggestedDoctorListLiveData.value(ArrayList(suggested)) }
        }
    }

    // Reloads both the doctor for the selected day and the suggestions. The suggestions-only
    // request is cancelled first so that an older result cannot overwrite the newer one.
    fun refreshDoctorDataForDate() {
        cancelRequestJobIfActive(DoctorDetailSuggestedDoctorListLaunchRequest)
        launchRequest(launchRequest = DoctorDetailServiceLaunchRequest) {
            val doctorDetail = doctorModelLiveData.value ?: return@launchRequest
            val dateUtc = dateUtcLiveData.value ?: return@launchRequest
            val dayDate = dateUtc.getUtcDayDate() ?: return@launchRequest
            // Runs before the doctor fetch, so the appointment cache is current when time slots
            // are requested later.
            updateAppointmentDatesIfNeeded()
            // The two repository calls run concurrently. If either fails, the failure surfaces at
            // its await, and neither LiveData is updated.
            val doctorDeferred = async {
                doctorDetailModelMapper.mapFrom(doctorRepository.getDoctor(doctorDetail.id, dayDate))
            }
            val suggestedDoctorsDeferred = async {
                doctorRepository.getSuggestedDoctors(
                        doctorId = doctorDetail.id,
                        cityId = cityId,
                        date = dayDate,
                        resultCount = suggestedDoctorResultCount
                ).map { doctorModelMapper.mapFrom(it) }.let { ArrayList(it) }
            }
            val doctor = doctorDeferred.await()
            val suggested = suggestedDoctorsDeferred.await()
            // Both results are published together in one main-thread block, after both calls have
            // finished.
            withContext(Dispatchers.Main) {
                doctorModelLiveData.value = doctor
                suggestedDoctorListLiveData.value(suggested)
            }
        }
    }

    // Fetches the slots for one clinic service on the selected day and writes them into the
    // matching service inside the current doctor detail. onStart runs before the launch and also
    // inside the vetoable callback.
    fun getClinicServiceTimeSlots(doctorId: Long, clinicId: Long, serviceId: String, onStart: () -> Unit = {}, onSuccess: () -> Unit = {}) {
        onStart()
        launchRequest(launchRequest = DoctorDetailServiceTimeSlotsLaunchRequest, replaceableJobVetoable = { _, _ ->
            onStart()
            true
        }) {
            // Without a selected date, the current time converted to UTC is used.
            val dateUtc = dateUtcLiveData.value ?: Date().fromLocalToUtc()
            val date = dateUtc.getUtcDayDate()
            try {
                val serviceModels = doctorRepository.getDoctorTimeSlots(doctorId, clinicId, serviceId, date).map { doctorClinicServiceModelMapper.mapFrom(it) }
                // A day-level check against the midnight list decides whether the more costly
                // per-slot matching is needed.
                val personalAppointments = innerAppointmentDayDateListLiveData.value
                        ?.filter { appointmentDate -> date.isSameDay(Date(appointmentDate)) }
                        ?: emptyList()
                if (personalAppointments.isNotEmpty()) {
                    // Slots of every returned service are flagged, not just the slots of the
                    // requested service.
                    val timeSlots = serviceModels.fold(arrayListOf<TimeSlotModel>()) { acc, serviceModel -> acc.apply { addAll(serviceModel.timeSlots) } }
                    configurePersonalAppointmentDateHours(timeSlots, date)
                }
                // Only the requested service's slots replace the cached ones. The doctor model is
                // changed in place without reassigning the LiveData, so no observer fires;
                // afterwards only onSuccess runs.
                val timeSlots = serviceModels.firstOrNull { it.id == serviceId }?.timeSlots
                doctorModelLiveData.value
                        ?.clinics?.firstOrNull { it.id == clinicId }
                        ?.services?.firstOrNull { it.id == serviceId }?.run {
                            if (timeSlots != null) this.timeSlots = timeSlots
                            isTimeSlotsLoadingFailed = false
                        }
                withContext(Dispatchers.Main) {
                    onSuccess()
                }
                // The service list is the request's result.
                serviceModels
            } catch (e: Exception) {
                // The service is marked as failed before the exception is rethrown, so the
                // request's own error handling still runs.
                doctorModelLiveData.value
                        ?.clinics?.firstOrNull { it.id == clinicId }
                        ?.services?.firstOrNull { it.id == serviceId }
                        ?.isTimeSlotsLoadingFailed = true
                throw e
            }
        }
    }

    // Parses each slot's start hour onto dayDate at midnight UTC and compares the resulting
    // instant with the exact appointment timestamps. For example, "09:30" splits into "09" and
    // "30", giving 09:30 UTC on that day.
    internal fun configurePersonalAppointmentDateHours(timeSlots: List<TimeSlotModel>, dayDate: Date) {
        val dateHours = innerAppointmentDateListLiveData.value?.filter { appointmentDate ->
            dayDate.isSameDay(Date(appointmentDate))
        } ?: emptyList()
        // The calendar is set to the day and then cleared, so the hour and minute parsed below
        // start from midnight UTC.
        val calendar = UtcCalendar.getInstance()
        calendar.time = dayDate
        calendar.clearTime()
        timeSlots.forEach { timeSlot ->
            // Start hour holds hours and minutes separated by non-digit characters
            timeSlot.startHour.split("\\D+".toRegex()).take(2).forEachIndexed { index, s ->
                s.toIntOrNull()?.let { time -> calendar[if (index == 0) Calendar.HOUR_OF_DAY else Calendar.MINUTE] = time }
            }
            timeSlot.hasPersonalAppointmentOnDate = dateHours.contains(calendar.timeInMillis)
        }
    }

    fun getDoctorFeedback(id: Long, onSuccess: (DoctorFeedbackModel) -> Unit) {
        // Returns without starting a request when no doctor is loaded yet.
        val doctorId = doctorModelLiveData.value?.id ?: return
        launchRequest {
            val feedback = doctorFeedbackModelMapper.mapFrom(feedbackRepository.getDoctorFeedback(doctorId, id))
            withContext(Dispatchers.Main) { onSuccess(feedback) }
        }
    }

    // Loads one of the user's own feedbacks. A null from the repository ends the request without
    // calling onSuccess.
    fun getFeedback(id: Long, onSuccess: (DoctorMyFeedbackModel) -> Unit) {
        launchRequest {
            val feedback = feedbackRepository.getMyFeedback(id)?.let { feedbackModelMapper.mapFrom(it) } ?: return@launchRequest
            withContext(Dispatchers.Main) { onSuccess(feedback) }
        }
    }

    // Always loads page one. The doctor id is read before the launch, and -1 is sent when no
    // doctor is loaded. The response reaches doctorFeedbacksResultLiveData through the liveData
    // argument.
    fun refreshFeedbacks() {
        val doctorId: Long? = doctorModelLiveData.value?.id
        val page = 1
        launchRequest(liveData = doctorFeedbacksResultLiveData, launchRequest = DoctorDetailFeedbackRefreshLaunchRequest, replaceableJobTag = replaceableFeedbackJobTag) {
            val response = doctorFeedbackResponseModelMapper.mapFrom(
                    feedbackRepository.getDoctorFeedbacks(
                            id = doctorId ?: -1L,
                            page = page,
                            perPage = feedbackPerPage,
                            withText = mustDoctorFeedbackContainTextLiveData.value.isTrue(),
                            scores = doctorFeedbackFilterScoreLiveData.value ?: arrayListOf(),
                            recommendation = doctorFeedbackRecommendedLiveData.value
                    )
            )
            currentFeedbackPage = page
            // With 10 per page, 10 items sets the flag to true and 7 sets it to false. A final
            // page of exactly 10 therefore leads to one more load that returns empty.
            hasFeedbacksNextPage = response.feedbacks.size >= feedbackPerPage
            response
        }
    }

    // Fetches the next page with the current filters and appends it to the current result. For
    // example, page 2 loaded leads to a request for page 3.
    fun loadMoreFeedbacks() {
        val doctorId: Long = doctorModelLiveData.value?.id ?: -1L
        val page = (currentFeedbackPage + 1)
        launchRequest(launchRequest = DoctorDetailFeedbackLoadMoreLaunchRequest, replaceableJobTag = replaceableFeedbackJobTag) {
            val response = feedbackRepository.getDoctorFeedbacks(
                    id = doctorId,
                    page = page,
                    perPage = feedbackPerPage,
                    withText = mustDoctorFeedbackContainTextLiveData.value.isTrue(),
                    scores = doctorFeedbackFilterScoreLiveData.value ?: arrayListOf(),
                    recommendation = doctorFeedbackRecommendedLiveData.value
            ).let { doctorFeedbackResponseModelMapper.mapFrom(it) }

            val currentResult = doctorFeedbacksResultLiveData.value ?: DoctorFeedbackResponseModel()
            val total = response.total
            val filtered = response.filtered

            // The old and new items are merged through an insertion-ordered set, so equal items
            // are kept only once and the existing items stay first.
            val feedbacks = currentResult.feedbacks
                    .toMutableSet()
                    .also { it.addAll(response.feedbacks) }
                    .toList()
            // Total and filtered counts come from the newest response, while the other fields keep
            // the current result's values.
            val resultResponse = currentResult.copy(
                    feedbacks = feedbacks,
                    total = total,
                    filtered = filtered
            )
            // The page and the flag change only after a successful fetch, so a failed load retries
            // the same page next time.
            withContext(Dispatchers.Main) {
                currentFeedbackPage = page
                hasFeedbacksNextPage = response.feedbacks.size >= feedbackPerPage
                doctorFeedbacksResultLiveData.value(resultResponse)
            }
        }
    }

    fun getDoctorDetails(doctorId: Long, onSuccess: (DoctorDetailModel) -> Unit) {
        // Loads another doctor's detail for the selected day. The result is passed to onSuccess
        // and also returned from the request.
        launchRequest(launchRequest = DoctorDetailSuggestedDoctorLaunchRequest, replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST) {
            val dateUtc = dateUtcLiveData.value ?: Date().fromLocalToUtc()
            val date = dateUtc.getUtcDayDate()
            val doctorDetail = doctorDetailModelMapper.mapFrom(doctorRepository.getDoctor(doctorId, date))
            withContext(Dispatchers.Main) {
                onSuccess(doctorDetail)
            }
            doctorDetail
        }
    }

    fun filterScore(score: Int, enableFilter: Boolean) {
        // Adds or removes the score, sorts the list and reassigns the same list instance. For
        // example, [2, 5] with 4 enabled becomes [2, 4, 5]. Every call reassigns, so every call
        // triggers a feedback reload.
        doctorFeedbackFilterScoreLiveData.value = (doctorFeedbackFilterScoreLiveData.value ?: arrayListOf()).apply {
            if (enableFilter) {
                if (!contains(score)) add(score)
            } else {
                if (contains(score)) remove(score)
            }
            sort()
        }
    }

    private suspend fun updateAppointmentDatesIfNeeded() {
        // Skips the fetch while the cache is still valid and not empty.
        if (!invalidateAppointmentDates && !innerAppointmentDateListLiveData.value.isNullOrEmpty()) return
        // A logged-out user, or a failed fetch, keeps the existing list. On failure the cache also
        // stays marked invalid, so the next call tries again.
        val dateHours = if (userRepository.isLoggedIn() && userRepository.hasTokenAndRefreshToken()) {
            try {
                appointmentRepository.getAppointmentsDates().let {
                    ArrayList(it)
                }.also {
                    setInvalidateAppointmentDates(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                innerAppointmentDateListLiveData.value ?: arrayListOf()
            }
        } else {
            innerAppointmentDateListLiveData.value ?: arrayListOf()
        }
        val calendar = UtcCalendar.getInstance().clearTime()
        // postValue is used because this runs inside the request's coroutine rather than on the
        // main thread.
        innerAppointmentDateListLiveData.postValue(dateHours)
        // Each timestamp is cut to midnight UTC; for example, 14:30 UTC on a day becomes 00:00 UTC
        // on that day. One calendar is reused for every entry.
        innerAppointmentDayDateListLiveData.postValue(dateHours.map {
            calendar.apply {
                timeInMillis = it
            }.clearTime().timeInMillis
        }.let { ArrayList(it) })
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        if (!::refreshTriggerLiveData.isInitialized) {
            // Clamps a restored date into the current window. For example, a saved day earlier
            // than today becomes minDateUtc.
            dateUtcLiveData.value?.let { utcDate ->
                if (utcDate.time < minDateUtc.time) {
                    dateUtcLiveData.value(Date(minDateUtc.time))
                } else if (utcDate.time > maxDateUtc.time) {
                    dateUtcLiveData.value(Date(maxDateUtc.time))
                }
            }
            // The trigger starts from the current date, so building it does not cause a refresh.
            // Only a date that differs from the last one seen calls refreshDoctorDataForDate.
            refreshTriggerLiveData = mediatorLiveData<Date> {
                value = dateUtcLiveData.value
                addSource(dateUtcLiveData) { date ->
                    val currentDate = value
                    if ((currentDate?.time ?: 0L) != date.time) {
                        value = date
                        refreshDoctorDataForDate()
                    }
                }
            }
            // Suggestions are loaded once the doctor first becomes non-null, since that request
            // needs the doctor's id.
            doctorModelLiveData.observeNotNullOnce {
                refreshSuggestedDoctorsForDate()
            }
        }
        refreshTriggerLiveData.observeDisposingIfNotActive()
        doctorFeedbacksResultLiveData.observeDisposingIfNotActive()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Publishes whatever parseDoctorFeedbackCreate returns for this activity result, including
        // null.
        createdFeedbackMessageLiveData.value(doctorNavigable.parseDoctorFeedbackCreate(requestCode, resultCode, data))
    }
}
