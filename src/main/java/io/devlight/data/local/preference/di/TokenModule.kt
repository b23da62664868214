/*
 * Exposes the access and refresh tokens as Kodein-bound string proxies under the tags TOKEN and
 * REFRESH_TOKEN. For each tag, one mutable singleton is bound, and the read-only Proxy binding
 * returns that same singleton, so readers and writers share one instance. The second module
 * redeclares both tags.
 */
package io.devlight.data.local.preference.di

import io.devlight.core.common.proxy.MutableProxy
import io.devlight.core.common.proxy.Proxy
import io.devlight.data.local.source.UserLocalSource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

val tokenModule = DI.Module(name = "tokenModule") {

    bind<MutableProxy<String>>(tag = "TOKEN") with singleton {
        val source: UserLocalSource = instance()
        // Each get queries the local source afresh, and a missing token reads as an empty string,
        // while set forwards straight to saveToken.
        MutableProxy<String>(
            get = { source.getToken().orEmpty() },
            set = source::saveToken
        )
    }
    // The provider re-resolves the tagged singleton on every request, so no second proxy is ever
    // created.
    bind<Proxy<String>>(tag = "TOKEN") with provider {
        instance<MutableProxy<String>>(tag = "TOKEN")
    }

    bind<MutableProxy<String>>(tag = "REFRESH_TOKEN") with singleton {
        val source: UserLocalSource = instance()
        MutableProxy<String>(
            get = { source.getRefreshToken().orEmpty() },
            set = source::saveRefreshToken
        )
    }
    bind<Proxy<String>>(tag = "REFRESH_TOKEN") with provider {
        instance<MutableProxy<String>>(tag = "REFRESH_TOKEN")
    }
}

// Token proxies that always read an empty string and ignore saved values.
val emptyTokenModule = DI.Module(name = "emptyTokenModule", allowSilentOverride = true) {
    // allowSilentOverride lets these same-tag bindings replace existing ones without an explicit
    // override flag.
    bind<MutableProxy<String>>(tag = "TOKEN") with singleton {
        val source: UserLocalSource = instance()
        MutableProxy<String>(
            get = { "" },
            set = { }
        )
    }
    bind<Proxy<String>>(tag = "TOKEN") with provider {
        instance<MutableProxy<String>>(tag = "TOKEN")
    }

    bind<MutableProxy<String>>(tag = "REFRESH_TOKEN") with singleton {
        val source: UserLocalSource = instance()
        MutableProxy<String>(
            get = { "" },
            set = { }
        )
    }
    bind<Proxy<String>>(tag = "REFRESH_TOKEN") with provider {
        instance<MutableProxy<String>>(tag = "REFRESH_TOKEN")
    }
}
