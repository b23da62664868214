/*
 * Pairs each dictionary table with an FTS4 table that indexes chosen text columns of its content
 * entity, plus a view over that index. Because contentEntity is set, the FTS table stores only the
 * index, not the text, and its rowid is the content row's rowid. For city and clinic_type, whose
 * Long _id is the integer primary key, that rowid is the _id itself. Each view selects just the
 * rowid, so a search yields row ids to look up in the content table. Only the listed columns take
 * part in matching.
 */
package io.devlight.data.database.model.dictionary

import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import androidx.room.Entity
import androidx.room.Fts4

/**
 * Full-text indexes of the dictionary tables (`<table>_fts`), kept in step with them by Room. The
 * DAOs search them through the views `<table>_fts_index`, whose column `fts` is the index's own
 * MATCH column, so `WHERE fts MATCH :query` reaches the index under its alias.
 */
@Fts4(contentEntity = AffiliateLaboratoryDbModel::class)
@Entity(tableName = "affiliate_laboratory_fts")
class AffiliateLaboratoryFtsDbModel(val address: String)

/**
 * Only address is indexed, so affiliate laboratories are found by their address text alone.
 */
@DatabaseView("SELECT rowid, affiliate_laboratory_fts AS fts FROM affiliate_laboratory_fts", viewName = "affiliate_laboratory_fts_index")
class AffiliateLaboratoryFtsIndexView(val rowid: Long)

@Fts4(contentEntity = CityDbModel::class)
@Entity(tableName = "city_fts")
class CityFtsDbModel(val name: String)

/**
 * The rowid values returned here are city _id values, ready for a lookup by primary key.
 */
@DatabaseView("SELECT rowid, city_fts AS fts FROM city_fts", viewName = "city_fts_index")
class CityFtsIndexView(val rowid: Long)

/**
 * Indexes both name and address, so a plain MATCH term can hit either; the FTS4 column prefix, as
 * in name:term, narrows it to one.
 */
@Fts4(contentEntity = ClinicDbModel::class)
@Entity(tableName = "clinic_fts")
class ClinicFtsDbModel(val name: String, val address: String)

@DatabaseView("SELECT rowid, clinic_fts AS fts FROM clinic_fts", viewName = "clinic_fts_index")
class ClinicFtsIndexView(val rowid: Long)

/**
 * Indexes the clinic_id text itself, so this search matches on clinic id tokens only.
 */
@Fts4(contentEntity = ClinicDoctorSpecialtyDbModel::class)
@Entity(tableName = "clinic_doctor_specialty_fts")
class ClinicDoctorSpecialtyFtsDbModel(@ColumnInfo(name = "clinic_id") val clinicId: String)

/**
 * Rowid here points at a clinic_doctor_specialty row, not at a clinic, even though the indexed
 * text is a clinic id.
 */
@DatabaseView("SELECT rowid, clinic_doctor_specialty_fts AS fts FROM clinic_doctor_specialty_fts", viewName = "clinic_doctor_specialty_fts_index")
class ClinicDoctorSpecialtyFtsIndexView(val rowid: Long)

/**
 * Clinic type names; the rowid equals the clinic_type _id.
 */
@Fts4(contentEntity = ClinicTypeDbModel::class)
@Entity(tableName = "clinic_type_fts")
class ClinicTypeFtsDbModel(val name: String)

@DatabaseView("SELECT rowid, clinic_type_fts AS fts FROM clinic_type_fts", viewName = "clinic_type_fts_index")
class ClinicTypeFtsIndexView(val rowid: Long)

/**
 * Doctor appointment cancel reasons are searched by name alone; the laboratory appointment and
 * pharmacy order cancel reason pairs below have the same shape.
 */
@Fts4(contentEntity = DoctorAppointmentCancelReasonDbModel::class)
@Entity(tableName = "doctor_appointment_cancel_reason_fts")
class DoctorAppointmentCancelReasonFtsDbModel(val name: String)

@DatabaseView("SELECT rowid, doctor_appointment_cancel_reason_fts AS fts FROM doctor_appointment_cancel_reason_fts", viewName = "doctor_appointment_cancel_reason_fts_index")
class DoctorAppointmentCancelReasonFtsIndexView(val rowid: Long)

/**
 * This pair and every pair below it index only a name column, with views of the same rowid-only
 * shape.
 */
@Fts4(contentEntity = DoctorCategoryDbModel::class)
@Entity(tableName = "doctor_category_fts")
class DoctorCategoryFtsDbModel(val name: String)

@DatabaseView("SELECT rowid, doctor_category_fts AS fts FROM doctor_category_fts", viewName = "doctor_category_fts_index")
class DoctorCategoryFtsIndexView(val rowid: Long)

@Fts4(contentEntity = DoctorDegreeDbModel::class)
@Entity(tableName = "doctor_degree_fts")
class DoctorDegreeFtsDbModel(val name: String)

@DatabaseView("SELECT rowid, doctor_degree_fts AS fts FROM doctor_degree_fts", viewName = "doctor_degree_fts_index")
class DoctorDegreeFtsIndexView(val rowid: Long)

@Fts4(contentEntity = DoctorEmploymentTypeDbModel::class)
@Entity(tableName = "doctor_employment_type_fts")
class DoctorEmploymentTypeFtsDbModel(val name: String)

@DatabaseView("SELECT rowid, doctor_employment_type_fts AS fts FROM doctor_employment_type_fts", viewName = "doctor_employment_type_fts_index")
class DoctorEmploymentTypeFtsIndexView(val rowid: Long)

@Fts4(contentEntity = DoctorSpecialtyDbModel::class)
@Entity(tableName = "doctor_specialty_fts")
class DoctorSpecialtyFtsDbModel(val name: String)

@DatabaseView("SELECT rowid, doctor_specialty_fts AS fts FROM doctor_specialty_fts", viewName = "doctor_specialty_fts_index")
class DoctorSpecialtyFtsIndexView(val rowid: Long)

@Fts4(contentEntity = LaboratoryAppointmentCancelReasonDbModel::class)
@Entity(tableName = "laboratory_appointment_cancel_reason_fts")
class LaboratoryAppointmentCancelReasonFtsDbModel(val name: String)

@DatabaseView("SELECT rowid, laboratory_appointment_cancel_reason_fts AS fts FROM laboratory_appointment_cancel_reason_fts", viewName = "laboratory_appointment_cancel_reason_fts_index")
class LaboratoryAppointmentCancelReasonFtsIndexView(val rowid: Long)

@Fts4(contentEntity = MedicamentCategoryDbModel::class)
@Entity(tableName = "medicament_category_fts")
class MedicamentCategoryFtsDbModel(val name: String)

@DatabaseView("SELECT rowid, medicament_category_fts AS fts FROM medicament_category_fts", viewName = "medicament_category_fts_index")
class MedicamentCategoryFtsIndexView(val rowid: Long)

@Fts4(contentEntity = PharmacyOrderCancelReasonDbModel::class)
@Entity(tableName = "pharmacy_order_cancel_reason_fts")
class PharmacyOrderCancelReasonFtsDbModel(val name: String)

@DatabaseView("SELECT rowid, pharmacy_order_cancel_reason_fts AS fts FROM pharmacy_order_cancel_reason_fts", viewName = "pharmacy_order_cancel_reason_fts_index")
class PharmacyOrderCancelReasonFtsIndexView(val rowid: Long)

@Fts4(contentEntity = RegionDbModel::class)
@Entity(tableName = "region_fts")
class RegionFtsDbModel(val name: String)

@DatabaseView("SELECT rowid, region_fts AS fts FROM region_fts", viewName = "region_fts_index")
class RegionFtsIndexView(val rowid: Long)

@Fts4(contentEntity = SupportDbModel::class)
@Entity(tableName = "support_fts")
class SupportFtsDbModel(val name: String)

@DatabaseView("SELECT rowid, support_fts AS fts FROM support_fts", viewName = "support_fts_index")
class SupportFtsIndexView(val rowid: Long)
