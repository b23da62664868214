/*
 * Declares the app-wide navigation contract for splash, auth, the main screen, web view, loyalty
 * and consultation screens. openMain is paired with two parse functions that read its tab and
 * loyalty card back from an Intent. The companion holds the extra keys for these screens.
 */
package io.devlight.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.devlight.model.loyalty.LoyaltyCardModel
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.navigation.base.BaseNavigable

interface Navigable : BaseNavigable<Navigable> {
    /**
     * The builder is a function type with Navigable as its receiver, so inside the lambda the open
     * methods can be called without a qualifier.
     */
    override fun open(context: Context, builder: Navigable.(Context) -> Unit)

    fun openSplash(context: Context)
    /**
     * Every parameter except context has a default, so openAuth(context) uses skipSplash = true
     * and no lock login, deep link or options.
     */
    fun openAuth(
        context: Context,
        skipSplash: Boolean = true,
        lockOnCreateNewPasswordLogin: String? = null,
        pendingWebDeepLinkUrl: String? = null,
        options: Bundle? = null
    )

    fun openMain(context: Context, tab: MainTab? = null, loyaltyCardModel: LoyaltyCardModel? = null)
    /**
     * Returns a nullable tab, so callers must handle an Intent that carries no tab.
     */
    fun parseOpenMainIntentInitialTab(intent: Intent): MainTab?
    fun parseOpenMainIntentLoyaltyModel(intent: Intent): LoyaltyCardModel?

    fun openSignUpProfile(context: Context)
    fun openTermsAndConditions(context: Context)
    fun openLoyalty(context: Context)
    fun openWebView(context: Context, url: String)
    fun openUpdateApp(context: Context)
    fun openConsultationInstruction(context: Context)
    fun openConsultationFeedback(context: Context, consultationOrderModel: ConsultationOrderDetailModel)
    fun openConsultationReview(context: Context, consultationOrderModel: ConsultationOrderDetailModel)
    fun openConsultationReviewThank(context: Context)

    enum class MainTab {
        MAIN,
        MAIN_PHARMACY,
        MAIN_PHARMACY_CART,
        APPOINTMENT,
        PROFILE
    }

    companion object {
        const val EXTRA_KEY_AUTH_SKIP_SPLASH = "EXTRA_KEY_AUTH_SKIP_SPLASH"
        const val EXTRA_KEY_MAIN_TAB = "EXTRA_KEY_MAIN_TAB"
        const val EXTRA_KEY_WEB_VIEW_URL = "EXTRA_KEY_WEB_VIEW_URL"
        const val EXTRA_KEY_AUTH_LOCK_ON_CREATE_NEW_PASSWORD_LOGIN = "EXTRA_KEY_AUTH_LOCK_ON_CREATE_NEW_PASSWORD_LOGIN"
        /**
         * The constant's name differs from its string value, so code must always refer to the
         * constant and not rebuild the key from its name.
         */
        const val EXTRA_KEY_AUTH_PENDING_WEB_DEEP_LINK_URL = "EXTRA_KEY_AUTH_PENDING_WEB_URL"
        const val EXTRA_KEY_LOYALTY_CARD_MODEL = "EXTRA_KEY_LOYALTY_CARD_MODEL"
    }
}
