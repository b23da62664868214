/*
 * Phone helpers: one opens the dialer for a number, and the other reformats a number into a
 * prefixed string grouped by spaces.
 */
package io.devlight.core.platform.toolbox.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.telephony.PhoneNumberUtils

interface PhoneUtil {
    companion object {
        /**
         * Returns false for a null number or a device without telephony. Otherwise it returns
         * true, even if starting the dialer threw, because those exceptions are only printed.
         * ACTION_DIAL only fills in the dialer and places no call.
         */
        fun callTo(context: Context, number: CharSequence?): Boolean {
            if (number == null) {
                return false
            }
            if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                return false
            }
            val digits =
                PhoneNumberUtils.stripSeparators(number.toString()).replace("\\D+".toRegex(), "")
            try {
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:$digits")
                context.startActivity(callIntent)
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        /**
         * Keeps only digits and prepends digitPrefix unless the digits already start with it.
         * Empty input returns an empty string.
         */
        fun getPhoneNumberFormatted(input: String, digitPrefix: String, addPlus: Boolean = true): CharSequence {

            val sb = StringBuilder()
            val source =
                input

            if (!source.isNullOrEmpty()) {
                sb.append(source.replace("\\D+".toRegex(), ""))
                if (!sb.startsWith(digitPrefix)) {
                    sb.insert(0, digitPrefix)
                }

                if (addPlus) {
                    sb.insert(0, "+")
                }

                /*+XXX XX XXX XXXX*/
                val firstSpacePos = if (addPlus) 4 else 3
                val secondSpacePos = if (addPlus) 7 else 6
                val thirdSpacePos = if (addPlus) 11 else 10
                // Each position already counts the spaces inserted before it. Example: "(050)
                // 123-4567" with prefix "38" and a plus becomes "+380501234567", then "+380 50 123
                // 4567". Shorter numbers get fewer spaces.
                if (sb.length > firstSpacePos) {
                    sb.insert(firstSpacePos, " ")
                }
                if (sb.length > secondSpacePos) {
                    sb.insert(secondSpacePos, " ")
                }
                if (sb.length > thirdSpacePos) {
                    sb.insert(thirdSpacePos, " ")
                }
            }

            return sb.toString()
        }
    }
}
