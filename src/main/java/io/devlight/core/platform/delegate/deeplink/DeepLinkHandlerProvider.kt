/*
 * Adapts DeepLinkRepository to the delegate contract by mapping each repository record into a
 * DeepLinkInfoModel before returning it or handing it to the predicate.
 */
package io.devlight.core.platform.delegate.deeplink

import io.devlight.core.platform.mapper.deeplink.DeepLinkInfoModelMapper
import io.devlight.data.repository.DeepLinkRepository
import io.devlight.model.deeplink.DeepLinkInfoModel

class DeepLinkHandlerProvider(
    private val deepLinkRepository: DeepLinkRepository,
    private val deepLinkInfoModelMapper: DeepLinkInfoModelMapper,
) : DeepLinkHandlerDelegate {

    override fun getDeepLinkInfo(): DeepLinkInfoModel? {
        return deepLinkRepository.getDeepLinkInfo(false)?.let {
            deepLinkInfoModelMapper.mapFrom(it)
        }
    }

    override suspend fun handleDeepLink(consumePredicate: suspend (DeepLinkInfoModel) -> Boolean) {
        // The repository invokes this lambda and receives the predicate's Boolean; this method
        // only converts the record first.
        deepLinkRepository.getDeepLinkInfo { consumePredicate(deepLinkInfoModelMapper.mapFrom(it)) }
    }

}
