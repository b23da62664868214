/*
 * Shows a single doctor feedback on a detail screen. The view model's feedback LiveData drives
 * invalidate, which fills the header (author, rating, relative date, recommend badge) and the body
 * (message and optional doctor response). configureView ties the toolbar's elevation to the scroll
 * view. configureObserver puts two observers on the same LiveData: one redraws on every value, and
 * one removes itself after the first non-null value and may log an open analytics event. That
 * event is logged only if both the view model's shouldLogAnalyticEvent and the activity's
 * isFirstTime are true.
 */
package io.devlight.maintab.doctor.doctordetail.feedback.detail

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.databinding.LayoutFeedbackBodyComponentBinding
import io.devlight.core.platform.databinding.LayoutFeedbackHeaderComponentBinding
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.core.platform.extension.elevateTopView
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ActivityDoctorFeedbackDetailBinding
import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel
import org.kodein.di.direct
import org.kodein.di.instance

class DoctorFeedbackDetailActivity : BaseActivity<DefaultLaunchRequest, ActivityDoctorFeedbackDetailBinding, DoctorFeedbackDetailViewModel>() {

    override val viewBinding: ActivityDoctorFeedbackDetailBinding by lazy { ActivityDoctorFeedbackDetailBinding.inflate(layoutInflater) }
    /**
     * Built by the ViewModelProvider.Factory fetched from Kodein.
     */
    override val viewModel: DoctorFeedbackDetailViewModel by lazy { ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(DoctorFeedbackDetailViewModel::class.java) }

    /**
     * Binds the included header and body layouts through their root views. Being lazy, the bind
     * runs on first use, after viewBinding exists.
     */
    private val headerBinding: LayoutFeedbackHeaderComponentBinding by lazy { LayoutFeedbackHeaderComponentBinding.bind(viewBinding.vgLayoutFeedbackHeader) }
    private val bodyBinding: LayoutFeedbackBodyComponentBinding by lazy { LayoutFeedbackBodyComponentBinding.bind(viewBinding.vgLayoutFeedbackBody) }

    /**
     * Set to false once the event is logged, so later runs of the one-shot observer skip logging.
     */
    private var isFirstTime by instanceState(true)

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        with(viewBinding) {
            // Gives the toolbar to elevateTopView with an elevation range of 0..elevation_8 and a
            // collapse range of 0..offset_32, both read from dimension resources.
            nsvDoctorFeedbackDetail.elevateTopView(
                vgDoctorFeedbackDetailToolbar,
                elevationRange = 0F..resources.getDimension(R.dimen.elevation_8),
                collapseRange = 0F..resources.getDimension(R.dimen.offset_32)
            )
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.feedbackLiveData.observe(this, this::invalidate)
        // Logs the open event once, on the first non-null feedback
        viewModel.feedbackLiveData.observe(this, object : Observer<DoctorFeedbackModel?> {

            override fun onChanged(feedbackModel: DoctorFeedbackModel?) {
                // A null value returns without removing the observer, so it keeps waiting for real
                // data.
                feedbackModel ?: return
                viewModel.feedbackLiveData.removeObserver(this)

                if (isFirstTime && viewModel.shouldLogAnalyticEvent) {
                    analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_FEEDBACK_DETAIL_OPEN) {
                        // The properties come from the LiveData's current value. If that value is
                        // null, the event is sent without them.
                        viewModel.feedbackLiveData.value?.run {
                            toValue(AnalyticsHelper.EventProperty.FEEDBACK_ID, id)
                            toValue(AnalyticsHelper.EventProperty.DOCTOR_ID, viewModel.doctorId)
                        }
                    })
                    isFirstTime = false
                }
            }

        })
    }

    private fun invalidate(feedbackModel: DoctorFeedbackModel) {
        with(headerBinding) {
            txtLayoutFeedbackAuthorName.text = feedbackModel.authorName
            rbLayoutFeedbackRating.rating = feedbackModel.rating.toFloat()
            // The span is relative to now, so a date two hours old shows like "2 hours ago".
            txtLayoutFeedbackDate.text = DateUtils.getRelativeTimeSpanString(feedbackModel.date.time)

            // isRecommends is nullable. Null counts as not recommending and gets the txt_error
            // dislike badge.
            if (feedbackModel.isRecommends == true) {
                val color = getColorCompat(R.color.accent_tertiary)
                txtLayoutFeedbackRecommend.run {
                    text = resources.getString(R.string.feedback_recommend)
                    setTextColor(color)
                }
                imgLayoutFeedbackRecommend.run {
                    setImageResource(R.drawable.ic_like)
                    setColorFilter(color)
                }
            } else {
                val color = getColorCompat(R.color.txt_error)
                txtLayoutFeedbackRecommend.run {
                    text = resources.getString(R.string.feedback_not_recommend)
                    setTextColor(color)
                }
                imgLayoutFeedbackRecommend.run {
                    setImageResource(R.drawable.ic_dislike)
                    setColorFilter(color)
                }
            }
        }

        with(bodyBinding) {
            txtLayoutFeedbackMessage.text = feedbackModel.message

            // An empty responseMessage hides the whole response group with GONE, so it takes no
            // layout space, and responseName and responseDate are left unset.
            if (feedbackModel.responseMessage.isNotEmpty()) {
                vgLayoutFeedbackResponse.visibility = View.VISIBLE
                txtLayoutFeedbackResponseName.text = feedbackModel.responseName
                txtLayoutFeedbackResponseDate.text = DateUtils.getRelativeTimeSpanString(feedbackModel.responseDate.time)
                txtLayoutFeedbackResponseMessage.text = feedbackModel.responseMessage
            } else {
                vgLayoutFeedbackResponse.visibility = View.GONE
            }
        }
    }

}
