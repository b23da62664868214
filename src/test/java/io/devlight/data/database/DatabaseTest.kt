/*
 * Checks that the Room sources write and read back through a real in-memory DevlightRoomDatabase
 * for cities, the single user, the medicament cart and specialty search. Each test writes through
 * a source implementation and compares what the same source returns with data-class equality, so
 * every field has to survive the round trip. JUnit builds a new test instance for each method, so
 * each test gets its own empty database, and tearDown closes it.
 */
package io.devlight.data.database

import android.app.Application
import androidx.room.Room
import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.source.UserDbSourceImpl
import io.devlight.data.database.impl.source.cart.MedicamentCartDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.CityDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.ClinicDoctorSpecialtyDbSourceImpl
import io.devlight.data.database.impl.source.dictionary.DoctorSpecialtyDbSourceImpl
import io.devlight.data.database.model.cart.MedicamentCartDbModel
import io.devlight.data.database.model.cart.MedicamentDbModel
import io.devlight.data.database.model.dictionary.CityDbModel
import io.devlight.data.database.model.dictionary.ClinicDoctorSpecialtyDbModel
import io.devlight.data.database.model.dictionary.DoctorSpecialtyDbModel
import io.devlight.data.database.model.user.PushSettingDbModel
import io.devlight.data.database.model.user.UserDbModel
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {

    /**
     * The database lives only in memory. allowMainThreadQueries stops Room's main-thread check
     * from rejecting the DAO calls that runBlocking makes on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DevlightRoomDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun tearDown() = db.close()

    @Test
    fun `dictionary, user and cart round trips`() = runBlocking {
        val cities = CityDbSourceImpl(db, db.cityDao())
        // Two rows go in together; the lookups below read this data back.
        cities.replaceAll(listOf(CityDbModel(1, "Lviv"), CityDbModel(2, "Kyiv")))
        // A lookup by id returns the whole row, name included.
        assertEquals(CityDbModel(2, "Kyiv"), cities.get(2))
        // the full-text index follows the table
        assertEquals(listOf(CityDbModel(1, "Lviv")), cities.search("Lviv"))
        // An id that was never written gives null, not an exception.
        assertNull(cities.get(3))

        // the checked-in UserDao_Impl against the schema Room builds
        val users = UserDbSourceImpl(db.userDao())
        // Date(86_400_000) is exactly one day after the epoch, so the date column has to keep
        // milliseconds exactly. Only one push flag is changed from its default, so a flag that is
        // saved in the wrong column would break equality.
        val user = UserDbModel(7, "Ann", "Lee", "", "380", "a@b.c", 1, Date(86_400_000), 2, 3, true,
            PushSettingDbModel(isOrderAcceptPushEnabled = false))
        users.insertOrReplace(user)
        // Data-class equality covers the embedded push settings as well as the plain columns.
        assertEquals(user, users.getUser())

        // The cart source is given both the cart DAO and the drug DAO, because a cart and its
        // drugs are stored in separate tables.
        val carts = MedicamentCartDbSourceImpl(db, db.medicamentCartDao(), db.medicamentDao())
        // The drug is inserted without a cartId.
        carts.insertOrReplace(MedicamentCartDbModel(4, 100, 2, listOf(MedicamentDbModel(id = 9, name = "A", quantity = 2))))
        val cart = carts.getCart()
        // It comes back with cartId = 4, so the source stamps the cart's id onto each drug it
        // saves. The pair checks the cart id and the drug list in one assertion.
        assertEquals(4L to listOf(MedicamentDbModel(id = 9, cartId = 4, name = "A", quantity = 2)), cart?.id to cart?.drugs)
    }

    @Test
    fun `specialty search by text keeps to the given specialty ids`() = runBlocking {
        val specialties = DoctorSpecialtyDbSourceImpl(db, db.doctorSpecialtyDao())
        // Both names contain "card", so the text alone would match both rows.
        specialties.replaceAll(listOf(DoctorSpecialtyDbModel(1, "Cardiology"), DoctorSpecialtyDbModel(2, "Cardiac surgery")))
        ClinicDoctorSpecialtyDbSourceImpl(db, db.clinicDoctorSpecialtyDao())
            .replaceAll(listOf(ClinicDoctorSpecialtyDbModel(5, 1), ClinicDoctorSpecialtyDbModel(6, 1), ClinicDoctorSpecialtyDbModel(1, 2)))
        // With the ids limited to 1, only Cardiology comes back, so the id list filters the text
        // search rather than widening it.
        assertEquals(listOf(DoctorSpecialtyDbModel(1, "Cardiology")), specialties.getAllById(longArrayOf(1), "card"))
    }
}
