/*
 * Connects a host activity to the payment SDK. It launches the SDK's card-saving and token-payment
 * screens for a result, then turns those results into EcomResultListener callbacks. Construction
 * sets the SDK language and a style built from the activity's theme attributes, then registers
 * this object with the activity's result listeners. A typical path is addCard, then
 * onEcomCardAdded with a token and mask, then payWithToken with those values, then
 * onEcomPayWithTokenSuccess once the returned bill is marked paid. The references to the activity
 * and the listener are weak, and so is the activity's reference to this object, so the caller must
 * keep this instance strongly referenced for results to arrive.
 */
package io.devlight.ecom.impl

import android.app.Activity
import android.content.Intent

import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.data.Bill
import com.velvetec.ecomsdk.data.SaveCardParams
import com.velvetec.ecomsdk.data.TokenPaymentParams
import com.velvetec.ecomsdk.data.style.AppStyle
import com.velvetec.ecomsdk.data.style.BlockTitleTextStyle
import com.velvetec.ecomsdk.data.style.ButtonStyle
import com.velvetec.ecomsdk.data.style.DialogStyle
import com.velvetec.ecomsdk.data.style.EditTextStyle
import com.velvetec.ecomsdk.data.style.TextStyle
import com.velvetec.ecomsdk.ui.savecard.PreauthCardActivity
import com.velvetec.ecomsdk.ui.token.payment.TokenPaymentActivity

import io.devlight.core.common.language.Language
import io.devlight.core.common.proxy.Proxy
import io.devlight.core.platform.base.ActivityResultListener
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.getAttribute
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.ecom.EcomManager
import io.devlight.ecom.EcomResultListener

import java.lang.ref.WeakReference

class EcomManagerImpl constructor(
    activity: BaseActivity<*, *, *>,
    listener: EcomResultListener,
    private val language : Proxy<Language>
) : EcomManager, ActivityResultListener {

    /**
     * Weak so this manager does not keep a finished activity alive; once the activity is
     * collected, addCard and payWithToken return without doing anything.
     */
    private val activityRef: WeakReference<BaseActivity<*, *, *>> = WeakReference(activity)
    /**
     * Also weak; if the listener has been collected, results are dropped with no error.
     */
    private val listenerRef: WeakReference<EcomResultListener> = WeakReference(listener)

    /**
     * Language and style are set before registering. The style lookups need the activity, which
     * the constructor parameter still holds strongly here, so configureEcomStyle does not hit its
     * early return.
     */
    init {
        setEcomLanguage()
        configureEcomStyle()
        // Registered weakly, so the activity does not keep this manager alive; if nothing else
        // holds it, results stop being delivered once it is collected.
        activity.onActivityResultListeners.add(WeakReference(this))
    }

    override fun addCard() {

        val activity = activityRef.get() ?: return

        // Reapplied on every launch so that a language changed since construction takes effect;
        // the style, by contrast, is set only once, in init.
        setEcomLanguage()

        val saveCardParams = SaveCardParams(
            PAYEE_ID,
            null,
            null
        )

        // The result comes back through onActivityResult under ADD_CARD_REQUEST_CODE.
        PreauthCardActivity.performTransaction(activity, ADD_CARD_REQUEST_CODE, saveCardParams)
    }

    override fun payWithToken(billNumber: String, billAmount: Double, cardToken: String, cardMask : String) {

        val activity = activityRef.get() ?: return

        setEcomLanguage()

        // The currency is fixed to "UAH". The amount, mask and token come from the caller, and the
        // mask and token are the ones onEcomCardAdded delivers after addCard.
        val tokenPaymentParams = TokenPaymentParams(
            PAYEE_ID,
            billNumber,
            false,
            "UAH",
            null,
            null,
            null,
            null,
            null,
            billAmount, // pass your bill amount here
            cardMask, // cardMask can be obtained with SaveCardParams request
            cardToken, // cardToken can be obtained with SaveCardParams request
            null
        )

        // The result comes back under PAY_WITH_TOKEN_REQUEST_CODE.
        TokenPaymentActivity.performTransaction(activity, PAY_WITH_TOKEN_REQUEST_CODE, tokenPaymentParams)
    }

    /**
     * Request codes not matched here are ignored, so results meant for other listeners pass
     * through. A result other than RESULT_OK or a missing bill ends with no callback, because the
     * listener has no failure method.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            ADD_CARD_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The SDK returns its outcome as a serializable Bill under the "BILL" extra; a
                    // null intent, null extras or a missing key all give null and return early.
                    val bill = data?.extras?.getSerializable("BILL") as Bill? ?: return
                    // The bill's token and cardMask are the values a later payWithToken call
                    // needs.
                    listenerRef.get()?.onEcomCardAdded(bill.token, bill.cardMask )
                }
            }
            PAY_WITH_TOKEN_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val bill = data?.extras?.getSerializable("BILL") as Bill? ?: return
                    // RESULT_OK alone does not count as success; the status must equal "PAYED"
                    // exactly, so a RESULT_OK bill with any other status produces no callback.
                    if (bill.status == BILL_STATUS_PAYED) {
                        listenerRef.get()?.onEcomPayWithTokenSuccess()
                    }
                }
            }
        }
    }

    /**
     * Builds one AppStyle from the host theme and hands it to the SDK; it runs only from init, so
     * a later theme change is not picked up.
     */
    private fun configureEcomStyle() {
        val appStyle = AppStyle()

        val activity = this.activityRef.get() ?: return

        appStyle.background = activity.getAttributeColor(R.attr._color_background)

        val buttonStyle = ButtonStyle()
        buttonStyle.textColor = activity.getAttributeColor(R.attr._color_txt_inverse)
        buttonStyle.textColorPressed = activity.getAttributeColor(R.attr._color_txt_inverse_secondary)
        buttonStyle.backgroundColor = activity.getAttributeColor(R.attr._color_primary)
        buttonStyle.backgroundColorPressed = activity.getAttributeColor(R.attr._color_primary_disabled)
        // Every font and the corner radius are read with !!, so the activity's theme must define
        // these attributes or construction throws a NullPointerException.
        buttonStyle.textFont = activity.getAttribute(R.attr._font_primary_regular)?.resourceId!!
        // The corner radius is resolved against the activity's display metrics, so it follows the
        // screen density.
        buttonStyle.cornerRadius = activity.getAttribute(R.attr._dimen_btn_corner_radius)?.getDimension(activity.resources.displayMetrics)!!
        appStyle.buttonStyle = buttonStyle

        val editTextStyle = EditTextStyle()
        editTextStyle.textColor = activity.getAttributeColor(R.attr._color_txt)
        editTextStyle.hintTextColor = activity.getAttributeColor(R.attr._color_txt_hint)
        editTextStyle.errorTextColor = activity.getAttributeColor(R.attr._color_txt_error)
        editTextStyle.textFont = activity.getAttribute(R.attr._font_primary_regular)?.resourceId!!
        appStyle.editTextStyle = editTextStyle

        // From here on, every text element uses the same _font_primary_regular font and differs
        // only in text and background colours.
        val blockTitleTextStyle = BlockTitleTextStyle()
        blockTitleTextStyle.font = activity.getAttribute(R.attr._font_primary_regular)?.resourceId!!
        blockTitleTextStyle.textColor = activity.getAttributeColor(R.attr._color_txt_hint_secondary)
        blockTitleTextStyle.backgroundColor = activity.getAttributeColor(R.attr._color_background_secondary)
        appStyle.blockTitleTextStyle = blockTitleTextStyle

        val fingerprintStyle = TextStyle()
        fingerprintStyle.font = activity.getAttribute(R.attr._font_primary_regular)?.resourceId!!
        fingerprintStyle.textColor = activity.getAttributeColor(R.attr._color_txt)
        appStyle.fingerprintButton = fingerprintStyle

        val descriptionStyle = TextStyle()
        descriptionStyle.font = activity.getAttribute(R.attr._font_primary_regular)?.resourceId!!
        descriptionStyle.textColor = activity.getAttributeColor(R.attr._color_txt)
        appStyle.descriptionTextStyle = descriptionStyle

        val titleStyle = TextStyle()
        titleStyle.font = activity.getAttribute(R.attr._font_primary_regular)?.resourceId!!
        titleStyle.textColor = activity.getAttributeColor(R.attr._color_txt)
        appStyle.titleTextStyle = titleStyle

        val additionalInfoTextStyle = TextStyle()
        additionalInfoTextStyle.font = activity.getAttribute(R.attr._font_primary_regular)?.resourceId!!
        additionalInfoTextStyle.textColor = activity.getAttributeColor(R.attr._color_txt_hint_secondary)
        appStyle.additionalInfoTextStyle = additionalInfoTextStyle

        // The dialog's title, description and button styles are grouped into one DialogStyle
        // before it is attached to appStyle.
        val dialogStyle = DialogStyle()

        val dialogTitleStyle = TextStyle()
        dialogTitleStyle.font = activity.getAttribute(R.attr._font_primary_regular)?.resourceId!!
        dialogTitleStyle.textColor = activity.getAttributeColor(R.attr._color_txt)
        dialogStyle.title = dialogTitleStyle

        val dialogDescriptionStyle = TextStyle()
        dialogDescriptionStyle.font = activity.getAttribute(R.attr._font_primary_regular)?.resourceId!!
        dialogDescriptionStyle.textColor = activity.getAttributeColor(R.attr._color_txt_hint_secondary)
        dialogStyle.description = dialogDescriptionStyle

        val dialogButtonStyle = TextStyle()
        dialogButtonStyle.font = activity.getAttribute(R.attr._font_primary_regular)?.resourceId!!
        dialogButtonStyle.textColor = activity.getAttributeColor(R.attr._color_primary)
        dialogStyle.button = dialogButtonStyle

        appStyle.dialogStyle = dialogStyle

        // Set through a static SDK call, not passed with each launch's parameters.
        VelvetecSDK.setAppStyle(appStyle)
    }

    /**
     * Maps the app's current Language to the code handed to the SDK: Language.UA becomes "uk" and
     * Language.RU becomes "ru", and any other value takes the else branch.
     */
    private fun setEcomLanguage() {
        val languageCode: String = when (language.get()) {
            Language.UA -> "uk"
            Language.RU -> "ru"
            else -> ""
        }

        VelvetecSDK.setLanguage(languageCode)
    }

    companion object {
        /**
         * Sent as the payee in both the card-saving and the token-payment parameters.
         */
        private const val PAYEE_ID = "YOUR_PAYEE_ID"

        /**
         * The two codes must differ from each other and from any other request codes used with the
         * same activity, because onActivityResult dispatches on them alone.
         */
        private const val ADD_CARD_REQUEST_CODE = 11301
        private const val PAY_WITH_TOKEN_REQUEST_CODE = 11302

        /**
         * Compared case-sensitively with bill.status in onActivityResult.
         */
        private const val BILL_STATUS_PAYED = "PAYED"
    }
}
