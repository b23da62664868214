/*
 * Lets the user rate a pharmacy order's delivery or pickup, say whether they recommend it, write a
 * message and send the feedback. Each input is written straight into a view model LiveData, and
 * observers fill in the header texts, the logo and the send button's state. configureView wires
 * the listeners. configureObserver first copies the view model's current rating and message into
 * the views once, then subscribes. When a feedback result arrives, the activity returns RESULT_OK
 * with an intent built by the navigable and finishes.
 */
package io.devlight.pharmacy.feedback.create

import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import coil.Coil
import coil.request.ImageRequest
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.PharmacyFeedbackCreateOrEditLaunchRequest
import io.devlight.core.platform.toolbox.helper.inset.SoftKeyboardStateHelper
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.model.delivery.DeliveryType
import io.devlight.navigation.PharmacyNavigable
import io.devlight.pharmacy.feedback.create.databinding.ActivityPharmacyFeedbackCreateBinding
import org.kodein.di.direct
import org.kodein.di.instance

class PharmacyFeedbackCreateActivity :
    BaseActivity<PharmacyFeedbackCreateOrEditLaunchRequest, ActivityPharmacyFeedbackCreateBinding, PharmacyFeedbackCreateViewModel>(),
    View.OnClickListener, InputLayout.OnTextChangeListener, RatingBar.OnRatingBarChangeListener {

    override val viewBinding by lazy {
        ActivityPharmacyFeedbackCreateBinding.inflate(layoutInflater)
    }

    override val viewModel by lazy {
        // The view model is obtained through a factory resolved from Kodein and is scoped to this
        // activity.
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())
            .get(PharmacyFeedbackCreateViewModel::class.java)
    }

    /**
     * The helper is resolved with this activity passed as its argument.
     */
    private val softKeyboardStateHelper by instance<PharmacyFeedbackCreateActivity, SoftKeyboardStateHelper> { this }

    private val pharmacyNavigable by instance<PharmacyNavigable>()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        setClickListenerTo(
            viewBinding.lbPharmacyFeedbackCreateSend,
            viewBinding.btnPharmacyFeedbackCreateDeliveryServiceRecommendsPositive,
            viewBinding.btnPharmacyFeedbackCreateDeliveryServiceRecommendsNegative
        )

        InputLayout.setTextChangeListenersTo(
            this,
            viewBinding.ilPharmacyFeedbackCreateMessage
        )

        // The activity itself handles rating changes in onRatingChanged.
        viewBinding.rbPharmacyFeedbackCreateDeliveryServiceRate.onRatingBarChangeListener = this
    }

    override fun configureObserver() {
        super.configureObserver()

        // The app bar is expanded only while the reported height is negative; zero or any positive
        // height collapses it.
        softKeyboardStateHelper.keyboardHeightLiveData.observe(this) { height ->
            viewBinding.cabPharmacyFeedbackCreate.setExpanded(height < 0)
        }

        // This reads the current value once instead of observing, so a rating already held by the
        // view model is shown again after the activity is recreated.
        viewModel.deliveryRateLiveData.value?.let { deliveryRateValue ->
            viewBinding.rbPharmacyFeedbackCreateDeliveryServiceRate.rating = deliveryRateValue.toFloat()
        }

        // This restores the stored message into the input in the same one-time way.
        viewModel.messageInfoAboutDeliveryLiveData.value?.let { messageInfoAboutDeliveryValue ->
            viewBinding.ilPharmacyFeedbackCreateMessage.text = messageInfoAboutDeliveryValue
        }

        viewModel.pharmacyOrderModelLiveData.observe(this) { pharmacyOrderModel ->
            val deliveryInfoModel = pharmacyOrderModel.deliveryInfo

            // An existing feedbackId wins over delivery type. Otherwise SELF_DELIVERY gets the
            // pharmacy title and every other type gets the order title.
            if (pharmacyOrderModel.feedbackId != null)
                viewBinding.cabPharmacyFeedbackCreate.text = getString(R.string.appointment_edit_feedback)
            else when (deliveryInfoModel.deliveryType) {
                DeliveryType.SELF_DELIVERY -> viewBinding.cabPharmacyFeedbackCreate.text =
                    getString(R.string.pharmacy_feedback_about_pharmacy)
                else -> viewBinding.cabPharmacyFeedbackCreate.text =
                    getString(R.string.pharmacy_feedback_about_order)
            }

            viewBinding.txtPharmacyFeedbackCreateDeliveryTypeTitle.text = deliveryInfoModel.typeName
            viewBinding.txtPharmacyFeedbackCreateDeliveryServiceName.text = deliveryInfoModel.name
            viewBinding.txtPharmacyFeedbackCreateDeliveryServiceAddressName.text = deliveryInfoModel.description

            // Only SELF_DELIVERY uses the pharmacy wording for both questions; every other type
            // uses the delivery service wording.
            when (deliveryInfoModel.deliveryType) {
                DeliveryType.SELF_DELIVERY -> {
                    viewBinding.txtPharmacyFeedbackDeliveryServiceRecommendsTitle.text =
                        getString(R.string.pharmacy_feedback_use_pharmacy_service_question)

                    viewBinding.txtPharmacyFeedbackDeliveryServiceRateTitle.text =
                        getString(R.string.pharmacy_feedback_rate_pharmacy_question)
                }
                else -> {
                    viewBinding.txtPharmacyFeedbackDeliveryServiceRecommendsTitle.text =
                        getString(R.string.pharmacy_feedback_use_delivery_service_question)

                    viewBinding.txtPharmacyFeedbackDeliveryServiceRateTitle.text =
                        getString(R.string.pharmacy_feedback_rate_delivery_service_question)
                }
            }

            viewBinding.ivPharmacyFeedbackCreateDeliveryServiceLogo.apply {
                val imageRequest = ImageRequest.Builder(context)
                    .data(deliveryInfoModel.logo)
                    .target(this)

                // COURIER uses the courier placeholder and every other type, SELF_DELIVERY
                // included, uses the laboratory one. The same drawable is shown while loading and
                // on failure.
                when (deliveryInfoModel.deliveryType) {
                    DeliveryType.COURIER -> {
                        imageRequest.placeholder(R.drawable.img_courier_placeholder)
                        imageRequest.error(R.drawable.img_courier_placeholder)
                    }
                    else -> {
                        imageRequest.placeholder(R.drawable.img_laboratory_small_placeholder)
                        imageRequest.error(R.drawable.img_laboratory_small_placeholder)
                    }
                }

                // Coil loads the image asynchronously into the view set as the target.
                Coil.imageLoader(context).enqueue(imageRequest.build())
            }
        }

        // The send button is enabled only while canSave is true.
        viewModel.canSaveLiveData.observe(this) { enable ->
            viewBinding.lbPharmacyFeedbackCreateSend.isEnabled = enable
        }

        // Applies the first non-null value only, then stops observing.
        val deliveryRecommendedLiveData = viewModel.isDeliveryRecommendedLiveData
        // An anonymous object is needed so that this refers to the observer being removed. Because
        // the observer is removed, later writes from enableRecommends do not come back here.
        deliveryRecommendedLiveData.observe(this, object : Observer<Boolean?> {
            override fun onChanged(isRecommended: Boolean?) {
                isRecommended?.let {
                    deliveryRecommendedLiveData.removeObserver(this)

                    enableRecommends(it)
                }
            }
        })

        // The result is a pair of success flag and dialog message. The activity returns it to its
        // caller before finishing.
        viewModel.feedbackResultDataLiveData.observeNotNull { (isSuccess, message) ->
            setResult(RESULT_OK, pharmacyNavigable.preparePharmacyFeedbackCreate(isSuccess = isSuccess, dialogMessage = message))
            finish()
        }
    }

    /**
     * The two buttons are always set to opposite checked states, and the choice is written back to
     * the view model. Called with no argument, it marks the service as recommended.
     */
    fun enableRecommends(enable: Boolean = true) {
        viewBinding.btnPharmacyFeedbackCreateDeliveryServiceRecommendsPositive.isChecked = enable
        viewBinding.btnPharmacyFeedbackCreateDeliveryServiceRecommendsNegative.isChecked = !enable

        viewModel.isDeliveryRecommendedLiveData.value = enable
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The send button starts the create-or-edit request; the two recommend buttons pass
            // true and false.
            R.id.lb_pharmacy_feedback_create_send -> viewModel.createOrEditFeedback()
            R.id.btn_pharmacy_feedback_create_delivery_service_recommends_positive -> enableRecommends()
            R.id.btn_pharmacy_feedback_create_delivery_service_recommends_negative -> enableRecommends(false)
        }
    }

    override fun onTextChange(view: InputLayout, newText: String?, fullText: String?) {
        when (view.id) {
            R.id.il_pharmacy_feedback_create_message -> {
                // The whole current text is stored, not just the changed part, so the view model
                // always holds the full message.
                viewModel.messageInfoAboutDeliveryLiveData.value = fullText
            }
        }
    }

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        when (ratingBar?.id) {
            // The float rating is truncated to an int, so a half step such as 3.5 is stored as 3.
            R.id.rb_pharmacy_feedback_create_delivery_service_rate -> viewModel.deliveryRateLiveData.value = rating.toInt()
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<PharmacyFeedbackCreateOrEditLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // The send button shows its loading state only during ActiveLoadingState; any other state
        // clears it.
        if (state is ActiveLoadingState) {
            viewBinding.lbPharmacyFeedbackCreateSend.setLoading(true)
        } else {
            viewBinding.lbPharmacyFeedbackCreateSend.setLoading(false)
        }
    }
}
