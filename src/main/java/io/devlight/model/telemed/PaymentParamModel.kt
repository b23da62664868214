/*
 * Carries the parameters of a payment order as plain strings and converts a few of them into
 * Cloudipsp SDK types. toCurrency and getOrderLang map the currency and language codes onto SDK
 * enums, while isDelayed and isPreauth read the "Y" flags. The class writes itself into a Parcel
 * by hand, and the nested Creator rebuilds it by reading the fields back in the same order.
 */
package io.devlight.model.telemed

import android.os.Parcel
import android.os.Parcelable
import com.cloudipsp.android.Currency
import com.cloudipsp.android.Order

data class PaymentParamModel(
    val amount: String,
    val currency: String,
    val delayed: String,
    val lang: String,
    val lifetime: String,
    val merchantData: String,
    val merchantId: String,
    val orderDesc: String,
    val orderId: String,
    val preauth: String,
    val serverCallbackUrl: String,
    val signature: String,
    val redirectUrl: String?,
    val clientPassword: String? = null,
    val key: String? = null,
    val reqToken: String = ""
) : Parcelable {

    fun toCurrency(): Currency {
        // Every currency string maps to Currency.UAH, so "USD" or an empty string also gives UAH.
        return when (currency) {
            "UAH" -> Currency.UAH
            else -> Currency.UAH
        }
    }

    /**
     * Only "uk" selects Order.Lang.uk; any other value, including an empty string, falls back to
     * ru.
     */
    fun getOrderLang(): Order.Lang = when (lang) {
        "uk" -> Order.Lang.uk
        else -> Order.Lang.ru
    }

    /**
     * Only an exact uppercase "Y" counts as true, so "y" or "yes" gives false.
     */
    fun isDelayed() = delayed == "Y"

    fun isPreauth() = preauth == "Y"

    override fun describeContents(): Int {
        return 0
    }
    /**
     * Fields are written in constructor order, and createFromParcel reads them back by position,
     * so adding or reordering a field needs the same change in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(amount)
            writeString(currency)
            writeString(delayed)
            writeString(lang)
            writeString(lifetime)
            writeString(merchantData)
            writeString(merchantId)
            writeString(orderDesc)
            writeString(orderId)
            writeString(preauth)
            writeString(serverCallbackUrl)
            writeString(signature)
            writeString(redirectUrl)
            writeString(clientPassword)
            writeString(key)
            writeString(reqToken)
        }
    }

    class Creator : Parcelable.Creator<PaymentParamModel> {
        /**
         * Only the 13th to 15th reads (redirectUrl, clientPassword, key) stay nullable; all other
         * reads are asserted non-null to match the declared types.
         */
        override fun createFromParcel(parcel: Parcel) = PaymentParamModel(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!
        )
        override fun newArray(size: Int) = arrayOfNulls<PaymentParamModel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentParamModel> = Creator()
    }
}
