/*
 * Shows one laboratory feedback entry. The view model supplies a LiveData of the feedback, and
 * each emitted value is written into header and body component bindings that wrap views already
 * inside the activity's own layout. Those component bindings are created lazily from viewBinding,
 * so they resolve only after the root layout has been inflated. configureView ties the toolbar to
 * the scroll view, and configureObserver subscribes invalidate, which sets the text, rating,
 * recommendation styling and response section again on every emission.
 */
package io.devlight.laboratory.feedback.detail

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.databinding.LayoutFeedbackBodyComponentBinding
import io.devlight.core.platform.databinding.LayoutFeedbackHeaderComponentBinding
import io.devlight.core.platform.extension.elevateTopView
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.laboratory.feedback.detail.databinding.ActivityLaboratoryFeedbackDetailBinding
import io.devlight.model.laboratory.feedback.LaboratoryFeedbackModel
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Manages the display of detailed information about a [LaboratoryFeedbackModel] instance.
 *
 * The detailed information includes:
 * - [LayoutFeedbackHeaderComponentBinding]
 * - [LayoutFeedbackBodyComponentBinding]
 */
class LaboratoryFeedbackDetailActivity : BaseActivity<DefaultLaunchRequest,
    ActivityLaboratoryFeedbackDetailBinding, LaboratoryFeedbackDetailViewModel>() {
    override val viewBinding: ActivityLaboratoryFeedbackDetailBinding by lazy {
        ActivityLaboratoryFeedbackDetailBinding.inflate(layoutInflater)
    }

    override val viewModel: LaboratoryFeedbackDetailViewModel by lazy {
        // The factory is taken from the Kodein container through direct.instance().
        // ViewModelProvider keyed to this activity returns the same view model instance across
        // configuration changes.
        val factory: ViewModelProvider.Factory = direct.instance()
        ViewModelProvider(this, factory).get(LaboratoryFeedbackDetailViewModel::class.java)
    }

    /**
     * bind attaches to an already inflated child of viewBinding rather than inflating a new view,
     * so the header views are part of the activity layout.
     */
    private val headerBinding: LayoutFeedbackHeaderComponentBinding by lazy {
        LayoutFeedbackHeaderComponentBinding.bind(viewBinding.vgLayoutFeedbackHeader)
    }

    private val bodyBinding: LayoutFeedbackBodyComponentBinding by lazy {
        LayoutFeedbackBodyComponentBinding.bind(viewBinding.vgLayoutFeedbackBody)
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // Passes the toolbar with an elevation range of 0 to elevation_8 and a collapse range of 0
        // to offset_32. Both upper bounds are read from resources as pixel values.
        viewBinding.nsvLaboratoryFeedbackDetail.elevateTopView(
            viewBinding.vgLaboratoryFeedbackDetailToolbar,
            elevationRange = 0F..resources.getDimension(R.dimen.elevation_8),
            collapseRange = 0F..resources.getDimension(R.dimen.offset_32)
        )
    }

    override fun configureObserver() {
        super.configureObserver()
        // With this activity as the lifecycle owner, invalidate runs only while the activity is at
        // least started. It receives the latest value again after a restart.
        viewModel.feedbackLiveData.observe(this, ::invalidate)
    }

    /**
     * Populates detailed information about a [LaboratoryFeedbackModel] instance.
     *
     * @param feedbackModel the feedback to display.
     */
    private fun invalidate(feedbackModel: LaboratoryFeedbackModel) {
        headerBinding.txtLayoutFeedbackAuthorName.text = feedbackModel.authorName
        headerBinding.rbLayoutFeedbackRating.rating = feedbackModel.rating.toFloat()
        // getRelativeTimeSpanString compares the date's epoch milliseconds with the current time
        // and produces text such as "3 days ago".
        headerBinding.txtLayoutFeedbackDate.text = DateUtils.getRelativeTimeSpanString(
            feedbackModel.date.time
        )
        bodyBinding.txtLayoutFeedbackMessage.text = feedbackModel.message
        // Each branch sets both the text and the icon with one shared color. Because of this, a
        // reused view never keeps the other state's wording or tint.
        when {
            feedbackModel.isRecommends -> {
                val color = getColorCompat(R.color.accent_tertiary)
                headerBinding.txtLayoutFeedbackRecommend.apply {
                    text = resources.getString(R.string.feedback_recommend)
                    setTextColor(color)
                }
                headerBinding.imgLayoutFeedbackRecommend.apply {
                    setImageResource(R.drawable.ic_like)
                    setColorFilter(color)
                }
            }
            else -> {
                val color = getColorCompat(R.color.txt_error)
                headerBinding.txtLayoutFeedbackRecommend.apply {
                    text = resources.getString(R.string.feedback_not_recommend)
                    setTextColor(color)
                }
                headerBinding.imgLayoutFeedbackRecommend.apply {
                    setImageResource(R.drawable.ic_dislike)
                    setColorFilter(color)
                }
            }
        }

        when {
            // The response block is shown only when responseMessage is neither null nor empty. The
            // else branch hides it explicitly so that a response from an earlier emission does not
            // stay visible.
            feedbackModel.responseMessage.isNullOrEmpty().not() -> {
                bodyBinding.vgLayoutFeedbackResponse.visibility = View.VISIBLE
                // When responseDate is null the date view is hidden.
                feedbackModel.responseDate?.time?.let { responseTimeMillis ->
                    bodyBinding.txtLayoutFeedbackResponseDate.setTextOrGone(
                        DateUtils.getRelativeTimeSpanString(responseTimeMillis)
                    )
                } ?: run {
                    bodyBinding.txtLayoutFeedbackResponseDate.visibility = View.GONE
                }
                bodyBinding.txtLayoutFeedbackResponseName.text = feedbackModel.responseName
                bodyBinding.txtLayoutFeedbackResponseMessage.text = feedbackModel.responseMessage
            }
            else -> {
                bodyBinding.vgLayoutFeedbackResponse.visibility = View.GONE
            }
        }
    }
}
