/*
 * Ties the YourModelName API service to BaseNetSource, so its calls run through performRequest and
 * HTTP errors surface as ApiException. It declares no calls of its own.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.YourModelNameApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.source.YourModelNameNetSource

class YourModelNameNetSourceImpl(
    apiService: YourModelNameApiService
) : BaseNetSource<YourModelNameApiService>(apiService), YourModelNameNetSource
