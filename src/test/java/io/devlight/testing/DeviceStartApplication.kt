package io.devlight.testing

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app's Application, started as a device starts it: a device creates the manifest's content providers (the
 * Facebook SDK's, androidx.startup's for WorkManager and the process lifecycle) before Application.onCreate;
 * Robolectric only when they are first queried. Named in robolectric.properties. The host has no Google Play services:
 * binding to its advertising id service fails at once, as on a device without them (the SDKs wait on it otherwise).
 */
class DeviceStartApplication : io.devlight.Application() {

    override fun onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        super.onCreate()
    }
}
