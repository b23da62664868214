/*
 * Supplies the generic feedback list adapter with a default data adapter. That data adapter reads
 * each laboratory feedback field the list shows and turns dates into relative time text. Missing
 * optional values become empty strings or pass through as null, depending on the field.
 */
package io.devlight.laboratory.feedback.list.adapter

import android.text.format.DateUtils
import io.devlight.feedbackadapter.adapter.list.FeedbackListAdapter
import io.devlight.feedbackadapter.adapter.list.dataadapter.FeedbackModelDataAdapter
import io.devlight.model.laboratory.feedback.LaboratoryFeedbackModel

class LaboratoryFeedbackListAdapter(
        feedbackModelDataAdapter: FeedbackModelDataAdapter<LaboratoryFeedbackModel>
                = object: FeedbackModelDataAdapter<LaboratoryFeedbackModel> {

            override fun getId(data: LaboratoryFeedbackModel) = data.id
            override fun getMessage(data: LaboratoryFeedbackModel): String = data.message
            /**
             * The text is relative to the current time, so the same feedback reads differently as
             * time passes, for example "2 days ago" and later "3 days ago".
             */
            override fun getDateFormatted(data: LaboratoryFeedbackModel): CharSequence {
                return DateUtils.getRelativeTimeSpanString(data.date.time)
            }

            override fun getResponseDateFormatted(data: LaboratoryFeedbackModel): CharSequence {
                // A feedback without a response date yields an empty string rather than null, so
                // the list always gets text.
                return data.responseDate?.let{ DateUtils.getRelativeTimeSpanString(it.time) } ?: ""
            }

            /**
             * The rating is widened to Float, presumably for a rating widget, without rounding or
             * clamping.
             */
            override fun getRating(data: LaboratoryFeedbackModel): Float = data.rating.toFloat()
            override fun getIsRecommends(data: LaboratoryFeedbackModel): Boolean = data.isRecommends
            override fun getAuthorName(data: LaboratoryFeedbackModel): String? = data.authorName
            override fun getResponseMessage(data: LaboratoryFeedbackModel): String? = data.responseMessage
            /**
             * A missing response name becomes an empty string, while the author name and response
             * message on the lines above stay nullable.
             */
            override fun getResponseName(data: LaboratoryFeedbackModel): String = data.responseName.orEmpty()

        }): FeedbackListAdapter<LaboratoryFeedbackModel>(feedbackModelDataAdapter)
