package io.devlight.data.network.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.network.impl.interceptor.AppVersionInterceptor
import io.devlight.data.network.impl.interceptor.LocaleInterceptor
import io.devlight.data.network.impl.interceptor.PlatformInterceptor
import io.devlight.data.network.impl.interceptor.PlatformVersionInterceptor
import io.devlight.data.network.impl.interceptor.PostmanMockInterceptor
import io.devlight.data.network.impl.interceptor.TokenInterceptor
import io.devlight.data.network.impl.interceptor.UTF8Interceptor
import io.devlight.data.network.impl.interceptor.UserAgentInterceptor
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * 拦截器 Module
 *
 */
internal val interceptorModule = DI.Module(name = "ApiModuleInterceptorModule") {
    // Each interceptor is bound as a singleton, so the container builds it lazily on first request
    // and hands that same instance to every client that injects it. Any state an interceptor holds
    // is therefore shared. Binding one of these types a second time throws unless overriding is
    // allowed.
    bind<TokenInterceptor>() with singleton {
        createInstance(directDI, TokenInterceptor::class)
    }
    bind<AppVersionInterceptor>() with singleton {
        createInstance(directDI, AppVersionInterceptor::class)
    }
    bind<PlatformInterceptor>() with singleton {
        createInstance(directDI, PlatformInterceptor::class)
    }
    bind<PlatformVersionInterceptor>() with singleton {
        createInstance(directDI, PlatformVersionInterceptor::class)
    }
    bind<LocaleInterceptor>() with singleton {
        createInstance(directDI, LocaleInterceptor::class)
    }
    bind<PostmanMockInterceptor>() with singleton {
        createInstance(directDI, PostmanMockInterceptor::class)
    }
    bind<UTF8Interceptor>() with singleton {
        createInstance(directDI, UTF8Interceptor::class)
    }
    bind<UserAgentInterceptor>() with singleton {
        createInstance(directDI, UserAgentInterceptor::class)
    }
}
