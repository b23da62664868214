/*
 * Animation durations, a shake offset and groups of Android runtime permission names, all
 * collected in one place for shared use. Each duration is read from an integer resource the first
 * time it is used, turned into a Long and then reused. This means the app context held by
 * CorePlatformApp must be ready before any of these values is first read. Permission groups that
 * are asked for together are arrays, while single permissions are compile-time String constants.
 */
package io.devlight.core.platform

import io.devlight.core.platform.app.CorePlatformApp

object Constant {
    object Anim {
        object Duration {
            /**
             * Resources are read through CorePlatformApp.appContext on first access, so reading
             * this earlier fails; the Long result is cached by lazy for later reads.
             */
            val MIN by lazy { CorePlatformApp.appContext.resources.getInteger(R.integer.animation_duration_min).toLong() }

            val PRIMARY by lazy { CorePlatformApp.appContext.resources.getInteger(R.integer.animation_duration_primary).toLong() }

            val SECONDARY by lazy { CorePlatformApp.appContext.resources.getInteger(R.integer.animation_duration_secondary).toLong() }

            val SHORT by lazy { CorePlatformApp.appContext.resources.getInteger(R.integer.animation_duration_short).toLong() }

            val MEDIUM by lazy { CorePlatformApp.appContext.resources.getInteger(R.integer.animation_duration_medium).toLong() }

            val LONG by lazy { CorePlatformApp.appContext.resources.getInteger(R.integer.animation_duration_long).toLong() }

            val LONG_SECONDARY by lazy { CorePlatformApp.appContext.resources.getInteger(R.integer.animation_duration_long_secondary).toLong() }
        }
    }

    object Other {
        /**
         * Time in milliseconds, so a second back press counts as an exit only within 2 seconds.
         */
        const val DOUBLE_PRESS_EXIT_DURATION = 2000L
        /**
         * Turns 6 dp into pixels using the screen density, for example 6 × 2.0 = 12 px at density
         * 2.0; it is computed once and then cached.
         */
        val SHAKE_OFFSET_X by lazy { 6f * CorePlatformApp.appContext.resources.displayMetrics.density }
    }

    object RuntimePermission {
        /**
         * Camera and both storage permissions are grouped so that media screens can request them
         * in one call.
         */
        val MEDIA = arrayOf(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        val CAMERA = arrayOf(android.Manifest.permission.CAMERA)

        val LOCATION = arrayOf(
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        )

        val SMS = arrayOf(
            android.Manifest.permission.READ_SMS,
            android.Manifest.permission.RECEIVE_SMS
        )

        /**
         * Single permission strings are const because they need no array; request code that
         * expects an array must wrap them.
         */
        const val CALL_PHONE = android.Manifest.permission.CALL_PHONE
        const val PHONE_CONTACTS = android.Manifest.permission.READ_CONTACTS
        const val ACCESS_FINE_LOCATION = android.Manifest.permission.ACCESS_FINE_LOCATION
        const val ACCESS_COARSE_LOCATION = android.Manifest.permission.ACCESS_COARSE_LOCATION

        object Storage {
            /**
             * ALL holds read and write together, while READ and WRITE below allow asking for just
             * one of them.
             */
            val ALL = arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            val READ = arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            val WRITE = arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
