/*
 * Converts a network pharmacy order into its repository model by copying scalar fields and passing
 * medicaments, delivery info, address, recipient and doctor to injected mappers. There are two
 * entry points. The inherited single-argument override always leaves clinic null, while the
 * overload that takes a ClinicRepoModel fills clinic from the caller, because nothing on the
 * network order is read into clinic. Address, recipient and doctor go through ?.let, so a null on
 * the network side stays null in the result.
 */
package io.devlight.data.repository.impl.mapper.order.pharmacy

import io.devlight.data.network.model.order.pharmacy.PharmacyOrderNetModel
import io.devlight.data.repository.impl.mapper.address.AddressRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentDoctorRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentPatientRepoModelMapper
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.impl.mapper.delivery.DeliveryInfoRepoModelMapper
import io.devlight.data.repository.impl.mapper.medicament.MedicamentRepoModelMapper
import io.devlight.data.repository.model.dictionary.ClinicRepoModel
import io.devlight.data.repository.model.pharmacy.order.PharmacyOrderRepoModel

class PharmacyOrderRepoModelMapper(
    private val medicamentRepoModelMapper: MedicamentRepoModelMapper,
    private val deliveryInfoRepoModelMapper: DeliveryInfoRepoModelMapper,
    private val addressRepoModelMapper: AddressRepoModelMapper,
    private val patientRepoModelMapper: AppointmentPatientRepoModelMapper,
    private val appointmentDoctorRepoModelMapper: AppointmentDoctorRepoModelMapper
) : BaseRepoMapper<PharmacyOrderRepoModel, Any, PharmacyOrderNetModel>() {

    /**
     * Keeps clinic null. Callers that already hold the clinic should use the two-argument
     * overload, which sets the same fields otherwise, so any field added to the order model must
     * be set in both methods.
     */
    override fun mapNetToRepo(netModel: PharmacyOrderNetModel) =
        PharmacyOrderRepoModel(
            id = netModel.id,
            statusId = netModel.statusId,
            medicamentList = medicamentRepoModelMapper.mapNetToRepo(netModel.medicamentList),
            totalSum = netModel.totalSum,
            bonus = netModel.bonus,
            discountSum = netModel.discountSum,
            deliveryInfo = deliveryInfoRepoModelMapper.mapNetToRepo(netModel.deliveryInfo),
            sumToPay = netModel.sumToPay,
            address = netModel.address?.let { addressRepoModelMapper.mapNetToRepo(it) },
            date = netModel.date,
            recipient = netModel.recipient?.let { patientRepoModelMapper.mapNetToRepo(it) },
            feedbackId = netModel.feedbackId,
            appointmentDoctor = netModel.appointmentDoctor?.let {
                appointmentDoctorRepoModelMapper.mapNetToRepo(
                    it
                )
            },
            clinic = null,
            dateFrom = netModel.dateFrom,
            dateTo = netModel.dateTo,
            comment = netModel.comment,
            isPaid = netModel.isPaid
        )

    /**
     * Performs the same mapping as the override but takes clinic from the argument; for example,
     * mapNetToRepo(null, order) yields the same result as mapNetToRepo(order). The arguments are
     * named, so listing the fields in a different order from the override changes nothing.
     */
    fun mapNetToRepo(clinicRepoModel: ClinicRepoModel?, netModel: PharmacyOrderNetModel) =
        PharmacyOrderRepoModel(
            id = netModel.id,
            statusId = netModel.statusId,
            medicamentList = medicamentRepoModelMapper.mapNetToRepo(netModel.medicamentList),
            totalSum = netModel.totalSum,
            bonus = netModel.bonus,
            discountSum = netModel.discountSum,
            deliveryInfo = deliveryInfoRepoModelMapper.mapNetToRepo(netModel.deliveryInfo),
            sumToPay = netModel.sumToPay,
            address = netModel.address?.let { addressRepoModelMapper.mapNetToRepo(it) },
            date = netModel.date,
            dateFrom = netModel.dateFrom,
            dateTo = netModel.dateTo,
            comment = netModel.comment,
            recipient = netModel.recipient?.let { patientRepoModelMapper.mapNetToRepo(it) },
            feedbackId = netModel.feedbackId,
            appointmentDoctor = netModel.appointmentDoctor?.let {
                appointmentDoctorRepoModelMapper.mapNetToRepo(
                    it
                )
            },
            isPaid = netModel.isPaid,
            clinic = clinicRepoModel
        )
}
