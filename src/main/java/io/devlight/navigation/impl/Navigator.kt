/*
 * Builds intents for the app's general screens and starts them. Each open method asks
 * getInternalIntent for an intent by a screen-name string, adds flags and extras, and hands the
 * intent with the context to handleActivityNotFoundException. openMain and the two parseOpenMain
 * methods form a pair, and the parse side reads back the same extra keys that the open side
 * writes. open runs a caller's lambda with this navigator as receiver, so several calls can be
 * grouped. Apart from packageName, no state is held between calls.
 */
package io.devlight.navigation.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import io.devlight.core.common.extension.addFlag
import io.devlight.model.loyalty.LoyaltyCardModel
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.navigation.Navigable

internal class Navigator(override val packageName: String) : Navigable {

    override fun openSplash(context: Context) {
        val intent = getInternalIntent("SPLASH").apply {
            // NEW_TASK together with CLEAR_TASK makes Android clear any existing task before the
            // splash starts, so back navigation cannot return to earlier screens; the addFlag
            // extension combines the three flags into one value.
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }

        handleActivityNotFoundException(context, intent)
    }

    override fun openConsultationFeedback(context: Context, consultationOrderModel: ConsultationOrderDetailModel) {
        val intent = getInternalIntent("CONSULTATION_FEEDBACK").apply {
            putExtra("EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER", consultationOrderModel)
        }

        handleActivityNotFoundException(context, intent)
    }

    override fun openConsultationReview(context: Context, consultationOrderModel: ConsultationOrderDetailModel) {
        val intent = getInternalIntent("CONSULTATION_REVIEW").apply {
            putExtra("EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER", consultationOrderModel)
        }

        handleActivityNotFoundException(context, intent)
    }

    override fun openConsultationReviewThank(context: Context) {
        val intent = getInternalIntent("CONSULTATION_REVIEW_THANK")

        handleActivityNotFoundException(context, intent)
    }

    override fun openConsultationInstruction(context: Context) {
        val intent = getInternalIntent("CONSULTATION_INSTRUCTION")

        handleActivityNotFoundException(context, intent)
    }

    override fun openAuth(
        context: Context,
        skipSplash: Boolean,
        lockOnCreateNewPasswordLogin: String?,
        pendingWebDeepLinkUrl: String?,
        options: Bundle?
    ) {
        val intent = getInternalIntent("AUTH").apply {
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            putExtra("EXTRA_KEY_AUTH_SKIP_SPLASH", skipSplash)
            // Both nullable strings are written even when null, so the receiver reads null for a
            // missing value and never gets a leftover one.
            putExtra("EXTRA_KEY_AUTH_LOCK_ON_CREATE_NEW_PASSWORD_LOGIN", lockOnCreateNewPasswordLogin)
            putExtra("EXTRA_KEY_AUTH_PENDING_WEB_URL", pendingWebDeepLinkUrl)
        }

        // options is passed by name as bundle, so it reaches handleActivityNotFoundException while
        // the parameters between keep their defaults.
        handleActivityNotFoundException(context, intent, bundle = options)
    }

    @Suppress("DuplicatedCode")
    override fun openMain(context: Context, tab: Navigable.MainTab?, loyaltyCardModel: LoyaltyCardModel?) {
        val intent = getInternalIntent("MAIN").apply {
            // Unlike openSplash and openAuth, CLEAR_TASK is not added, so the task is kept and
            // only activities above an already running main screen are cleared.
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
            )

            // Each extra is added only when non-null, so the matching parse method below returns
            // null for a tab or card that was not given.
            tab?.let {
                putExtra("EXTRA_KEY_MAIN_TAB", tab)
            }

            loyaltyCardModel?.let {
                putExtra("EXTRA_KEY_LOYALTY_CARD_MODEL", loyaltyCardModel)
            }
        }

        handleActivityNotFoundException(context, intent)
    }

    override fun openLoyalty(context: Context) {
        val intent = getInternalIntent("LOYALTY")

        handleActivityNotFoundException(context, intent)
    }

    override fun parseOpenMainIntentInitialTab(intent: Intent): Navigable.MainTab? {
        val serializable = intent.getSerializableExtra("EXTRA_KEY_MAIN_TAB")
        // getSerializableExtra gives null for a missing key, and the type check also turns a value
        // of another type into null; for example, an intent from openMain(ctx, null, null) yields
        // null here.
        return if (serializable is Navigable.MainTab) serializable else null
    }

    override fun parseOpenMainIntentLoyaltyModel(intent: Intent): LoyaltyCardModel? {
        // Same pattern as the tab: an absent extra or a parcelable of another type comes back as
        // null.
        val parcelable = intent.getParcelableExtra<Parcelable>("EXTRA_KEY_LOYALTY_CARD_MODEL")
        return if (parcelable is LoyaltyCardModel) parcelable else null
    }

    override fun openSignUpProfile(context: Context) {
        val intent = getInternalIntent("SIGN_UP_PROFILE")

        handleActivityNotFoundException(context, intent)
    }

    override fun openTermsAndConditions(context: Context) {
        val intent = getInternalIntent("TAC")

        handleActivityNotFoundException(context, intent)
    }

    override fun openWebView(context: Context, url: String) {
        val intent = getInternalIntent("WEBVIEW").apply {
            putExtra("EXTRA_KEY_WEB_VIEW_URL", url)
        }

        handleActivityNotFoundException(context, intent)
    }

    override fun openUpdateApp(context: Context) {
        val intent = getInternalIntent("UPDATE_APP")

        handleActivityNotFoundException(context, intent)
    }

    /**
     * Calls builder with this navigator as receiver and context as argument; for example,
     * open(ctx) { openLoyalty(it) } runs openLoyalty(ctx).
     */
    override fun open(context: Context, builder: Navigable.(Context) -> Unit) = builder.invoke(this, context)
}
