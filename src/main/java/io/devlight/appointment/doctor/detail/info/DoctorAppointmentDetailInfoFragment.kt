/*
 * Shows the info tab of a doctor's appointment detail (date, patient, doctor, clinic, service,
 * promo discount, payment title, comment and total) from the appointment LiveData held by the
 * shared view model. configureView wires pull-to-refresh to the view model, and configureObserver
 * redraws the whole screen each time the LiveData emits. onClick turns the current appointment
 * into either doctor-detail navigation or map navigation to the clinic. Loading states from the
 * base fragment drive the refresh indicator and the doctor button's spinner, while request errors
 * are swallowed.
 */
package io.devlight.appointment.doctor.detail.info

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.observe
import io.devlight.appointment.doctor.R
import io.devlight.appointment.doctor.databinding.FragmentAppointmentDetailInfoBinding
import io.devlight.appointment.doctor.detail.DoctorAppointmentDetailViewModel
import io.devlight.appointment.doctor.extension.dateFormatted
import io.devlight.core.common.extension.utcDayDate
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.getPriceFormatted
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.extension.showDisplayChildIfNeeded
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailDoctorDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorAppointmentDetailRefreshLaunchRequest
import io.devlight.core.platform.toolbox.util.NavigatorUtil
import io.devlight.model.appointment.response.AppointmentDoctorStatus
import io.devlight.navigation.DoctorNavigable
import org.kodein.di.instance

class DoctorAppointmentDetailInfoFragment :
    SingleRequestBaseFragment<DoctorAppointmentDetailLaunchRequest, FragmentAppointmentDetailInfoBinding, DoctorAppointmentDetailViewModel>(),
    View.OnClickListener {

    override val viewBinding: FragmentAppointmentDetailInfoBinding by viewBindingInflate()

    override val viewModel: DoctorAppointmentDetailViewModel by viewModel()

    private val doctorNavigable: DoctorNavigable by instance()

    override fun configureView(savedInstanceState: Bundle?) = with(viewBinding) {
        super.configureView(savedInstanceState)
        configureSrl()
    }

    override fun configureObserver() {
        super.configureObserver()
        // The observer is tied to viewLifecycleOwner so it stops with the view; the emitted value
        // is ignored because invalidateAppointmentInfo reads the LiveData's current value itself.
        viewModel.doctorAppointmentLiveData.observe(viewLifecycleOwner) {
            invalidateAppointmentInfo()
        }
    }

    /**
     * The refresh indicator is not stopped here; onLoadingStateChanged calls finishRefresh once
     * the refresh request is in any state that is not ActiveLoadingState.
     */
    private fun configureSrl() {
        viewBinding.srlDoctorAppointmentDetailInfo
            .setOnRefreshListener {
                viewModel.refreshAppointment()
            }
    }

    /**
     * Redraws every section from the current appointment and does nothing when the value is null.
     * Each optional section is set to VISIBLE or GONE on every pass, so a section shown for an
     * earlier value is hidden again if the new appointment lacks that data.
     */
    private fun invalidateAppointmentInfo() = with(viewBinding) {
        viewModel.doctorAppointmentLiveData.value?.let { appointment ->
            // Appointment date
            txtAppointmentDetailDate.text = appointment.dateFormatted

            // Appointment patient
            with(vgAppointmentDetailPatient) {
                // The patient section has no hidden case; only the phone line goes through
                // setTextOrGone.
                visibility = VISIBLE

                appointment.patient.let { patient ->
                    txtAppointmentDetailPatientName.text = patient.fullName
                    txtAppointmentDetailPatientPhone.setTextOrGone(patient.phoneFormatted)
                }
            }

            // Appointment doctor
            appointment.doctor?.let { doctor ->
                with(btnAppointmentDetailDoctor) {
                    visibility = VISIBLE

                    pwAppointmentDetailDoctorSpinner.tag = appointment.id
                    txtAppointmentDetailDoctorName.text = doctor.fullName
                    txtAppointmentDetailDoctorSpecialties.text = doctor.specialtiesFormatted

                    // The appointment is stored as the button's tag, but onClick reads the
                    // LiveData value instead of this tag.
                    btnAppointmentDetailDoctor.tag = appointment
                    // The fragment itself is the listener, and onClick tells the doctor and clinic
                    // buttons apart by view id.
                    btnAppointmentDetailDoctor.setOnClickListener(this@DoctorAppointmentDetailInfoFragment)
                }
            } ?: kotlin.run {
                btnAppointmentDetailDoctor.visibility = GONE
            }


            appointment.clinic?.let { clinic ->
                with(vgAppointmentDetailClinic) {
                    visibility = VISIBLE

                    txtAppointmentDetailClinicName.text =
                        clinic.name

                    btnAppointmentDetailClinicNavigate.tag =
                        clinic
                    // A click here leads to the clinic branch of onClick, which starts navigation
                    // to the clinic's latitude and longitude.
                    btnAppointmentDetailClinicNavigate.setOnClickListener(this@DoctorAppointmentDetailInfoFragment)

                    cacgAppointmentDetailClinicData
                        .setAddressData(clinic.clinicAddressDataList)
                }
            } ?: kotlin.run {
                vgAppointmentDetailClinic.visibility = GONE
            }

            // Appointment service
            if (appointment.service.id.isNotEmpty()) {
                with(vgAppointmentDetailService) {
                    visibility = VISIBLE

                    txtAppointmentDetailServiceName.text = appointment.service.name

                    txtAppointmentDetailServiceCost.text =
                        appointment.service.getPriceFormatted(requireContext())
                }
            } else {
                with(vgAppointmentDetailService) {
                    visibility = GONE
                }
            }

            // Appointment promo code discount
            if (appointment.promoCodeDiscount != 0L) {
                with(vgAppointmentDetailServicePromoCode) {
                    visibility = VISIBLE
                    txtAppointmentDetailPaymentPromoCodeDiscount.text =
                        getPriceFormatted(
                            requireContext(),
                            price = appointment.promoCodeDiscount,
                            isPriceFrom = false,
                            prefix = "-"
                        )
                }
            } else {
                with(vgAppointmentDetailServicePromoCode) {
                    visibility = GONE
                }
            }

            // Appointment Sum data
            txtAppointmentDetailPaymentTitle.setText(
                when (appointment.status) {
                    AppointmentDoctorStatus.DONE -> {
                        R.string.appointment_sum_paid
                    }
                    else -> {
                        R.string.appointment_sum_to_pay
                    }
                }
            )

            // Appointment comment
            if (appointment.comment.isEmpty()) {
                vgAppointmentDetailComment.visibility = GONE
            } else {
                vgAppointmentDetailComment.visibility = VISIBLE
                txtAppointmentDetailComment.text =
                    appointment.comment
            }

            // The total is written on every pass, unlike the optional sections. Its isPriceFrom
            // flag follows the service, whereas the discount always passes false.
            txtAppointmentDetailPaymentTotal.text =
                getPriceFormatted(
                    requireContext(),
                    price = appointment.totalSumToPay,
                    isPriceFrom = appointment.service.isPriceFrom
                )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_appointment_detail_doctor -> {
                // Doctor data comes through the view model's callback, so navigation happens only
                // when that callback runs. cityId is null when the appointment has no clinic, and
                // the date passed on is the UTC day of the appointment.
                viewModel.doctorAppointmentLiveData.value?.let { appointment ->
                    viewModel.getDoctorDetails { doctor ->
                        doctorNavigable.openDoctorDetail(
                            context = requireActivity(),
                            data = doctor,
                            cityId = appointment.clinic?.cityId,
                            date = appointment.dateUtc.utcDayDate
                        )
                    }
                }
            }
            R.id.btn_appointment_detail_clinic_navigate -> {
                // With no clinic on the current appointment, the click does nothing.
                viewModel.doctorAppointmentLiveData.value?.clinic?.let { clinic ->
                    NavigatorUtil.startNavigation(requireActivity(), clinic.latitude, clinic.longitude)
                }
            }
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<DoctorAppointmentDetailLaunchRequest>) {
        // The base handling runs first; the branches below only adjust this screen's own
        // indicators.
        super.onLoadingStateChanged(state)
        when (state.request) {
            DoctorAppointmentDetailRefreshLaunchRequest -> {
                // Any non-active state ends the pull-to-refresh animation, whether the request
                // succeeded or failed.
                if (state !is ActiveLoadingState) {
                    viewBinding.srlDoctorAppointmentDetailInfo.finishRefresh()
                }
            }
            DoctorAppointmentDetailDoctorDetailLaunchRequest -> {
                // While the doctor-detail request is active, the spinner runs and the view
                // switcher shows child 1. Otherwise the spinner stops and child 0 is shown again.
                val isActive = state is ActiveLoadingState
                viewBinding.pwAppointmentDetailDoctorSpinner.run {
                    if (isActive) {
                        spin()
                    } else {
                        stopSpinning()
                    }
                }
                viewBinding.vsAppointmentDetailDoctor.showDisplayChildIfNeeded(if (isActive) 1 else 0)
            }
            else -> Unit
        }
    }

    /**
     * Even with errors ignored here, a failed refresh still stops its indicator, because
     * onLoadingStateChanged reacts to every state that is not ActiveLoadingState.
     */
    override fun onError(info: RequestError<out DoctorAppointmentDetailLaunchRequest>) {
        // Request errors are not shown on this screen
    }

}
