package io.devlight.data.database.impl.di

import android.content.Context
import androidx.room.Room
import io.devlight.data.database.impl.BuildConfig
import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.RecentSearchDao
import io.devlight.data.database.impl.dao.dictionary.DoctorAppointmentCancelReasonDao
import io.devlight.data.database.impl.dao.dictionary.DoctorCategoryDao
import io.devlight.data.database.impl.dao.dictionary.DoctorEmploymentTypeDao
import io.devlight.data.database.impl.dao.dictionary.DoctorSpecialtyDao
import io.devlight.data.database.impl.dao.dictionary.LaboratoryAppointmentCancelReasonDao
import io.devlight.data.database.impl.dao.dictionary.PharmacyOrderCancelReasonDao
import io.devlight.data.database.impl.dao.dictionary.RegionDao
import io.devlight.data.database.impl.dao.dictionary.SupportDao
import io.devlight.data.database.impl.migration.Migrations
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

val roomModule = DI.Module("roomModule") {
    // One shared database instance; every DAO below is taken from it, so all of them use the same
    // connection pool.
    bind<DevlightRoomDatabase>() with singleton { provideRoomDatabase(instance<Context>()) }

    bind<DoctorSpecialtyDao>() with singleton { instance<DevlightRoomDatabase>().doctorSpecialtyDao() }
    bind<RegionDao>() with singleton { instance<DevlightRoomDatabase>().regionDao() }
    bind<RecentSearchDao>() with singleton { instance<DevlightRoomDatabase>().doctorRecentSearchDao() }
    bind<SupportDao>() with singleton { instance<DevlightRoomDatabase>().supportDao() }
    bind<DoctorCategoryDao>() with singleton { instance<DevlightRoomDatabase>().doctorCategoryDao() }
    bind<DoctorEmploymentTypeDao>() with singleton { instance<DevlightRoomDatabase>().doctorEmploymentTypeDao() }
    bind<DoctorAppointmentCancelReasonDao>() with singleton { instance<DevlightRoomDatabase>().doctorAppointmentCancelReasonDao() }
    bind<LaboratoryAppointmentCancelReasonDao>() with singleton { instance<DevlightRoomDatabase>().laboratoryAppointmentCancelReasonDao() }
    bind<PharmacyOrderCancelReasonDao>() with singleton { instance<DevlightRoomDatabase>().pharmacyOrderCancelReasonDao() }
}

private fun provideRoomDatabase(context: Context): DevlightRoomDatabase {
    var db = createRoomDatabase(context)
    // Room opens lazily, so a schema mismatch would otherwise surface only at the first DAO query;
    // this flag forces that check here.
    if (BuildConfig.DROP_DB_ON_MISSING_MIGRATION) {
        try {
            // Opening the database makes Room verify its schema
            db.openHelper.readableDatabase
        } catch (e: IllegalStateException) {
            // If room cannot verify data integrity, delete the old database and recreate it
            if (e.message?.contains("Room cannot verify the data integrity.") == true) {
                // This name must match the one passed to Room.databaseBuilder, or the wrong file
                // is deleted and the rebuilt database still fails verification.
                context.deleteDatabase("DevlightRoomDatabase")
                db = createRoomDatabase(context) // Recreate the database
            }
        }
    }
    return db
}

/**
 * The application context keeps the singleton from holding an Activity. Listed migrations run
 * first; when no path exists, fallbackToDestructiveMigration drops and recreates the tables.
 */
private fun createRoomDatabase(context: Context): DevlightRoomDatabase = Room.databaseBuilder(
    context.applicationContext,
    DevlightRoomDatabase::class.java,
    "DevlightRoomDatabase"
).addMigrations(*Migrations())
    .fallbackToDestructiveMigration()
    .build()
