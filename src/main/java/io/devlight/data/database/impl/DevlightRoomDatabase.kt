/*
 * Defines the Room database that binds the persisted models together. The entities list creates
 * the tables, fifteen of them Fts companions that pair by name with the fifteen index views under
 * views. The class-level converters serve all of them. Room supplies the implementation of this
 * abstract class and of each abstract DAO getter, while the user DAO is built by hand in its
 * getter. The DAO getters are internal, so only this module obtains DAOs from it. Any change to a
 * listed model, view or converter mapping alters the schema that the version number guards.
 */
package io.devlight.data.database.impl

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import io.devlight.data.database.impl.typeconverter.DateConverter
import io.devlight.data.database.impl.typeconverter.LongListToStringConverter
import io.devlight.data.database.impl.typeconverter.StringListToStringConverter
import io.devlight.data.database.impl.dao.RecentSearchDao
import io.devlight.data.database.impl.dao.UserDao
import io.devlight.data.database.impl.dao.UserDao_Impl
import io.devlight.data.database.impl.dao.YourModelNameDao
import io.devlight.data.database.impl.dao.dictionary.AffiliateLaboratoryDao
import io.devlight.data.database.impl.dao.dictionary.CityDao
import io.devlight.data.database.impl.dao.dictionary.CityTypeDao
import io.devlight.data.database.impl.dao.dictionary.ClinicDao
import io.devlight.data.database.impl.dao.dictionary.ClinicDoctorSpecialtyDao
import io.devlight.data.database.impl.dao.dictionary.ClinicTypeDao
import io.devlight.data.database.impl.dao.dictionary.DoctorAppointmentCancelReasonDao
import io.devlight.data.database.impl.dao.dictionary.DoctorCategoryDao
import io.devlight.data.database.impl.dao.dictionary.DoctorDegreeDao
import io.devlight.data.database.impl.dao.dictionary.DoctorEmploymentTypeDao
import io.devlight.data.database.impl.dao.dictionary.DoctorSpecialtyDao
import io.devlight.data.database.impl.dao.dictionary.LaboratoryAppointmentCancelReasonDao
import io.devlight.data.database.impl.dao.dictionary.MedicamentCategoryDao
import io.devlight.data.database.impl.dao.dictionary.PharmacyOrderCancelReasonDao
import io.devlight.data.database.impl.dao.dictionary.RegionDao
import io.devlight.data.database.impl.dao.dictionary.SupportDao
import io.devlight.data.database.impl.dao.fcm.FcmNotificationDao
import io.devlight.data.database.impl.dao.loyalty.LoyaltyBonusesDao
import io.devlight.data.database.impl.dao.loyalty.LoyaltyCardsDao
import io.devlight.data.database.impl.dao.medicament.MedicamentCartDao
import io.devlight.data.database.impl.dao.medicament.MedicamentDao
import io.devlight.data.database.model.YourModelNameDbModel
import io.devlight.data.database.model.dictionary.AffiliateLaboratoryDbModel
import io.devlight.data.database.model.dictionary.AffiliateLaboratoryFtsDbModel
import io.devlight.data.database.model.dictionary.CityDbModel
import io.devlight.data.database.model.dictionary.CityTypeDbModel
import io.devlight.data.database.model.dictionary.ClinicDbModel
import io.devlight.data.database.model.dictionary.ClinicDoctorSpecialtyDbModel
import io.devlight.data.database.model.dictionary.ClinicTypeDbModel
import io.devlight.data.database.model.dictionary.DoctorAppointmentCancelReasonDbModel
import io.devlight.data.database.model.dictionary.DoctorCategoryDbModel
import io.devlight.data.database.model.dictionary.DoctorDegreeDbModel
import io.devlight.data.database.model.dictionary.DoctorEmploymentTypeDbModel
import io.devlight.data.database.model.dictionary.DoctorSpecialtyDbModel
import io.devlight.data.database.model.dictionary.LaboratoryAppointmentCancelReasonDbModel
import io.devlight.data.database.model.dictionary.MedicamentCategoryDbModel
import io.devlight.data.database.model.dictionary.PharmacyOrderCancelReasonDbModel
import io.devlight.data.database.model.dictionary.RegionDbModel
import io.devlight.data.database.model.dictionary.SupportDbModel
import io.devlight.data.database.model.dictionary.CityFtsDbModel
import io.devlight.data.database.model.dictionary.ClinicFtsDbModel
import io.devlight.data.database.model.dictionary.ClinicDoctorSpecialtyFtsDbModel
import io.devlight.data.database.model.dictionary.ClinicTypeFtsDbModel
import io.devlight.data.database.model.dictionary.DoctorAppointmentCancelReasonFtsDbModel
import io.devlight.data.database.model.dictionary.DoctorCategoryFtsDbModel
import io.devlight.data.database.model.dictionary.DoctorDegreeFtsDbModel
import io.devlight.data.database.model.dictionary.DoctorEmploymentTypeFtsDbModel
import io.devlight.data.database.model.dictionary.DoctorSpecialtyFtsDbModel
import io.devlight.data.database.model.dictionary.LaboratoryAppointmentCancelReasonFtsDbModel
import io.devlight.data.database.model.dictionary.MedicamentCategoryFtsDbModel
import io.devlight.data.database.model.dictionary.PharmacyOrderCancelReasonFtsDbModel
import io.devlight.data.database.model.dictionary.RegionFtsDbModel
import io.devlight.data.database.model.dictionary.SupportFtsDbModel
import io.devlight.data.database.model.dictionary.AffiliateLaboratoryFtsIndexView
import io.devlight.data.database.model.dictionary.CityFtsIndexView
import io.devlight.data.database.model.dictionary.ClinicDoctorSpecialtyFtsIndexView
import io.devlight.data.database.model.dictionary.ClinicFtsIndexView
import io.devlight.data.database.model.dictionary.ClinicTypeFtsIndexView
import io.devlight.data.database.model.dictionary.DoctorAppointmentCancelReasonFtsIndexView
import io.devlight.data.database.model.dictionary.DoctorCategoryFtsIndexView
import io.devlight.data.database.model.dictionary.DoctorDegreeFtsIndexView
import io.devlight.data.database.model.dictionary.DoctorEmploymentTypeFtsIndexView
import io.devlight.data.database.model.dictionary.DoctorSpecialtyFtsIndexView
import io.devlight.data.database.model.dictionary.LaboratoryAppointmentCancelReasonFtsIndexView
import io.devlight.data.database.model.dictionary.MedicamentCategoryFtsIndexView
import io.devlight.data.database.model.dictionary.PharmacyOrderCancelReasonFtsIndexView
import io.devlight.data.database.model.dictionary.RegionFtsIndexView
import io.devlight.data.database.model.dictionary.SupportFtsIndexView
import io.devlight.data.database.model.fcm.FcmNotificationDbModel
import io.devlight.data.database.model.loyalty.LoyaltyBonusesDbModel
import io.devlight.data.database.model.loyalty.LoyaltyCardDbModel
import io.devlight.data.database.model.cart.MedicamentCartDbModel
import io.devlight.data.database.model.cart.MedicamentDbModel
import io.devlight.data.database.model.recentsearch.RecentSearchDbModel
import io.devlight.data.database.model.user.UserDbModel

/**
 * Room compares the schema built from these lists with the one stored on the device under the same
 * version. Adding, removing or changing an entity or view without raising version 45 makes opening
 * the database fail. Raising it requires a matching migration or a destructive fallback on the
 * builder. With exportSchema false, no schema JSON is written, so there is no exported history to
 * compare versions or to generate auto-migrations from.
 */
@Database(
    entities = [
        YourModelNameDbModel::class,
        UserDbModel::class,
        RecentSearchDbModel::class,
        DoctorSpecialtyDbModel::class,
        DoctorDegreeDbModel::class,
        CityDbModel::class,
        CityTypeDbModel::class,
        DoctorCategoryDbModel::class,
        DoctorEmploymentTypeDbModel::class,
        FcmNotificationDbModel::class,
        LaboratoryAppointmentCancelReasonDbModel::class,
        DoctorAppointmentCancelReasonDbModel::class,
        PharmacyOrderCancelReasonDbModel::class,
        MedicamentDbModel::class,
        MedicamentCategoryDbModel::class,
        MedicamentCartDbModel::class,
        AffiliateLaboratoryDbModel::class,
        ClinicDbModel::class,
        ClinicDoctorSpecialtyDbModel::class,
        ClinicTypeDbModel::class,
        LoyaltyBonusesDbModel::class,
        LoyaltyCardDbModel::class,
        RegionDbModel::class,
        SupportDbModel::class,
        AffiliateLaboratoryFtsDbModel::class,
        CityFtsDbModel::class,
        ClinicFtsDbModel::class,
        ClinicDoctorSpecialtyFtsDbModel::class,
        ClinicTypeFtsDbModel::class,
        DoctorAppointmentCancelReasonFtsDbModel::class,
        DoctorCategoryFtsDbModel::class,
        DoctorDegreeFtsDbModel::class,
        DoctorEmploymentTypeFtsDbModel::class,
        DoctorSpecialtyFtsDbModel::class,
        LaboratoryAppointmentCancelReasonFtsDbModel::class,
        MedicamentCategoryFtsDbModel::class,
        PharmacyOrderCancelReasonFtsDbModel::class,
        RegionFtsDbModel::class,
        SupportFtsDbModel::class
    ],
    views = [
        AffiliateLaboratoryFtsIndexView::class,
        CityFtsIndexView::class,
        ClinicFtsIndexView::class,
        ClinicDoctorSpecialtyFtsIndexView::class,
        ClinicTypeFtsIndexView::class,
        DoctorAppointmentCancelReasonFtsIndexView::class,
        DoctorCategoryFtsIndexView::class,
        DoctorDegreeFtsIndexView::class,
        DoctorEmploymentTypeFtsIndexView::class,
        DoctorSpecialtyFtsIndexView::class,
        LaboratoryAppointmentCancelReasonFtsIndexView::class,
        MedicamentCategoryFtsIndexView::class,
        PharmacyOrderCancelReasonFtsIndexView::class,
        RegionFtsIndexView::class,
        SupportFtsIndexView::class
    ],
    version = 45,
    exportSchema = false
)
/**
 * Converters registered on the database apply to every entity, view and DAO listed for it, so a
 * field or query parameter of a type they handle needs no per-class annotation; removing one here
 * makes Room reject, at compile time, every model that relies on it.
 */
@TypeConverters(DateConverter::class, LongListToStringConverter::class, StringListToStringConverter::class)
abstract class DevlightRoomDatabase : RoomDatabase() {
    // Room implements this getter; the returned DAO adds nothing to BaseDao, so
    // YourModelNameDbModel rows are handled only through what BaseDao declares.
    internal abstract fun yourModelNameDao(): YourModelNameDao
    /**
     * The user DAO is the checked-in UserDao_Impl, so Room does not generate it.
     */
    internal fun userDao(): UserDao = UserDao_Impl(this)
    // The returned DAO keeps recent searches of every type code in one table and separates them
    // only by the type column, so a single instance serves all callers.
    internal abstract fun doctorRecentSearchDao(): RecentSearchDao
    internal abstract fun doctorSpecialtyDao(): DoctorSpecialtyDao
    internal abstract fun doctorDegreeDao(): DoctorDegreeDao
    internal abstract fun supportDao(): SupportDao
    internal abstract fun cityDao(): CityDao
    // CityTypeDbModel is the only model from the dictionary package registered without an Fts
    // table and index view, so this DAO has no full-text companion to search against.
    internal abstract fun cityTypeDao(): CityTypeDao
    internal abstract fun doctorCategoryDao(): DoctorCategoryDao
    internal abstract fun doctorEmploymentTypeDao(): DoctorEmploymentTypeDao
    // FcmNotificationDbModel, like the user, recent-search, cart and loyalty models, is registered
    // as a plain table only, with no Fts entity or view.
    internal abstract fun fcmNotificationDao(): FcmNotificationDao
    internal abstract fun laboratoryAppointmentCancelReasonDao(): LaboratoryAppointmentCancelReasonDao
    internal abstract fun doctorAppointmentCancelReasonDao(): DoctorAppointmentCancelReasonDao
    internal abstract fun pharmacyOrderCancelReasonDao(): PharmacyOrderCancelReasonDao
    // MedicamentDbModel has no Fts entity while MedicamentCategoryDbModel does, so only the
    // category side has a registered full-text index view.
    internal abstract fun medicamentDao(): MedicamentDao
    internal abstract fun medicamentCategoryDao(): MedicamentCategoryDao
    internal abstract fun medicamentCartDao(): MedicamentCartDao
    internal abstract fun affiliateLaboratoryDao(): AffiliateLaboratoryDao
    internal abstract fun clinicDao(): ClinicDao
    internal abstract fun clinicDoctorSpecialtyDao(): ClinicDoctorSpecialtyDao
    internal abstract fun regionDao(): RegionDao
    internal abstract fun clinicTypeDao(): ClinicTypeDao
    internal abstract fun loyaltyBonusesDao(): LoyaltyBonusesDao
    internal abstract fun loyaltyCardsDao(): LoyaltyCardsDao
}
