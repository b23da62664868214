package io.devlight.data.repository.impl

import io.devlight.data.local.source.FirebaseDynamicLinkLocalSource
import io.devlight.data.repository.FirebaseDynamicLinkRepository

internal class FirebaseDynamicLinkRepositoryImpl(
    private val localSource: FirebaseDynamicLinkLocalSource
) : FirebaseDynamicLinkRepository {

    override fun setDeepLink(deepLink: String) = localSource.setDeepLink(deepLink)

    override fun getDeepLink(consume: Boolean) = localSource.getDeepLink(consume)

    /**
     * Forwarded as a suspend predicate over the stored link, in place of the fixed Boolean the
     * other overload takes.
     */
    override suspend fun getDeepLink(consume: suspend (String?) -> Boolean) = localSource.getDeepLink(consume = consume)

    override fun clearDeepLink() = localSource.clearDeepLink()
}
