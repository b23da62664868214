/*
 * Builds the domain PharmacyOrderModel from a repository order by copying its scalar fields and
 * handing nested parts to six injected mappers. Delivery info and the medicament list are mapped
 * without a null check. Address, recipient, doctor and clinic are mapped only when present and
 * otherwise stay null. The bounds dateFrom and dateTo are turned from UTC seconds into local Date
 * values, while date passes through unchanged as dateUtc. The mapper keeps no state beyond its
 * mappers, so one instance can serve many calls.
 */
package io.devlight.core.platform.mapper.order.pharmacy

import io.devlight.core.common.BaseMapper
import io.devlight.core.common.extension.fromUtcToLocal
import io.devlight.core.platform.mapper.address.AddressModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentDoctorModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentPatientModelMapper
import io.devlight.core.platform.mapper.delivery.DeliveryInfoModelMapper
import io.devlight.core.platform.mapper.dictionary.ClinicModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentModelMapper
import io.devlight.data.repository.model.pharmacy.order.PharmacyOrderRepoModel
import io.devlight.model.order.pharmacy.OrderPharmacyStatus
import io.devlight.model.order.pharmacy.PharmacyOrderModel

import java.util.Date

class PharmacyOrderModelMapper
constructor(
  private val medicamentModelMapper: MedicamentModelMapper,
  private val deliveryInfoModelMapper: DeliveryInfoModelMapper,
  private val addressModelMapper: AddressModelMapper,
  private val patientModelMapper: AppointmentPatientModelMapper,
  private val appointmentDoctorModelMapper: AppointmentDoctorModelMapper,
  private val clinicModelMapper: ClinicModelMapper,
) : BaseMapper<PharmacyOrderRepoModel, PharmacyOrderModel>() {

  override fun mapFrom(model: PharmacyOrderRepoModel): PharmacyOrderModel {
    val id = model.id
    // The numeric statusId is resolved through OrderPharmacyStatus.get rather than stored as a raw
    // number.
    val status = OrderPharmacyStatus.get(model.statusId)
    val deliveryInfoModel = deliveryInfoModelMapper.mapFrom(model.deliveryInfo)
    // The whole list is mapped in one call, so the result keeps the list's order and size.
    val medicamentList = medicamentModelMapper.mapFrom(model.medicamentList)
    val totalSum = model.totalSum
    val bonus = model.bonus
    val discountSum = model.discountSum
    val sumToPay = model.sumToPay
    // The let call means a null address yields a null model without invoking the mapper; the same
    // pattern is used for recipient, doctor and clinic below.
    val addressModel = model.address?.let { addressModelMapper.mapFrom(it) }
    // This value is not converted to local time, unlike dateFrom and dateTo, and is stored as
    // dateUtc.
    val date = model.date
    // dateFrom/dateTo come in UTC seconds
    val dateFrom = model.dateFrom?.let { Date(it * 1000).fromUtcToLocal() }
    val dateTo = model.dateTo?.let { Date(it * 1000).fromUtcToLocal() }
    val patientModel = model.recipient?.let { patientModelMapper.mapFrom(it) }
    val doctor = model.appointmentDoctor?.let { appointmentDoctorModelMapper.mapFrom(it) }
    val clinic = model.clinic?.let { clinicModelMapper.mapFrom(it) }

    val isPaid = model.isPaid

    return PharmacyOrderModel(
      id = id,
      status = status,
      deliveryInfo = deliveryInfoModel,
      medicamentList = medicamentList,
      totalSum = totalSum,
      bonus = bonus,
      discountSum = discountSum,
      sumToPay = sumToPay,
      address = addressModel,
      dateUtc = date,
      dateFrom = dateFrom,
      dateTo = dateTo,
      feedbackId = model.feedbackId,
      comment = model.comment,
      recipient = patientModel,
      appointmentDoctor = doctor,
      clinic = clinic,
      isPaid = isPaid
    )
  }
}
