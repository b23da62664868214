/*
 * Backs a doctor detail screen: it keeps the chosen doctor slot, city, flags and a selected UTC
 * day in saved state, with the day limited to a window from today through nine days ahead. A
 * change of day calls refreshDoctorDataForDate, which refreshes the user's appointment dates and
 * then fetches the doctor slot and suggested doctors in parallel. Feedbacks load one page at a
 * time: refreshFeedbacks reruns whenever a filter or the doctor model changes, and
 * loadMoreFeedbacks merges later pages in. Clinic service time slots are fetched on demand and
 * flagged against the user's own appointment timestamps. restoreState must run before the
 * date-driven refresh and the feedback mediators become active.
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
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isNull
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.utcDayDate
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
import io.devlight.core.platform.mapper.doctor.feedback.DoctorConsultationFeedbackModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorConsultationFeedbackResponseModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorMyFeedbackModelMapper
import io.devlight.core.platform.mapper.telemed.DoctorSlotModelMapper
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
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.maintab.R
import io.devlight.maintab.doctor.delegate.DateSwitcherDelegate
import io.devlight.model.TimeSlotModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel
import io.devlight.model.doctor.feedback.response.DoctorFeedbackResponseModel
import io.devlight.model.doctor.feedback.response.DoctorMyFeedbackModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.navigation.DoctorNavigable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class ConsultationDoctorDetailViewModel(
    internal val context: Context,
    @Tag("DATE_FORMAT_DD_MMM") internal val dayMonthFormatter: SimpleDateFormat,
    @Tag("DATE_FORMAT_DD_MMM_YYYY") internal val dayMonthYearFormatter: SimpleDateFormat,
    private val userRepository: UserRepository,
    private val appointmentRepository: DoctorAppointmentRepository,
    internal val doctorRepository: DoctorRepository,
    internal val telemedRepository: TelemedRepository,
    internal val feedbackRepository: DoctorFeedbackRepository,
    private val doctorDetailModelMapper: DoctorDetailModelMapper,
    internal val doctorSlotModelMapper: DoctorSlotModelMapper,
    internal val doctorModelMapper: DoctorModelMapper,
    internal val doctorFeedbackResponseModelMapper: DoctorConsultationFeedbackResponseModelMapper,
    private val doctorFeedbackModelMapper: DoctorConsultationFeedbackModelMapper,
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

    /**
     * fetch more
     */
    internal val feedbackPerPage = 10
    // Zero-based index of the last feedback page loaded; refreshFeedbacks resets it to 0 and
    // loadMoreFeedbacks requests this value plus one, both updating it on the main thread after
    // the response.
    internal var currentFeedbackPage = 0
    // Stays false until the first feedback request completes; after that only this class sets it,
    // from the filtered count of the latest response.
    var hasFeedbacksNextPage = false
        internal set
    // Passed as replaceableJobTag by both refreshFeedbacks and loadMoreFeedbacks, so both feedback
    // requests share one job slot in launchRequest.
    private val replaceableFeedbackJobTag = "replaceableFeedbackJobTag"

    // -------------------------------------------------------------------------------------------------------------------------------------------
    // store states

    val doctorModelLiveData by instanceStateLiveData(DoctorSlotModel(), customKey = "EXTRA_KEY_DOCTOR_DETAIL")
    // Defaults to 1 when nothing was saved; it is only passed as the city of the suggested doctor
    // requests.
    val cityId by instanceState(1L, "EXTRA_KEY_DOCTOR_DETAIL_CITY_ID")
    val isOnline by instanceState(false, "EXTRA_KEY_DOCTOR_IS_ONLINE_KEY")
    val isReview by instanceState(false, "EXTRA_KEY_DOCTOR_IS_REVIEW_KEY")

    // The selectable window has ten days: today (offset 0) through offset 9.
    override val maxDayOffsetFromCurrent = 9
    // Midnight of today in UTC, held as a mutable Date so the ticker in init can move it in place
    // without replacing the reference.
    override val minDateUtc: Date = UtcCalendar.getInstance().clearTime().time
    // Midnight UTC nine days after today; for example, if today starts at day D, this is the start
    // of D+9.
    override val maxDateUtc: Date = UtcCalendar.getInstance().let {
        it.clearTime()
        it.add(Calendar.DATE, maxDayOffsetFromCurrent)
        it.time
    }

    /**
     * ui hook
     */
    override val dateUtcLiveData: LiveData<Date> by instanceStateLiveData(Date(minDateUtc.time), customKey = "EXTRA_KEY_DOCTOR_DETAIL_DATE")
    // Defaults to the day-month-year format and swaps in the localized today or tomorrow word; the
    // ?. chain runs the tomorrow check only when onTodayConsumed returns non-null.
    override val dateFormattedLiveData: LiveData<String> = dateUtcLiveData.map { date ->
        var formatted = dayMonthYearFormatter.format(date)
        date.onTodayConsumed {
            formatted = context.getString(R.string.today)
        }?.onTomorrowConsumed {
            formatted = context.getString(R.string.tomorrow)
        }
        formatted
    }
    // Emits (can go back, can go forward) with strict comparisons: a date equal to minDateUtc
    // gives false first, and a date equal to maxDateUtc gives false second.
    override val dateAvailabilityLiveData: LiveData<Pair<Boolean, Boolean>> = dateUtcLiveData.map { utc ->
        (utc.time > minDateUtc.time) to (utc.time < maxDateUtc.time)
    }

    // Number of suggested doctors requested per fetch.
    internal val suggestedDoctorResultCount = 3L
    private val suggestedDoctorListLiveData: LiveData<ArrayList<DoctorModel>> by instanceStateLiveData(arrayListOf<DoctorModel>())

    // TIMESLOTS

    private val innerAppointmentDateListLiveData by instanceStateLiveData(arrayListOf<Long>())
    // The same appointment timestamps cut to UTC midnight, so a single day check in
    // getClinicServiceTimeSlots can tell whether any appointment falls on the chosen date.
    internal val innerAppointmentDayDateListLiveData by instanceStateLiveData(arrayListOf<Long>())
    // Does nothing when the flag already has that value; clearing it schedules one tick a minute
    // later that sets it again, so after a successful fetch the appointment dates are re-fetched
    // at most about once a minute.
    private fun setInvalidateAppointmentDates(invalidate: Boolean) {
        if (mInvalidateAppointmentDates == invalidate) return
        mInvalidateAppointmentDates = invalidate
        if (!invalidate) {
            // invalidate the appointment dates again after a minute
            ticker(periodicDelayMillis = TimeUnit.MINUTES.toMillis(1), tickCount = 1L) { setInvalidateAppointmentDates(true) }
        }
    }

    // TIMESLOTS end

    private val doctorClinicsLiveData: LiveData<List<DoctorClinicModel>> = doctorModelLiveData.map {
        // Wraps the clinics in a new ArrayList so each emission is a separate list instance.
        ArrayList(it.doctor.clinics)
    }
    // Pairs the doctor slot with the suggested doctors; nothing is emitted until the doctor model
    // is non-null, and missing suggestions become an empty list.
    private val doctorResultListLiveData = mediatorLiveData<Pair<DoctorSlotModel, List<DoctorModel>>> {
        fun invalidateResultList() {
            val doctorSlotModel = doctorModelLiveData.value ?: return
            value = doctorSlotModel to (suggestedDoctorListLiveData.value ?: arrayListOf())
        }
        addSource(doctorClinicsLiveData) { invalidateResultList() }
        addSource(suggestedDoctorListLiveData) { invalidateResultList() }
    }

    // Exposed as LiveData but backed by MutableLiveData so onActivityResult can assign the parsed
    // feedback result; starts as null.
    internal val createdFeedbackMessageLiveData: LiveData<Pair<Boolean, String?>?> = MutableLiveData<Pair<Boolean, String?>?>(null)

    /**
     * filter
     */
    val doctorFeedbackFilterScoreLiveData by instanceStateLiveData(arrayListOf<Int>())
    // Defaults to requiring text; a null recommended filter means recommendation is not filtered.
    val mustDoctorFeedbackContainTextLiveData by instanceStateLiveData(true)
    val doctorFeedbackRecommendedLiveData by instanceStateLiveData<Boolean?>(null)

    fun getCreatedFeedbackMessageLiveData(): LiveData<Pair<Boolean, String?>?> = createdFeedbackMessageLiveData
    // Each filter or doctor change triggers a page-0 refresh. The text, recommended and doctor
    // sources pass through distinctUntilChanged, so equal re-emissions do not refetch. The score
    // list does not, because filterScore mutates and reassigns the same list instance, and an
    // equality check would swallow every toggle.
    internal val doctorFeedbacksResultLiveData = mediatorLiveData<DoctorFeedbackResponseModel> {
        addSource(doctorFeedbackFilterScoreLiveData) { refreshFeedbacks() }
        addSource(mustDoctorFeedbackContainTextLiveData.distinctUntilChanged()) { refreshFeedbacks() }
        addSource(doctorFeedbackRecommendedLiveData.distinctUntilChanged()) { refreshFeedbacks() }
        addSource(doctorModelLiveData.distinctUntilChanged()) { refreshFeedbacks() }
    }
    internal val doctorFeedbackListLiveData: LiveData<List<DoctorFeedbackModel>> = doctorFeedbacksResultLiveData.map {
        it.feedbacks
    }

    // Empty text when total is 0 or less. When filtered equals total (say 12 and 12), the plural
    // shows just 12. Otherwise the plural is chosen by total while its argument is the out-of
    // string built from filtered and total, for example 5 and 12.
    internal val doctorFilteredResultTextLiveData: LiveData<String> = doctorFeedbacksResultLiveData.map {
        when {
            it.total <= 0 -> ""
            it.filtered == it.total -> {
                context.resources.getQuantityStringZeroCompat(R.plurals.plurals_feedback, it.total, it.total.toString())
            }
            else -> {
                context.resources.getQuantityStringZeroCompat(
                    R.plurals.plurals_feedback,
                    it.total,
                    context.resources.getString(
                        R.string.format_app_count_out_of,
                        it.filtered.toString(),
                        it.total.toString()
                    )
                )
            }
        }
    }
    // The bar stays visible while any filter is active even if the list is empty, so a filter
    // yielding no results can still be cleared; the value is assigned only on change, and the
    // trailing call sets the initial state.
    internal val isFilterBarVisibleLiveData = mediatorLiveData<Boolean> {
        fun invalidateShowFilter() {
            val isVisible = when {
                !doctorFeedbackListLiveData.value.isNullOrEmpty() -> true
                mustDoctorFeedbackContainTextLiveData.value.isFalse() -> true
                !doctorFeedbackFilterScoreLiveData.value.isNullOrEmpty() -> true
                !doctorFeedbackRecommendedLiveData.value.isNull() -> true
                else -> false
            }
            if (isVisible != value) value = isVisible
        }
        addSource(mustDoctorFeedbackContainTextLiveData) { invalidateShowFilter() }
        addSource(doctorFeedbackRecommendedLiveData) { invalidateShowFilter() }
        addSource(doctorFeedbackFilterScoreLiveData) { invalidateShowFilter() }
        addSource(doctorFeedbackListLiveData) { invalidateShowFilter() }
        invalidateShowFilter()
    }
    // Only connectivity is a source: an explicit false shows the no-internet text and icon, while
    // true or null shows the no-feedbacks pair.
    private val feedbackEmptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>> =
        object : MediatorLiveData<Pair<String, Int>>() {
            init {
                addSource(connectivityLiveData) { invalidate() }
            }

            // empty view content depends on whether the device is online
            private fun invalidate() {
                value = if (connectivityLiveData.value == false) {
                    context.getString(R.string.error_no_internet_connection) to R.drawable.ic_no_internet
                } else {
                    context.getString(R.string.consultation_doctor_detail_no_feedbacks) to R.drawable.ic_no_feedbacks
                }
            }
        }

    // Starts true so the first refreshDoctorDataForDate fetches appointment dates.
    private var mInvalidateAppointmentDates = true

    // -------------------------------------------------------------------------------------------------------------------------------------------
    // ui hook

    fun getDoctorClinicsLiveData(): LiveData<List<DoctorClinicModel>> = doctorClinicsLiveData

    fun getDoctorResultListLiveData(): LiveData<Pair<DoctorSlotModel, List<DoctorModel>>> = doctorResultListLiveData

    fun getDoctorFeedbackListLiveData(): LiveData<List<DoctorFeedbackModel>> = doctorFeedbackListLiveData

    fun getDoctorFilteredResultTextLiveData(): LiveData<String> = doctorFilteredResultTextLiveData
    fun isFilterBarVisibleLiveData(): LiveData<Boolean> = isFilterBarVisibleLiveData

    fun getFeedbackEmptyViewTextAndDrawableLiveData(): MediatorLiveData<Pair<String, Int>> = feedbackEmptyViewTextAndDrawableLiveData

    // Repeated equal loyalty values are dropped before conversion, so observers get only real
    // changes.
    private val isLoyaltyAvailableLiveData = loyaltyRepository.isLoyaltyAvailableFlow.distinctUntilChanged().asLiveData()

    fun isLoyaltyAvailableLiveData(): LiveData<Boolean> = isLoyaltyAvailableLiveData

    // -------------------------------------------------------------------------------------------------------------------------------------------
    // init

    init {
        // Runs every minute after a one-minute delay and returns early while minDateUtc is still
        // today. After midnight it moves both bounds forward in place. If the current date stamp
        // now falls outside the window, it switches to the nearer bound; for example, a selected
        // yesterday becomes the new minimum.
        ticker(periodicDelayMillis = TimeUnit.MINUTES.toMillis(1), initialDelayMillis = TimeUnit.MINUTES.toMillis(1)) {
            if (minDateUtc.isSameDay()) return@ticker
            minDateUtc.time = UtcCalendar.getInstance().clearTime().time.time
            maxDateUtc.time = UtcCalendar.getInstance().let {
                it.clearTime()
                it.add(Calendar.DATE, maxDayOffsetFromCurrent)
                it.time.time
            }
            val dateStamp = currentDateStamp
            when {
                dateStamp.time < minDateUtc.time -> switchToDayIfEligible(Date(minDateUtc.time))
                dateStamp.time > maxDateUtc.time -> switchToDayIfEligible(Date(maxDateUtc.time))
            }
        }
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------
    // methods

    private fun refreshSuggestedDoctorsForDate() {
        // Fetches only the suggested doctors for the doctor and selected day, posting the mapped
        // list; it stops quietly if the doctor or date is unset.
        launchRequest(launchRequest = DoctorDetailSuggestedDoctorListLaunchRequest) {
            val doctorDetailModel = doctorModelLiveData.value ?: return@launchRequest
            val date = dateUtcLiveData.value?.utcDayDate ?: return@launchRequest
            val result = doctorRepository.getSuggestedDoctors(doctorId = doctorDetailModel.doctor.id, cityId = cityId, date = date, resultCount = suggestedDoctorResultCount)
            postValue(suggestedDoctorListLiveData, doctorModelMapper.mapFrom(result).let(::ArrayList))
        }
    }

    // Cancels any active suggested-list request first, so it cannot post alongside the combined
    // fetch below. The doctor slot and suggestions load concurrently, and both are awaited before
    // either is posted.
    fun refreshDoctorDataForDate() {
        cancelRequestJobIfActive(replaceableJobTag = DoctorDetailSuggestedDoctorListLaunchRequest)
        launchRequest(launchRequest = DoctorDetailServiceLaunchRequest) {
            val doctorDetailModel = doctorModelLiveData.value ?: return@launchRequest
            val date = dateUtcLiveData.value?.utcDayDate ?: return@launchRequest

            // Runs before the fetches so the appointment day list is current when the refreshed
            // doctor model reaches the UI.
            updateAppointmentDatesIfNeeded()

            val doctorDetailsDeferred = async {
                fetchDoctorSlot(doctorDetailModel, date)
            }
            val suggestedDeferred = async {
                val result = doctorRepository.getSuggestedDoctors(doctorId = doctorDetailModel.doctor.id, cityId = cityId, date = date, resultCount = suggestedDoctorResultCount)
                doctorModelMapper.mapFrom(result).let(::ArrayList)
            }

            // The doctor model is posted before the suggestions, and both feed
            // doctorResultListLiveData.
            doctorModelLiveData.postValue(doctorDetailsDeferred.await())
            postValue(suggestedDoctorListLiveData, suggestedDeferred.await())
        }
    }

    // onStart runs right away and again from the veto callback, which always returns true.
    // onSuccess runs on the main thread after the service's slots and error flag are updated.
    fun getClinicServiceTimeSlots(
        doctorId: Long,
        clinicId: Long,
        serviceId: String,
        onStart: () -> Unit = {},
        onSuccess: () -> Unit = {}
    ) {
        onStart()
        launchRequest(launchRequest = DoctorDetailServiceTimeSlotsLaunchRequest, replaceableJobVetoable = { _, _ -> onStart(); true }) {
            // Falls back to the current moment converted to UTC when no date is selected, then
            // truncates to the UTC day.
            val date = (dateUtcLiveData.value ?: Date().fromLocalToUtc()).utcDayDate
            try {
                // get doctor time slots
                val timeSlotsBoundDoctorModel = doctorClinicServiceModelMapper.mapFrom(
                    doctorRepository.getDoctorTimeSlots(
                        doctorId,
                        clinicId,
                        serviceId,
                        date
                    )
                )

                // mark time slots matching the user's own appointments on the chosen date
                val appointmentDaysOnDate = innerAppointmentDayDateListLiveData.value?.filter { date.isSameDay(Date(it)) } ?: emptyList()
                // Slots are only flagged when the user has an appointment on this day; otherwise
                // their hasPersonalAppointmentOnDate values are left untouched.
                if (appointmentDaysOnDate.isNotEmpty()) {
                    configurePersonalAppointmentDateHours(timeSlotsBoundDoctorModel.flatMap { it.timeSlots }, date)
                }

                // update doctor model with time slots
                val clinicServiceTimeSlots = timeSlotsBoundDoctorModel.firstOrNull { it.id == serviceId }?.timeSlots
                // Mutates the matching service inside the current doctor model in place without
                // posting a new value, so observers see the change only when they re-read the
                // model.
                doctorModelLiveData.value?.doctor?.clinics?.firstOrNull { it.id == clinicId }?.services?.firstOrNull { it.id == serviceId }?.run {
                    clinicServiceTimeSlots?.let { this.timeSlots = it }
                    // reset error state if request succeeded
                    isTimeSlotsLoadingFailed = false
                }
                withContext(Dispatchers.Main) { onSuccess() }
                // The mapped list is the block's result, handed back to launchRequest.
                timeSlotsBoundDoctorModel
            } catch (fail: Exception) {
                // update error state if request failed
                doctorModelLiveData.value?.doctor?.clinics?.firstOrNull { it.id == clinicId }?.services?.firstOrNull { it.id == serviceId }?.run { isTimeSlotsLoadingFailed = true }
                // The failure flag is set on the service first, and then the exception is rethrown
                // so launchRequest still sees the error.
                throw fail
            }
        }
    }

    // Each slot's startHour is split on non-digit runs, and the first two numbers become hour and
    // minute on the given UTC day. For example, "09:30" becomes 09:30:00.000 UTC, and the slot is
    // flagged only if that exact timestamp is among the user's appointment timestamps for the day.
    // The calendar is reused across slots, so a part that fails to parse leaves the previous
    // slot's field value.
    internal fun configurePersonalAppointmentDateHours(timeSlots: List<TimeSlotModel>, utcDayDate: Date) {
        val dateFilteredByDay = innerAppointmentDateListLiveData.value?.filter { utcDayDate.isSameDay(Date(it)) } ?: emptyList()
        UtcCalendar.getInstance().also { calendar ->
            calendar.time = utcDayDate
            calendar.clearTime()
            timeSlots.forEach {
                it.startHour.split(Regex("\\D+")).take(2).forEachIndexed { index, s ->
                    calendar.set(if (0 == index) Calendar.HOUR_OF_DAY else Calendar.MINUTE, s.toIntOrNull() ?: return@forEachIndexed)
                }
                it.hasPersonalAppointmentOnDate = dateFilteredByDay.contains(calendar.timeInMillis)
            }
        }
    }

    fun getDoctorFeedback(id: Long, onSuccess: (DoctorFeedbackModel) -> Unit) {
        val doctorId = doctorModelLiveData.value?.doctor?.id ?: return
        launchRequest { }
    }

    // Loads the user's own feedback by id, maps it and passes it to onSuccess on the main thread.
    fun getFeedback(id: Long, onSuccess: (DoctorMyFeedbackModel) -> Unit) {
        launchRequest {
            val feedback = feedbackModelMapper.mapFrom(feedbackRepository.getMyFeedback(id)!!)
            withContext(Dispatchers.Main) { onSuccess(feedback) }
        }
    }

    // Forwards an analytics action and optional id to the telemed repository inside a launched
    // request.
    fun logAction(action: Int, id: Int? = null) {
        launchRequest {
            telemedRepository.logAnalyticsAction(action, id)
        }
    }

    // Always reloads page 0 and delivers the mapped response into doctorFeedbacksResultLiveData
    // through launchRequest's first argument, replacing any merged pages.
    fun refreshFeedbacks() {
        val doctorId = doctorModelLiveData.value?.doctor?.id
        val page = 0
        launchRequest(
            doctorFeedbacksResultLiveData,
            launchRequest = DoctorDetailFeedbackRefreshLaunchRequest,
            replaceableJobTag = replaceableFeedbackJobTag
        ) {
            // The offset is page size times page, so page 0 starts at 0; with no doctor id the
            // request is made with -1.
            val feedbacksResult = telemedRepository.getDoctorReviews(doctorId?.toInt() ?: -1, feedbackPerPage, feedbackPerPage * page)
                .let { doctorFeedbackResponseModelMapper.mapFrom(it) }
            withContext(Dispatchers.Main) {
                currentFeedbackPage = page
                // A next page exists while the reviews up to this page are fewer than the filtered
                // count: with 25 filtered reviews and 10 per page, pages 0 and 1 report a next page
                // and page 2 does not.
                hasFeedbacksNextPage = (page + 1) * feedbackPerPage < feedbacksResult.filtered
            }
            feedbacksResult
        }
    }

    // Requests the page after currentFeedbackPage; for example, after page 0 it asks for 10 items
    // at offset 10.
    fun loadMoreFeedbacks() {
        val doctorId = doctorModelLiveData.value?.doctor?.id ?: -1L
        val page = currentFeedbackPage + 1
        launchRequest(
            launchRequest = DoctorDetailFeedbackLoadMoreLaunchRequest,
            replaceableJobTag = replaceableFeedbackJobTag
        ) {
            val filter = doctorFeedbackFilterScoreLiveData.value ?: arrayListOf()
            val message = mustDoctorFeedbackContainTextLiveData.value.isTrue()
            val feedbacksResult = telemedRepository.getDoctorReviews(doctorId.toInt(), feedbackPerPage, feedbackPerPage * page)
                .let { doctorFeedbackResponseModelMapper.mapFrom(it) }
            // Merges through a set that keeps insertion order, so feedback models equal to ones
            // already shown are not added twice; total and filtered come from the newest response.
            val destItem = doctorFeedbacksResultLiveData.value ?: DoctorFeedbackResponseModel()
            val invalidated = destItem.copy(
                feedbacks = destItem.feedbacks.toMutableSet().apply {
                    addAll(feedbacksResult.feedbacks)
                }.toList(),
                total = feedbacksResult.total,
                filtered = feedbacksResult.filtered
            )
            // The page index, the next-page flag and the merged result are all updated together on
            // the main thread.
            withContext(Dispatchers.Main) {
                currentFeedbackPage = page
                hasFeedbacksNextPage = (page + 1) * feedbackPerPage < feedbacksResult.filtered
                doctorFeedbacksResultLiveData.postValue(invalidated)
            }
        }
    }

    // Turns the feedback-creation screen result into the pair observed through
    // getCreatedFeedbackMessageLiveData.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        value(createdFeedbackMessageLiveData, doctorNavigable.parseDoctorFeedbackCreate(requestCode, resultCode, data))
    }

    // Loads the full doctor detail for the selected UTC day, or the current day when none is set;
    // an active request is handled by the default toast-showing veto.
    fun getDoctorDetails(doctorId: Long, onSuccess: (result: DoctorDetailModel) -> Unit) {
        launchRequest(launchRequest = DoctorDetailSuggestedDoctorLaunchRequest, replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST) {
            val utcDayDate = (dateUtcLiveData.value ?: Date().fromLocalToUtc()).utcDayDate
            val result = doctorRepository.getDoctor(doctorId, utcDayDate).let { doctorDetailModelMapper.mapFrom(it) }
            withContext(Dispatchers.Main) {
                onSuccess(result)
            }
            result
        }
    }

    // Edits the existing list in place, keeping scores unique and ascending (for example, [2, 5]
    // with 4 enabled becomes [2, 4, 5]), then reassigns it so the feedback mediator refreshes.
    fun filterScore(score: Int, enableFilter: Boolean) {
        val filterScoreLiveData = doctorFeedbackFilterScoreLiveData
        filterScoreLiveData.value = (filterScoreLiveData.value ?: arrayListOf()).apply {
            if (enableFilter) {
                if (!contains(score)) add(score)
            } else {
                if (contains(score)) remove(score)
            }
            sort()
        }
    }

    /**
     * private methods
     */

    private suspend fun updateAppointmentDatesIfNeeded() {
        // Skips the fetch only while the cache is still valid and non-empty, so an empty list is
        // always re-requested.
        if (!mInvalidateAppointmentDates && innerAppointmentDateListLiveData.value.orEmpty().isNotEmpty()) return
        // Fetches only for a logged-in user with both tokens; on failure, or when signed out, the
        // previously held timestamps are reposted unchanged.
        val dateStamps = if (userRepository.isLoggedIn() && userRepository.hasTokenAndRefreshToken()) {
            try {
                appointmentRepository.getAppointmentsDates().let(::ArrayList).also {
                    setInvalidateAppointmentDates(false)
                }
            } catch (error: Exception) {
                error.printStackTrace()
                innerAppointmentDateListLiveData.value ?: arrayListOf()
            }
        } else {
            innerAppointmentDateListLiveData.value ?: arrayListOf()
        }
        // One UTC calendar is reused to truncate each timestamp to midnight for the day-date list.
        val calendar = UtcCalendar.getInstance().clearTime()
        innerAppointmentDateListLiveData.postValue(dateStamps)
        innerAppointmentDayDateListLiveData.postValue(dateStamps.map { date ->
            calendar.timeInMillis = date
            calendar.clearTime().timeInMillis
        }.let(::ArrayList))
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------
    // overrides

    private lateinit var refreshTriggerLiveData: LiveData<Date>

    // The lateinit check makes the clamping and trigger setup run once per instance; later calls
    // only re-attach the observers below.
    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)

        if (!::refreshTriggerLiveData.isInitialized) {

            // keep the restored date within the allowed range

            val lastDate = dateUtcLiveData.value
            if (lastDate != null) {
                when {
                    // A saved date that has fallen outside the current window is moved to the
                    // nearer bound before anything observes it.
                    lastDate.time < minDateUtc.time -> value(dateUtcLiveData, Date(minDateUtc.time))
                    lastDate.time > maxDateUtc.time -> value(dateUtcLiveData, Date(maxDateUtc.time))
                }
            }

            // refresh doctor data only when the date actually changes

            refreshTriggerLiveData = mediatorLiveData {
                // Seeded with the current date so the first emission does not refresh; afterwards
                // only a different timestamp calls refreshDoctorDataForDate, and a null value
                // compares as 0.
                value = dateUtcLiveData.value
                addSource(dateUtcLiveData) { date ->
                    if ((value?.time ?: 0L) != date.time) {
                        value = date
                        refreshDoctorDataForDate()
                    }
                }
            }

            doctorModelLiveData.observeNotNullOnce { }
        }
        // A MediatorLiveData observes its sources only while it has an observer, so both mediators
        // need one for date changes and filter changes to trigger requests.
        refreshTriggerLiveData.observeDisposingIfNotActive()

        doctorFeedbacksResultLiveData.observeDisposingIfNotActive()
    }

}
