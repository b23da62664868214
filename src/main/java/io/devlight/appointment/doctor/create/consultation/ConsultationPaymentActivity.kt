package io.devlight.appointment.doctor.create.consultation

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.devlight.appointment.doctor.create.consultation.pay.WebViewComponent
import io.devlight.appointment.doctor.databinding.ActivityConsultationPaymentBinding
import io.devlight.core.common.extension.toDate
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.request.ConsultationPaymentLaunchRequest
import io.devlight.core.platform.widget.custom.StateWidget
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.navigation.AppointmentTabNavigable
import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.EventListener
import io.github.centrifugal.centrifuge.Options
import io.github.centrifugal.centrifuge.ServerPublicationEvent
import java.nio.charset.StandardCharsets
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Payment of a consultation order on the gateway's page. The order's status events are followed
 * on the realtime channel; once the order is paid, an online consultation goes on to the waiting
 * room and a booked slot to the receipt.
 */
class ConsultationPaymentActivity :
    BaseActivity<ConsultationPaymentLaunchRequest, ActivityConsultationPaymentBinding, PaymentViewModel>(),
    WebViewComponent {

    override val viewBinding: ActivityConsultationPaymentBinding by viewBindingInflate()
    override val viewModel: PaymentViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(PaymentViewModel::class.java)
    }

    override val webView: WebView get() = viewBinding.wbWebViewTelemed
    override val headers: Map<String, String> = emptyMap()
    override val stateWidget: StateWidget get() = viewBinding.swWebViewTelemed
    override val myCustomMethod: (String?) -> Unit = { refreshOrder() }
    override var isErrorOccurred: Boolean = false

    private val appointmentTabNavigable: AppointmentTabNavigable by instance()
    private var client: Client? = null

    private val listener = object : EventListener() {
        override fun onPublication(client: Client, event: ServerPublicationEvent) {
            val message = String(event.data, StandardCharsets.UTF_8)
            runOnUiThread {
                if (Gson().fromJson(message, JsonObject::class.java)["event"]?.asString == "telemed:status:changed") {
                    refreshOrder()
                }
            }
        }
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        initWebViewComponent(this, savedInstanceState)
        viewModel.getPushToken()
        viewModel.consultationOrderModel?.let { viewModel.getPayParam(it.id) }
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.redirectUrl.observe(this) { url -> url?.let { webView.loadUrl(it, headers) } }
        viewModel.pushTokenLiveData.observe(this) { pushToken ->
            pushToken?.let {
                client?.disconnect()
                client = Client(it.connectionUrl, Options().apply { token = it.token }, listener).also { c -> c.connect() }
            }
        }
        viewModel.order.observe(this) { order -> if (order.isPaid) onPaid(order) }
    }

    override fun onDestroy() {
        super.onDestroy()
        client?.disconnect()
    }

    private fun refreshOrder() {
        viewModel.consultationOrderModel?.let { viewModel.getOrder(it.id) }
    }

    private fun onPaid(order: ConsultationOrderDetailModel) {
        setResult(Activity.RESULT_OK)
        // An online consultation starts when it is ordered; a booked slot starts later.
        if ((order.startAt.toDate()?.time ?: 0L) <= System.currentTimeMillis()) {
            appointmentTabNavigable.openConsultationExpectation(this, order)
        } else {
            appointmentTabNavigable.openConsultationReceipt(this, order, viewModel.shouldProposeSetNewPassword, viewModel.phone)
        }
        finish()
    }
}
