/*
 * Builds a Kodein DI module that provides one Room database and each of its DAOs as singletons.
 * The database binding is built from a Context resolved from the container, and every DAO binding
 * asks the container for that same database instance and calls one of its accessors.
 * provideRoomDatabase wraps createRoomDatabase; when a build flag is set, it opens the database at
 * once to surface a schema integrity failure, then deletes the file and builds a fresh instance.
 * createRoomDatabase registers the migrations and a destructive fallback.
 */
package io.devlight.data.database.impl.di

import android.content.Context
import androidx.room.Room
import io.devlight.data.database.impl.BuildConfig
import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.RecentSearchDao
import io.devlight.data.database.impl.dao.UserDao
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
import io.devlight.data.database.impl.migration.Migrations

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

val roomModule = DI.Module("roomModule") {
    // Created on first request and then reused, so every DAO below comes from this one database
    // object; a Context binding must be supplied by another module for this to resolve.
    bind<DevlightRoomDatabase>() with singleton {
        provideRoomDatabase(instance<Context>())
    }

    // You can bind your *Dao here:

    bind<YourModelNameDao>() with singleton { instance<DevlightRoomDatabase>().yourModelNameDao() }

    // Each DAO binding is itself a singleton, so the accessor runs once and later lookups get the
    // cached DAO.
    bind<UserDao>() with singleton { instance<DevlightRoomDatabase>().userDao() }

    bind<CityDao>() with singleton { instance<DevlightRoomDatabase>().cityDao() }

    bind<CityTypeDao>() with singleton { instance<DevlightRoomDatabase>().cityTypeDao() }

    bind<ClinicDao>() with singleton { instance<DevlightRoomDatabase>().clinicDao() }

    bind<ClinicDoctorSpecialtyDao>() with singleton { instance<DevlightRoomDatabase>().clinicDoctorSpecialtyDao() }

    bind<ClinicTypeDao>() with singleton { instance<DevlightRoomDatabase>().clinicTypeDao() }

    bind<DoctorDegreeDao>() with singleton { instance<DevlightRoomDatabase>().doctorDegreeDao() }

    bind<DoctorCategoryDao>() with singleton { instance<DevlightRoomDatabase>().doctorCategoryDao() }

    bind<DoctorAppointmentCancelReasonDao>() with singleton { instance<DevlightRoomDatabase>().doctorAppointmentCancelReasonDao() }

    bind<LaboratoryAppointmentCancelReasonDao>() with singleton { instance<DevlightRoomDatabase>().laboratoryAppointmentCancelReasonDao() }

    bind<PharmacyOrderCancelReasonDao>() with singleton { instance<DevlightRoomDatabase>().pharmacyOrderCancelReasonDao() }

    bind<DoctorEmploymentTypeDao>() with singleton { instance<DevlightRoomDatabase>().doctorEmploymentTypeDao() }

    bind<RegionDao>() with singleton { instance<DevlightRoomDatabase>().regionDao() }

    bind<DoctorSpecialtyDao>() with singleton { instance<DevlightRoomDatabase>().doctorSpecialtyDao() }

    // The bound type and the accessor name differ, so a lookup by RecentSearchDao returns whatever
    // doctorRecentSearchDao() produces.
    bind<RecentSearchDao>() with singleton { instance<DevlightRoomDatabase>().doctorRecentSearchDao() }

    bind<SupportDao>() with singleton { instance<DevlightRoomDatabase>().supportDao() }

    bind<FcmNotificationDao>() with singleton { instance<DevlightRoomDatabase>().fcmNotificationDao() }

    bind<AffiliateLaboratoryDao>() with singleton { instance<DevlightRoomDatabase>().affiliateLaboratoryDao() }

    bind<MedicamentCategoryDao>() with singleton { instance<DevlightRoomDatabase>().medicamentCategoryDao() }

    bind<MedicamentCartDao>() with singleton { instance<DevlightRoomDatabase>().medicamentCartDao() }

    bind<MedicamentDao>() with singleton { instance<DevlightRoomDatabase>().medicamentDao() }

    bind<LoyaltyBonusesDao>() with singleton { instance<DevlightRoomDatabase>().loyaltyBonusesDao() }

    bind<LoyaltyCardsDao>() with singleton { instance<DevlightRoomDatabase>().loyaltyCardsDao() }
}

private fun provideRoomDatabase(context: Context): DevlightRoomDatabase {
    // Declared var because the integrity check below may replace it with a newly built instance.
    var db = createRoomDatabase(context)
    // With the flag off, the instance is returned unopened and Room checks the schema only on
    // first real access.
    if (BuildConfig.DROP_DB_ON_MISSING_MIGRATION) {
        // Only IllegalStateException is caught; one with any other message leaves db as first
        // built.
        try {
            // Opening the database makes Room verify its schema
            db.openHelper.readableDatabase
        } catch (e: IllegalStateException) {
            // If room cannot verify data integrity, delete the old database and recreate it
            if (e.message?.contains("Room cannot verify the data integrity.") == true) {
                // The name must match the one passed to Room.databaseBuilder in
                // createRoomDatabase, or the stale file would survive and the rebuilt instance
                // would hit the same error.
                context.deleteDatabase("DevlightRoomDatabase")
                db = createRoomDatabase(context) // Recreate the database
            }
        }
    }
    // Either the first instance or, after a matching integrity failure, the one built over the
    // deleted file.
    return db
}

/**
 * Uses applicationContext so the singleton holds no Activity; addMigrations spreads the array
 * returned by Migrations(), and fallbackToDestructiveMigration lets Room drop and recreate tables
 * when no registered migration covers a version change.
 */
private fun createRoomDatabase(context: Context): DevlightRoomDatabase = Room.databaseBuilder(
    context.applicationContext,
    DevlightRoomDatabase::class.java,
    "DevlightRoomDatabase"
).addMigrations(*Migrations())
    .fallbackToDestructiveMigration()
    .build()
