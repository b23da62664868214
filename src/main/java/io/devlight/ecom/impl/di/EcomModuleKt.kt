package io.devlight.ecom.impl.di

import io.devlight.core.platform.base.BaseActivity
import io.devlight.ecom.EcomManager
import io.devlight.ecom.EcomResultListener
import io.devlight.ecom.impl.EcomManagerImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.multiton
import org.kodein.di.with

val ecomModule = DI.Module("ecomModule") {
    // multiton caches one manager per distinct (activity, listener) argument pair; repeated
    // requests with the same pair share it.
    bind<EcomManager>() with multiton { (baseActivity, ecomResultListener): Pair<BaseActivity<*, *, *>, EcomResultListener> ->
        EcomManagerImpl(
            baseActivity,
            ecomResultListener,
            instance(tag = "LANGUAGE")
        )
    }
}
