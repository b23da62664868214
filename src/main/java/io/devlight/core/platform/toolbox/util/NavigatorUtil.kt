/*
 * Launches navigation to a coordinate in an external app. startNavigation maps a Direct value to
 * one of the NavigatorDataInterface companion objects (Google Maps, Waze, Yandex Maps, Yandex
 * Navi), or to an anonymous generic geo: handler when no value is given. It then asks that object
 * to build and start either its direction intent or its navigator intent. When no activity handles
 * the intent, the shared helper opens the market details page for the app's package. Any other
 * exception reaching startNavigation ends in an error toast. The geo query helpers list the apps
 * able to open a geo URI.
 */
package io.devlight.core.platform.toolbox.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import io.devlight.core.platform.extension.getToast

interface NavigatorUtil {
    companion object {

        /**
         * Only reached from the catch in startNavigation; it passes a fixed error message to the
         * getToast extension.
         */
        private fun startNavigationFallback() {
            "Error During Running Navigator".getToast()
        }

        fun getGeoIntentResolveInfoList(context: Context): List<ResolveInfo> {
            val packageManager = context.packageManager
            // The dummy geo: location only serves as a probe, so the result is every activity that
            // can view a geo URI, whatever point is given.
            val testIntent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0, 0?q=" + Uri.encode("0, 0")))
            return packageManager.queryIntentActivities(testIntent, 0)
        }

        fun getGeoResolveInfoForPackageName(
            context: Context,
            packageName: String?
        ): ResolveInfo? {

            // Returns the first handler whose package equals packageName, or null when none
            // matches, including when packageName is null.
            return getGeoIntentResolveInfoList(context)
                    .firstOrNull { resolveInfo ->
                        packageName == resolveInfo.activityInfo.packageName
                    }
        }

        fun startNavigation(
            context: Context,
            latitude: Double,
            longitude: Double,
            direct: Direct? = Direct.GOOGLE_MAPS,
            preferDirectNavigation: Boolean = true
        ) {
            // A null direct selects the anonymous fallback, whose own direct is null, so a missing
            // geo handler is not redirected to the store.
            val ndi = when (direct) {
                Direct.GOOGLE_MAPS -> GoogleMaps.Companion
                Direct.WAZE -> Waze.Companion
                Direct.YANDEX_MAPS -> Yandex.Maps.Companion
                Direct.YANDEX_NAVI -> Yandex.Navi.Companion
                else -> object : NavigatorDataInterface {
                    override val direct: Direct? = null

                    override fun getDirectionIntent(latitude: Double, longitude: Double): Intent =
                        Intent(Intent.ACTION_VIEW,
                            Uri.parse("geo:" + latitude.toBigDecimal() + ", " + longitude.toBigDecimal() + "?q=" + Uri.encode("" + latitude.toBigDecimal() + ", " + longitude.toBigDecimal())))
                }
            }

            // preferDirectNavigation chooses getDirectionIntent over getNavigatorIntent, and for
            // Waze and both Yandex apps these build the same intent. An ActivityNotFoundException
            // from opening the store page also lands in this catch.
            try {
                if (preferDirectNavigation)
                    ndi.startDirectNavigation(context, latitude, longitude)
                else
                    ndi.startNavigation(context, latitude, longitude)
            } catch (e: Exception) {
                startNavigationFallback()
            }
        }
    }

    /** <b>Идентификатор описывающий основные данные (данные наиболее
     * приоритетного приложения), для определения направления,
     * в зависимости от настроек, открывает Google Maps</b>*/
    enum class Direct(val fallbackName: String,
                      val packageName: String?,
                      val isPredefined: Boolean = true) {
        GOOGLE_MAPS("Maps", "com.google.android.apps.maps", true),
        WAZE("Waze", "com.waze", true),
        YANDEX_MAPS("Yandex.Maps", "ru.yandex.yandexmaps", false),
        YANDEX_NAVI("Yandex.Navi", "ru.yandex.yandexnavi", false);

        companion object {
            /**
             * Every constant has a non-null package, so a null or unknown name yields null.
             */
            fun findDirectNavigationByPackageName(packageName: String?): Direct? =
                values().find { direct -> direct.packageName == packageName }
        }
    }

    /**
     * Implementers supply direct and the direction intent. The navigator intent defaults to a geo:
     * view that also carries the coordinates as its query.
     */
    interface NavigatorDataInterface {
        val direct: Direct?

        fun getNavigatorIntent(latitude: Double, longitude: Double): Intent =
            Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + latitude.toBigDecimal() + ", " + longitude.toBigDecimal() + "?q=" + Uri.encode("" + latitude.toBigDecimal() + ", " + longitude.toBigDecimal())))

        fun getDirectionIntent(latitude: Double, longitude: Double): Intent

        fun startNavigation(context: Context, latitude: Double, longitude: Double) {
            val navigatorDataIntent = getNavigatorIntent(latitude, longitude)
            navigatorDataIntent.tryStartIntentOrRedirectToPlayMarket(context)
        }

        fun startDirectNavigation(context: Context, latitude: Double, longitude: Double) {
            val navigatorDataIntent = getDirectionIntent(latitude, longitude)
            navigatorDataIntent.tryStartIntentOrRedirectToPlayMarket(context)
        }

        // <editor-fold defaultstate="collapsed" desc="Helper">
        private fun Intent.tryStartIntentOrRedirectToPlayMarket(context: Context) {
            try {
                context.startActivity(this)
            } catch (e: ActivityNotFoundException) {
                direct?.packageName?.let {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$it")))
                }
            }
        }
        // </editor-fold>
    }

    interface GoogleMaps {
        companion object : NavigatorDataInterface {
            enum class Avoid(val key: String) { TOLLS("t"), HIGHWAYS("h"), FERRIES("g") }
            enum class Mode(val key: String) { DRIVING("d"), WALKING("w"), BICYCLING("b") }

            /**
             * getNavigatorIntent is pinned to the Google Maps package, so it falls through to the
             * store when that app is absent. getDirectionIntent is an http maps URL with no
             * package, so any app that handles it may open.
             */
            override val direct: Direct = Direct.GOOGLE_MAPS

            override fun getNavigatorIntent(latitude: Double, longitude: Double): Intent =
                Intent(Intent.ACTION_VIEW,
                    Uri.parse("google.navigation:q=${latitude.toBigDecimal()}, ${longitude.toBigDecimal()}")).setPackage("com.google.android.apps.maps")

            override fun getDirectionIntent(latitude: Double, longitude: Double): Intent =
                Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?daddr=$latitude,$longitude")
                    )
        }
    }

    interface Waze {
        companion object : NavigatorDataInterface {
            /**
             * Both intents are the same Waze link pinned to the Waze package.
             */
            override val direct = Direct.WAZE

            override fun getNavigatorIntent(latitude: Double, longitude: Double): Intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://waze.com/ul?ll=" + latitude.toBigDecimal() + "," + longitude.toBigDecimal() + "&navigate=yes")).setPackage("com.waze")

            override fun getDirectionIntent(latitude: Double, longitude: Double): Intent =
                    getNavigatorIntent(latitude, longitude)
        }
    }

    interface Yandex {
        interface Maps {
            companion object : NavigatorDataInterface {
                override val direct: Direct = Direct.YANDEX_MAPS

                /**
                 * Uses an app-specific action with the destination in the lat_to and lon_to
                 * extras, pinned to the Yandex Maps package.
                 */
                override fun getNavigatorIntent(latitude: Double, longitude: Double): Intent =
                    Intent("ru.yandex.yandexmaps.action.BUILD_ROUTE_ON_MAP").setPackage("ru.yandex.yandexmaps").apply {
                        putExtra("lat_to", latitude)
                        putExtra("lon_to", longitude)
                    }

                override fun getDirectionIntent(latitude: Double, longitude: Double): Intent =
                        getNavigatorIntent(latitude, longitude)
            }
        }

        interface Navi {
            companion object : NavigatorDataInterface {
                override val direct: Direct = Direct.YANDEX_NAVI

                /**
                 * Same scheme as Yandex.Maps, with its own action and package.
                 */
                override fun getNavigatorIntent(latitude: Double, longitude: Double): Intent =
                        Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP").setPackage("ru.yandex.yandexnavi").apply {
                            putExtra("lat_to", latitude)
                            putExtra("lon_to", longitude)
                        }

                override fun getDirectionIntent(latitude: Double, longitude: Double): Intent =
                        getNavigatorIntent(latitude, longitude)
            }
        }
    }
}
