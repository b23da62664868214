/*
 * Combines the loyalty bonus totals with two transaction groups, expiring and normal, into one
 * response model. Both groups are parsed through the Gson context with a shared list type.
 * Expiring entries are copied with isExpiring set, and the result lists them ahead of the normal
 * ones. The three bonus totals are required, while either group may be absent.
 */
package io.devlight.data.network.impl.deserializer.model.loyalty.transaction

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.devlight.data.network.impl.extension.getIfHasMember
import io.devlight.data.network.model.loyalty.transaction.LoyaltyTransactionNetModel
import io.devlight.data.network.model.loyalty.transaction.LoyaltyTransactionResponseNetModel
import java.lang.reflect.Type

class LoyaltyTransactionResponseNetModelDeserializer : JsonDeserializer<LoyaltyTransactionResponseNetModel> {

    private val loyaltyTransactionListType =
        object : TypeToken<List<LoyaltyTransactionNetModel>>() {}.type

    override fun deserialize(
        json: JsonElement?,
        type: Type,
        context: JsonDeserializationContext,
    ): LoyaltyTransactionResponseNetModel = with(json!!.asJsonObject!!) {
        LoyaltyTransactionResponseNetModel(
            bonus = this["bonus"].asLong,
            pendingBonus = this["pending_bonus"].asLong,
            expireSoonBonus = this["expiring_bonus"].asLong,
            transactions = run {
                // Filled in a fixed order, expiring first and then normal, so expiring
                // transactions always lead the list.
                val list = mutableListOf<LoyaltyTransactionNetModel>()

                getIfHasMember("expiring")
                    ?.let {
                        context.deserialize<List<LoyaltyTransactionNetModel>>(
                            it,
                            loyaltyTransactionListType,
                        )
                            .map {
                                // Marks each entry from the expiring group; entries from the
                                // normal group keep the isExpiring value they were parsed with.
                                it.copy(isExpiring = true)
                            }
                    }
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { list.addAll(it) }

                getIfHasMember("normal")
                    ?.let {
                        // A null or empty result is skipped by the safe calls, leaving the list as
                        // it was after the expiring group.
                        context.deserialize<List<LoyaltyTransactionNetModel>?>(
                            it,
                            loyaltyTransactionListType,
                        )
                    }
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { list.addAll(it) }

                list
            },
        )
    }
}
