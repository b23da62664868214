package io.devlight.ecom.impl.di

import io.devlight.core.platform.base.BaseActivity
import io.devlight.ecom.EcomManager
import io.devlight.ecom.EcomResultListener
import io.devlight.ecom.impl.EcomManagerImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.factory
import org.kodein.di.with

val ecomModule = DI.Module("ecomModule") {
    // factory creates a new manager for each (activity, listener) argument pair request;
    // nothing is cached, so the activity and listener are not held by the container.
    bind<EcomManager>() with factory { (baseActivity, ecomResultListener): Pair<BaseActivity<*, *, *>, EcomResultListener> ->
        EcomManagerImpl(
            baseActivity,
            ecomResultListener,
            instance(tag = "LANGUAGE")
        )
    }
}
