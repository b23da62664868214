/*
 * Plain JVM tests, with no Robolectric runner, of the mappers and Gson deserializers. They cover
 * how address text is cut to the street and rebuilt with placeholders, how the clinic deserializer
 * accepts a single-value form and a list form of the same fields, how loyalty transactions from
 * two arrays are merged and flagged, and how medicament prices in kopecks map to decimal strings
 * and back.
 */
package io.devlight.data.repository

import com.google.gson.GsonBuilder
import io.devlight.data.network.impl.deserializer.model.dictionary.DoctorClinicNetModelDeserializer
import io.devlight.data.network.impl.deserializer.model.loyalty.transaction.LoyaltyTransactionResponseNetModelDeserializer
import io.devlight.data.network.model.address.AddressNetModel
import io.devlight.data.network.model.doctor.DoctorClinicNetModel
import io.devlight.data.network.model.loyalty.transaction.LoyaltyTransactionResponseNetModel
import io.devlight.data.repository.impl.mapper.address.AddressRepoModelMapper
import io.devlight.data.repository.model.address.AddressRepoModel
import io.devlight.core.platform.mapper.medicament.MedicamentCartItemModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCategoryModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentModelMapper
import io.devlight.data.repository.model.medicament.MedicamentRepoModel
import io.devlight.model.medicament.MedicamentModel
import org.junit.Assert.assertEquals
import org.junit.Test

class MapperTest {

    @Test
    fun `address text is cut to the street and completed on the way back`() {
        val mapper = AddressRepoModelMapper()
        // Each lambda wraps one direction of the mapper, so many inputs can be checked in a single
        // assertion.
        val repo = { text: String? -> mapper.mapNetToRepo(AddressNetModel(address = text)).address }
        val net = { text: String? -> mapper.mapRepoToNet(AddressRepoModel(address = text)).address }
        // The repo side keeps only the text after the "city, " prefix: "Lviv, Main St 5" becomes
        // "Main St 5". Text with no street ("Lviv", "Lviv, ") becomes "", and null stays null.
        assertEquals(listOf("Main St 5", "", "", null), listOf(repo("Lviv, Main St 5"), repo("Lviv"), repo("Lviv, "), repo(null)))
        // The net side rebuilds "city, street" and fills in any empty part: "Lviv" becomes "Lviv,
        // Unnamed Road", ", " gets both placeholders, and "" stays "".
        assertEquals(
            listOf("Lviv, Main St 5", "Lviv, Unnamed Road", "Unnamed City, Unnamed Road", ""),
            listOf(net("Lviv, Main St 5"), net("Lviv"), net(", "), net(""))
        )
    }

    @Test
    fun `deserializers read the alternate keys and order transactions`() {
        // Both deserializers are registered on one Gson, so each model type is read through its
        // own adapter.
        val gson = GsonBuilder()
            .registerTypeAdapter(DoctorClinicNetModel::class.java, DoctorClinicNetModelDeserializer())
            .registerTypeAdapter(LoyaltyTransactionResponseNetModel::class.java, LoyaltyTransactionResponseNetModelDeserializer())
            .create()
        // The single-value form: metro_id, metro_station and latitude instead of their list or
        // location_ prefixed variants.
        val single = gson.fromJson(
            """{"id":3,"city_id":1,"metro_id":7,"metro_station":"","latitude":50.5,"specialties":[{"id":9}]}""",
            DoctorClinicNetModel::class.java
        )
        // The single metro_id 7 becomes [7], the blank station becomes an empty list, and each
        // nested specialty receives the clinic's own id 3 as its clinicId.
        assertEquals(listOf(listOf(7L), emptyList<String>(), 50.5, 3L), listOf(single.metroIds, single.metroStations, single.latitude, single.specialties[0].clinicId))
        // The list form: a null inside metro_ids, a blank station, and both location_lat and
        // latitude present.
        val list = gson.fromJson(
            """{"id":3,"city_id":1,"metro_ids":[1,null,2],"metro_stations":["A",""],"location_lat":1.0,"latitude":2.0}""",
            DoctorClinicNetModel::class.java
        )
        // The null id and the blank station are dropped, and location_lat (1.0) is chosen over
        // latitude (2.0) when both are present.
        assertEquals(listOf(listOf(1L, 2L), listOf("A"), 1.0), listOf(list.metroIds, list.metroStations, list.latitude))

        val transactions = gson.fromJson(
            """{"bonus":1,"pending_bonus":2,"expiring_bonus":3,
               "normal":[{"id":1,"title":"n","description":"","bonus":5,"status_id":1}],
               "expiring":[{"id":2,"title":"e","description":"","bonus":6,"status_id":1}]}""",
            LoyaltyTransactionResponseNetModel::class.java
        )
        // expiring_bonus is read into expireSoonBonus.
        assertEquals(3L, transactions.expireSoonBonus)
        // The expiring array's transaction comes first and is flagged as expiring, and the normal
        // one follows unflagged, whatever the order of the JSON keys.
        assertEquals(listOf(2L to true, 1L to false), transactions.transactions.map { it!!.id to it.isExpiring })
    }

    /**
     * Prices are in kopecks: 8950 is 89.50 and 1029 is 10.29.
     */
    private val medicament = MedicamentRepoModel(
        id = 1, name = "Thermoflu", sku = "", regInfo = "", image = null, manufacturer = "", description = "",
        isDeliveryToday = false, isReceiptOnly = false, isChildApplicable = false, availablePharmacies = 1,
        price = 8950, maxPrice = 1029, quantity = 1
    )

    @Test
    fun `a medicament's price keeps its kopecks on screen and on the way back`() {
        val mapper = MedicamentModelMapper(MedicamentCategoryModelMapper())
        val model = mapper.mapFrom(medicament)
        // 8950 is shown as "89.5", with the trailing zero dropped, and 1029 as "10.29".
        assertEquals("89.5" to "10.29", model.price to model.maxPrice)
        // Mapping the shown strings back gives the same kopeck values, so the round trip loses
        // nothing.
        assertEquals(8950L to 1029L, mapper.mapTo(model).let { it.price to it.maxPrice })
    }

    @Test
    fun `a cart item's price maps back to the same kopecks`() {
        val repo = MedicamentCartItemModelMapper(MedicamentCategoryModelMapper())
            .mapTo(MedicamentModel(price = "0.29", maxPrice = "10.29"))
        // "0.29" becomes 29 kopecks and "10.29" becomes 1029.
        assertEquals(29L to 1029L, repo.price to repo.maxPrice)
    }
}
