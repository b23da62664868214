/*
 * Reads loyalty data over the network: whether loyalty is available, the bonus balance and the
 * list of cards, with each request made through performRequest from the token-aware base class.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.LoyaltyApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.loyalty.LoyaltyBonusesNetModel
import io.devlight.data.network.model.loyalty.LoyaltyCardNetModel
import io.devlight.data.network.source.LoyaltyNetSource

internal class LoyaltyNetSourceImpl(
    apiService: LoyaltyApiService,
    tokenSource: TokenNetSource
) : TokenBaseNetSource<LoyaltyApiService>(apiService, tokenSource), LoyaltyNetSource {

    /**
     * The response is read as a JSON object, and only its is_available field is turned into the
     * Boolean result.
     */
    override suspend fun isLoyaltyAvailable(): Boolean =
        performRequest { isLoyaltyAvailable() }.get("is_available").asBoolean

    override suspend fun getBonuses(): LoyaltyBonusesNetModel =
        performRequest { getBonuses() }

    override suspend fun getCardList(): List<LoyaltyCardNetModel> =
        performRequest { getCardList() }
}
