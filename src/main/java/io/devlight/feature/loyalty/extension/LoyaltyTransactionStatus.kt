/*
 * Maps each loyalty transaction status to a display label and a display color, both read as
 * resources from the caller's Context. The two functions cover the same four statuses, so a screen
 * can show a status with matching text and color.
 */
package io.devlight.feature.loyalty.extension

import android.content.Context
import androidx.annotation.ColorInt
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.feature.loyalty.R
import io.devlight.model.loyalty.transaction.LoyaltyTransactionStatus

/**
 * This when is an expression with no else branch, so adding a status to the enum stops compilation
 * here until it gets a string.
 */
fun LoyaltyTransactionStatus.getStatusName(context: Context): String =
    when (this) {
        LoyaltyTransactionStatus.EXPECTING -> context.getString(R.string.loyalty_transaction_status_expecting)
        LoyaltyTransactionStatus.CREDITED -> context.getString(R.string.loyalty_transaction_status_credited)
        LoyaltyTransactionStatus.DEBITED -> context.getString(R.string.loyalty_transaction_status_debited)
        LoyaltyTransactionStatus.EXPIRED -> context.getString(R.string.loyalty_transaction_status_expired)
    }

/**
 * Same rule as the label: every new status also needs a color branch here.
 */
@ColorInt
fun LoyaltyTransactionStatus.getStatusColor(context: Context): Int =
    when (this) {
        LoyaltyTransactionStatus.EXPECTING -> context.getColorCompat(R.color.loyalty_transaction_status_expecting)
        LoyaltyTransactionStatus.CREDITED -> context.getColorCompat(R.color.loyalty_transaction_status_credited)
        LoyaltyTransactionStatus.DEBITED -> context.getColorCompat(R.color.loyalty_transaction_status_debited)
        LoyaltyTransactionStatus.EXPIRED -> context.getColorCompat(R.color.loyalty_transaction_status_expired)
    }
