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
 * Its process bears the package's name, as on a device (Robolectric leaves it unnamed, and WorkManager then takes the
 * process for a secondary one and runs no work).
 */
class DeviceStartApplication : io.devlight.Application() {

    override fun onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
        applicationInfo.processName = packageName
        // The app declares SCHEDULE_EXACT_ALARM, which Android 12 and 13 grant at install: its start sets the reminder and asks nothing
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // A device's connected network has internet and is validated (WorkManager's network constraint asks for it)
        getSystemService(android.net.ConnectivityManager::class.java)!!.run {
            shadowOf(getNetworkCapabilities(activeNetwork)).run {
                addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
                addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        }
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        // Each process has its own WorkManager; androidx.startup makes one a JVM, for the first test's app
        if (androidx.work.impl.WorkManagerImpl.getInstance()?.applicationContext !== applicationContext) {
            androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
            androidx.work.impl.WorkManagerImpl.setDelegate(null)
            androidx.work.WorkManager.initialize(this, androidx.work.Configuration.Builder().build())
        }
        super.onCreate()
    }
}
