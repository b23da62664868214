/*
 * Supplies FeedbackListAdapter with a default mapping from DoctorFeedbackModel to displayable
 * values. Id, message and names pass through unchanged, the rating becomes a Float, and a null
 * recommendation flag counts as false. Both dates are shown as relative spans from the current
 * time.
 */
package io.devlight.maintab.doctor.adapter.list

import android.text.format.DateUtils

import io.devlight.feedbackadapter.adapter.list.FeedbackListAdapter
import io.devlight.feedbackadapter.adapter.list.dataadapter.FeedbackModelDataAdapter
import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel

class DoctorFeedbackListAdapter @JvmOverloads constructor(
    feedbackModelDataAdapter: FeedbackModelDataAdapter<DoctorFeedbackModel> =
        object : FeedbackModelDataAdapter<DoctorFeedbackModel> {

            override fun getId(data: DoctorFeedbackModel): Long = data.id
            override fun getMessage(data: DoctorFeedbackModel): String = data.message
            /**
             * The one-argument getRelativeTimeSpanString compares the timestamp with the current
             * time, so the text changes only when a row is rebound.
             */
            override fun getDateFormatted(data: DoctorFeedbackModel): CharSequence =
                DateUtils.getRelativeTimeSpanString(data.date.time)

            override fun getResponseDateFormatted(data: DoctorFeedbackModel): CharSequence =
                DateUtils.getRelativeTimeSpanString(data.responseDate.time)

            override fun getRating(data: DoctorFeedbackModel): Float = data.rating.toFloat()
            override fun getIsRecommends(data: DoctorFeedbackModel): Boolean = data.isRecommends ?: false
            override fun getAuthorName(data: DoctorFeedbackModel): String = data.authorName
            override fun getResponseMessage(data: DoctorFeedbackModel): String = data.responseMessage
            override fun getResponseName(data: DoctorFeedbackModel): String = data.responseName
        }
) : FeedbackListAdapter<DoctorFeedbackModel>(
    dataAdapter = feedbackModelDataAdapter
)
