/*
 * Keeps one pending pharmacy order-creation model in shared preferences as a Gson JSON string
 * under a single key. Reads parse that string back using a type token, and any read that throws or
 * yields null removes the stored entry. Because the existence check runs a full read, checking for
 * pending data can itself delete an unreadable entry.
 */
package io.devlight.data.local.preference.source

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.devlight.data.local.model.pharmacy.order.create.PharmacyOrderCreateDataLocalModel
import io.devlight.data.local.preference.SharedPrefsHelper
import io.devlight.data.local.source.PharmacyOrderCreateDataLocalSource
import java.lang.reflect.Type

class PharmacyOrderCreateDataLocalSourceImpl(
    private val sharedPrefsHelper: SharedPrefsHelper
) : PharmacyOrderCreateDataLocalSource {

    private companion object {
        const val PHARMACY_ORDER_CREATE_DATA = "PHARMACY_ORDER_CREATE_DATA"
    }

    private val gson = Gson()
    private val pharmacyOrderCreateDataLocalModel: Type =
        object : TypeToken<PharmacyOrderCreateDataLocalModel>() {}.type

    override fun setPendingPharmacyOrderCreateData(data: PharmacyOrderCreateDataLocalModel) {
        sharedPrefsHelper.putString(PHARMACY_ORDER_CREATE_DATA, gson.toJson(data))
    }

    override fun getPendingPharmacyOrderCreateData(): PharmacyOrderCreateDataLocalModel? {
        return runCatching {
            gson.fromJson<PharmacyOrderCreateDataLocalModel>(
                sharedPrefsHelper.getString(PHARMACY_ORDER_CREATE_DATA),
                pharmacyOrderCreateDataLocalModel
            )
        }.getOrNull().also {
            // A null result covers both a missing entry and a payload that failed to parse;
            // removing it means a bad payload is not parsed again on later reads.
            if (it == null) removePendingPharmacyOrderCreateData()
        }
    }

    override fun hasPendingPharmacyOrderCreateData(): Boolean {
        // Parses the full payload rather than only testing for the key, so an entry that cannot be
        // read counts as absent.
        return getPendingPharmacyOrderCreateData() != null
    }

    override fun removePendingPharmacyOrderCreateData() {
        sharedPrefsHelper.remove(PHARMACY_ORDER_CREATE_DATA)
    }
}
