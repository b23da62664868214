/*
 * Binds consultation orders into list rows, styles each row by order status, and routes taps on a
 * row's buttons to a listener by status and start time. convert fills a row's views and lets
 * setState choose the status colour and button label. For paid or ready orders starting within ten
 * minutes, convert also schedules a per-row countdown on the adapter's shared Timer, and
 * getCallTime formats the seconds. onClick reads the order back from the tapped view's tag and
 * repeats setState's decisions, so each button label matches the callback it fires.
 * onAttachedToRecyclerView must run before any bind because it sets the context that binding
 * reads, and onDetachedFromRecyclerView stops every countdown and replaces the Timer.
 */
package io.devlight.appointment.chat.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import io.devlight.appointment.chat.R
import io.devlight.appointment.chat.databinding.ItemConsultationBinding
import io.devlight.appointment.chat.extention.dateDetailedFormatted
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.toDateTime
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.toolbox.itemdecorator.SpaceItemDecoration
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.enums.OrderStatus
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt
import org.jetbrains.anko.runOnUiThread

/**
 * Binds consultation orders to rows. One Timer is shared by every row of this adapter; each row
 * counts down to its own order's start.
 */
class ConsultationAppointmentListAdapter() : SimpleBaseViewBindingAdapter<ConsultationOrderDetailModel, ItemConsultationBinding>(R.layout.item_consultation),
    View.OnClickListener {
    /**
     * Assigned in onAttachedToRecyclerView and read by convert, setState and each countdown tick,
     * so reading it before the adapter is attached throws.
     */
    private lateinit var context: Context
    private var layoutInflater: LayoutInflater? = null
    private var appointmentIdWithEnabledDoctorSpinner: Long? = null
    /**
     * Receives the order behind a tapped view; while it is null, every tap is ignored.
     */
    var onAppointmentItemClickListener: OnConsultationItemClickListener? = null
    /**
     * Shared by every row's countdown. It is a var because a cancelled Timer accepts no new tasks,
     * so onDetachedFromRecyclerView swaps in a fresh one.
     */
    private var callTimer = Timer()

    /**
     * Formats a count of seconds as zero-padded mm:ss, or as hh:mm:ss once the count reaches an
     * hour, and turns null into an empty string. For example, 270 gives "04:30" and 3725 gives
     * "01:02:05" (3725 / 3600 = 1 hour, 125 / 60 = 2 minutes, 5 seconds left).
     */
    internal fun getCallTime(inputTime: Long?): String {
        var localTime = ""

        if(inputTime != null) {
            localTime = inputTime.let {
                // The pattern built here is "%02d", so each part has at least two digits; hours
                // above 99 simply take more digits.
                val sec = String.format("%%0%dd", 2).format(it % 60)
                val min = String.format("%%0%dd", 2).format(it % 3600 / 60)
                val hours = String.format("%%0%dd", 2).format((it / 3600))

                // Hours are dropped only when they format to "00", that is, for counts below 3600
                // seconds.
                if(!TextUtils.isEmpty(hours) && hours != "00") {
                    "$hours:$min:$sec"
                } else {
                    "$min:$sec"
                }
            }
        }

        return localTime
    }

    override fun onCreateDefViewBindingHolder(parent: ViewGroup, viewType: Int): BaseViewBindingHolder<ItemConsultationBinding> =
        BaseViewBindingHolder(ItemConsultationBinding.inflate(mLayoutInflater, parent, false))

    /**
     * Runs on every bind of a row, recycled rows included, so it must reset anything a previous
     * order could have left behind before it fills the views from this item.
     */
    override fun convert(helper: BaseViewBindingHolder<ItemConsultationBinding>, item: ConsultationOrderDetailModel) {
        helper.viewBinding.apply {
            // getCallTime(0L) gives "00:00", so a row that gets no countdown shows that instead of
            // a previous order's time.
            txtItemTime.text = getCallTime(0L)
            // A recycled row stops the countdown of the order it showed before.
            (txtItemTime.tag as? TimerTask)?.cancel()

            // Counts this row's remaining seconds down once per second
            val callTimerTask = object : TimerTask() {
                // Stays null unless the countdown branch below sets it, and the task is scheduled
                // only after that.
                var callTime: Long? = null

                override fun run() {
                    // This runs on the Timer thread. A null count stays null, and the text then
                    // shows an empty string. The count stops at zero.
                    // Views and the row's count may only be changed on the UI thread, so the
                    // tick posts its update there.
                    context.runOnUiThread {
                        // The first tick runs at once, so a count of 270 shows "04:29" right after
                        // binding. At zero the task keeps running and keeps showing "00:00" until
                        // a rebind or a detach cancels it.
                        callTime = callTime?.minus(1L)?.coerceAtLeast(0L)
                        txtItemTime.text = getCallTime(callTime)
                    }

                }
            }

            txtItemConsultationId.text = context.getString(R.string.format_app_id, item.id.toString())
            // setState may return early, but that ends only setState; the rest of this bind still
            // runs.
            setState(this, item)
            this.txtItemConsultationDate.text = item.dateDetailedFormatted
            // With no doctor the whole doctor button is hidden, and its name and specialty texts
            // are left as they were.
            if (item.doctor == null) {
                btnItemConsultationDoctor.visibility = View.GONE
            } else {
                btnItemConsultationDoctor.visibility = View.VISIBLE
                this.txtItemConsultationDoctorName.text = item.doctor?.fullName
                this.txtItemConsultationDoctorSpecialties.text = item.specialtiesFormatted
            }

            imgDoctorDetailAvatar.load(item.doctor?.avatar)
            btnItemConsultationRecommendation.tag = item
            btnItemConsultationRecommendation.setOnClickListener(this@ConsultationAppointmentListAdapter)
            // Visible when fewer than 600 seconds remain until startAt and the order is paid or
            // ready. A past start gives a negative value and stays visible, and an unparseable
            // startAt counts as now, giving 0. For example, a start at 12:05:00 gives 270 at
            // 12:00:30, so the button shows; at 11:50:00 it gives 900, so the button is hidden.
            btnItemConsultationTime.visibility =
                if (((item.startAt.toDateTime()
                        ?: Date().time) - Date().time) / 1000 < 600
                    && (item.status == OrderStatus.PAID.key || item.status == OrderStatus.READY.key)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            txtItemConsultationCost.text =
                helper.itemView.context.getString(R.string.format_app_price, getNonNullString(item.price))
            btnItemConsultationRecommendation.visibility =
                if (item.recommendation.isNotEmpty()) View.VISIBLE else View.GONE

            // This is the same test as the time button's visibility above; only rows passing it
            // get a countdown.
            if (((item.startAt.toDateTime()
                    ?: Date().time) - Date().time) / 1000 < 600
                && (item.status == OrderStatus.PAID.key || item.status == OrderStatus.READY.key)) {
                // The countdown is this row's own, computed from this item on every bind.
                // This is the number of whole seconds from now (with milliseconds cleared)
                // until the start. For example, a start at 12:05:00 bound at 12:00:30.700
                // gives 270. If startAt cannot be parsed, the count falls back to 600.
                callTimerTask.callTime = item.startAt.toDateTime()?.let {
                    // Milliseconds are cleared from now but not from startAt; the start's
                    // milliseconds are dropped instead by the Long division by 1000.
                    val calender = Calendar.getInstance()
                        .apply {
                            set(Calendar.MILLISECOND, 0)
                        }

                    return@let (it / 1000) - (calender.timeInMillis / 1000)
                } ?: (600)
                // A negative count means the start time has passed, so this row's task is
                // cancelled and never scheduled; the row keeps "00:00" and the shared timer
                // goes on for the other rows.
                if (callTimerTask.callTime!! < 0) {
                    callTimerTask.cancel()
                } else {
                    // Every row schedules its own task, kept in its time view's tag so that a
                    // rebind can cancel it.
                    try {
                        // The first tick runs immediately, then one runs every 1000 ms. Each
                        // tick removes one second from the row's count until it reaches zero.
                        callTimer.scheduleAtFixedRate(callTimerTask, 0, 1000L)
                        // The tag is set only after scheduling succeeds, so the next bind of this
                        // row cancels exactly this task.
                        txtItemTime.tag = callTimerTask
                    } catch (ex: Exception) {
                        // java.util.Timer throws IllegalStateException when the timer or the task
                        // has already been cancelled. Such failures are only logged, and the row
                        // keeps "00:00".
                        Log.e("Telemed", ex.message.toString())
                    }
                }
            }

            // Each clickable view carries the bound order in its tag, and onClick reads it back
            // from there, so the tag must be set again on every bind.
            rflItemAppointment.tag = item
            rflItemAppointment.setOnClickListener(this@ConsultationAppointmentListAdapter)
            btnStateConsultation.tag = item
            btnStateConsultation.setOnClickListener(this@ConsultationAppointmentListAdapter)
        }
    }

    fun setSpinnerForAppointmentDoctor(appointmentId: Long? = null) {
        appointmentIdWithEnabledDoctorSpinner = appointmentId
        refreshAllSpinners()
    }

    private fun refreshAllSpinners() {
        recyclerViewInstance?.forEach { child ->
            child
        }
    }

    /**
     * RecyclerView calls this when the adapter is set, before rows are bound; it supplies the
     * context used by all binding.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
        layoutInflater = LayoutInflater.from(recyclerView.context)
        recyclerView.setItemViewCacheSize(-1)
        // The end space is the dimension's pixel value, rounded to a whole pixel.
        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                1,
                lastItemEndSpace = recyclerView.context.resources.getDimension(R.dimen.offset_32).roundToInt()
            )
        )
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cancelling the shared Timer stops every row's countdown at once. A new Timer replaces it
        // because a cancelled one rejects every later schedule.
        callTimer.cancel()
        callTimer = Timer()
    }

    /**
     * Dispatches on the tapped view's id. Each branch reads the order from the view's tag and
     * returns quietly if the tag holds none. Taps on the row body, and ids not listed, do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rfl_item_appointment -> {
            }
            R.id.btn_item_consultation_recommendation -> {
                val item = v.tag as? ConsultationOrderDetailModel
                    ?: return
                onAppointmentItemClickListener?.onConsultationItemRecommendationNavigateClick(item)
            }
            R.id.btn_state_consultation -> {
                val item = v.tag as? ConsultationOrderDetailModel
                    ?: return
                // Each status goes to the callback that matches the button label setState gave it:
                // consultation_detailed_title leads to onConsultationItemClick, start_consultation
                // to the continue callback, and review_consultation to the review callback. A
                // status matching no key does nothing.
                when(item.status) {
                    OrderStatus.PAID.key,
                        OrderStatus.READY.key -> {
                            // Same ten-minute rule as setState. A not-yet-joined order starting
                            // 600 or more seconds from now goes to onConsultationItemClick; any
                            // other paid or ready order goes to
                            // onConsultationContinueButtonNavigateClick. For example, 1800 seconds
                            // ahead takes the first path and 300 seconds ahead takes the second.
                            if(!item.isJoin) {
                                val diff = ((item.startAt.toDateTime() ?: Date().time) - Date().time) / 1000

                                if(diff >= 10 * 60) {
                                    onAppointmentItemClickListener?.onConsultationItemClick(item)
                                    // Returning here keeps the continue callback below from firing
                                    // as well.
                                    return
                                }
                            }
                            onAppointmentItemClickListener?.onConsultationContinueButtonNavigateClick(item)
                    }
                    OrderStatus.REVIEW.key -> {
                        if(item.isReview) {
                            onAppointmentItemClickListener?.onConsultationItemReviewNavigateClick(item)
                        } else {
                            onAppointmentItemClickListener?.onConsultationItemClick(item)
                        }
                    }
                    OrderStatus.IN_PROGRESS.key -> {
                        onAppointmentItemClickListener?.onConsultationContinueButtonNavigateClick(item)
                    }
                    OrderStatus.FINISHED.key,
                        OrderStatus.PAYOUT_IN_PROGRESS.key,
                        OrderStatus.PAYOUT_REQUIRED.key -> {
                            // These statuses pass the doctor's id, so the order must carry a
                            // doctor with an id; otherwise the !! throws.
                            onAppointmentItemClickListener?.onConsultationItemDoctorClick(item.doctor?.id!!, item)
                    }
                    OrderStatus.NEW.key,
                        OrderStatus.CANCELED.key,
                        OrderStatus.UNKNOWN.key ,
                        OrderStatus.WAITING_RECOMMENDATION.key -> onAppointmentItemClickListener?.onConsultationItemClick(item)
                }
            }
            R.id.btn_state_cancel_consultation -> {
                val item = v.tag as? ConsultationOrderDetailModel ?: return
                onAppointmentItemClickListener?.onConsultationCancelButtonNavigateClick(item)
            }
            R.id.btn_state_review_consultation -> {
                val item = v.tag as? ConsultationOrderDetailModel ?: return
                onAppointmentItemClickListener?.onConsultationItemReviewNavigateClick(item)
            }
        }
    }

    /**
     * Uses one colour for both the status text and its compound drawable tint, then sets the
     * status text and the state button label, all chosen by item.status. A status matching none of
     * the keys leaves these views as the row's previous bind left them.
     */
    private fun setState(view: ItemConsultationBinding, item: ConsultationOrderDetailModel) {
        when(item.status) {
            OrderStatus.NEW.key -> {
                TextViewCompat.setCompoundDrawableTintList(view.txtItemConsultationStatus,
                    ColorStateList.valueOf(ContextCompat.getColor(context,
                        R.color.appointment_status_created)))
                view.txtItemConsultationStatus.setTextColor(ContextCompat.getColor(context, R.color.appointment_status_created))
                view.txtItemConsultationStatus.text = context.getString(R.string.consultation_state_new)
                view.btnStateConsultation.setText(context.getString(R.string.consultation_detailed_title))
            }
            OrderStatus.PAID.key,
                OrderStatus.READY.key -> {
                    TextViewCompat.setCompoundDrawableTintList(view.txtItemConsultationStatus,
                        ColorStateList.valueOf(ContextCompat.getColor(context,
                            R.color.appointment_status_done)))
                    view.txtItemConsultationStatus.setTextColor(ContextCompat.getColor(context, R.color.appointment_status_done))
                    view.txtItemConsultationStatus.text = context.getString(R.string.consultation_state_paid)

                    // An order already joined always gets the start label. Otherwise, a start 600
                    // or more seconds ahead (1800, for example) keeps consultation_detailed_title
                    // and returns. Anything less falls through to the start label, including a
                    // past start or an unparseable startAt.
                    if(!item.isJoin) {
                        val diff = ((item.startAt.toDateTime() ?: Date().time) - Date().time) / 1000

                        if(diff >= 10 * 60) {
                            view.btnStateConsultation.setText(context.getString(R.string.consultation_detailed_title))
                            return
                        }
                    }
                    view.btnStateConsultation.setText(context.getString(R.string.start_consultation))
            }
            OrderStatus.IN_PROGRESS.key -> {
                TextViewCompat.setCompoundDrawableTintList(view.txtItemConsultationStatus,
                    ColorStateList.valueOf(ContextCompat.getColor(context,
                        R.color.appointment_status_processing)))
                view.txtItemConsultationStatus.setTextColor(ContextCompat.getColor(context, R.color.appointment_status_processing))
                view.txtItemConsultationStatus.text = context.getString(R.string.consultation_state_proccesing)
                view.btnStateConsultation.setText(context.getString(R.string.start_consultation))
            }
            OrderStatus.CANCELED.key,
                OrderStatus.UNKNOWN.key -> {
                    TextViewCompat.setCompoundDrawableTintList(view.txtItemConsultationStatus,
                        ColorStateList.valueOf(ContextCompat.getColor(context,
                            R.color.appointment_status_cancelled)))
                    view.txtItemConsultationStatus.setTextColor(ContextCompat.getColor(context, R.color.appointment_status_cancelled))
                    view.txtItemConsultationStatus.text = context.getString(R.string.consultation_state_canceled)
                    view.btnStateConsultation.setText(context.getString(R.string.consultation_detailed_title))
            }
            OrderStatus.WAITING_RECOMMENDATION.key -> {
                TextViewCompat.setCompoundDrawableTintList(view.txtItemConsultationStatus,
                    ColorStateList.valueOf(ContextCompat.getColor(context,
                        R.color.appointment_status_processing)))
                view.txtItemConsultationStatus.setTextColor(ContextCompat.getColor(context, R.color.appointment_status_processing))
                view.txtItemConsultationStatus.text = context.getString(R.string.consultation_state_waiting)
                view.btnStateConsultation.setText(context.getString(R.string.consultation_detailed_title))
            }
            OrderStatus.FINISHED.key,
                OrderStatus.PAYOUT_IN_PROGRESS.key,
                OrderStatus.PAYOUT_REQUIRED.key -> {
                    TextViewCompat.setCompoundDrawableTintList(view.txtItemConsultationStatus,
                        ColorStateList.valueOf(ContextCompat.getColor(context,
                            R.color.primary)))
                    view.txtItemConsultationStatus.setTextColor(ContextCompat.getColor(context, R.color.primary))
                    view.txtItemConsultationStatus.text = context.getString(R.string.consultation_state_finished)
                    view.btnStateConsultation.setText(context.getString(R.string.consultation_repeate_title))
                }
            OrderStatus.REVIEW.key -> {
                TextViewCompat.setCompoundDrawableTintList(view.txtItemConsultationStatus,
                    ColorStateList.valueOf(ContextCompat.getColor(context,
                        R.color.appointment_status_processing)))
                view.txtItemConsultationStatus.setTextColor(ContextCompat.getColor(context, R.color.appointment_status_processing))
                view.txtItemConsultationStatus.text = context.getString(R.string.consultation_state_review)

                // isReview chooses between the review_consultation and consultation_detailed_title
                // labels, and onClick splits the REVIEW case the same way.
                if(item.isReview) {
                    view.btnStateConsultation.setText(context.getString(R.string.review_consultation))
                } else {
                    view.btnStateConsultation.setText(context.getString(R.string.consultation_detailed_title))
                }
            }
        }
    }

    /**
     * Every callback receives the order read from the tapped view's tag, and
     * onConsultationItemDoctorClick also receives that order's doctor id.
     */
    interface OnConsultationItemClickListener {
        fun onConsultationItemClick(consultation: ConsultationOrderDetailModel)
        fun onConsultationItemRecommendationNavigateClick(consultation: ConsultationOrderDetailModel)
        fun onConsultationItemReviewNavigateClick(consultation: ConsultationOrderDetailModel)
        fun onConsultationCancelButtonNavigateClick(consultation: ConsultationOrderDetailModel)
        fun onConsultationItemDoctorClick(doctorId: Long, consultation: ConsultationOrderDetailModel)
        fun onConsultationContinueButtonNavigateClick(consultation: ConsultationOrderDetailModel)
    }
}
