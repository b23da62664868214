package io.devlight.maintab.doctor

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.devlight.localization.R
import io.devlight.core.platform.R as BaseR
import io.devlight.maintab.R as MainTabR

/**
 * Texts and drawables of the catalogue's empty views. The *OrNull texts stand for a missing
 * connection and are null while the network is available; the plain ones are the "nothing found"
 * states shown after a successful load.
 */
internal object DoctorListEmptyViewStubFactory {
    @StringRes
    fun getTextOrNull(isNetworkAvailable: Boolean?): Int? =
        if (isNetworkAvailable == false) R.string.app_error_no_connection else null

    @DrawableRes
    fun getDrawableOrNull(isNetworkAvailable: Boolean?): Int = MainTabR.drawable.img_empty_view_no_internet_connection
}

internal object DoctorMapListEmptyViewStubFactory {
    @StringRes
    fun getTextOrNull(isNetworkAvailable: Boolean?): Int? = DoctorListEmptyViewStubFactory.getTextOrNull(isNetworkAvailable)

    @DrawableRes
    fun getDrawableOrNull(isNetworkAvailable: Boolean?): Int = DoctorListEmptyViewStubFactory.getDrawableOrNull(isNetworkAvailable)

    @StringRes
    fun getText(): Int = R.string.doctor_empty_text_no_clinics

    @DrawableRes
    fun getDrawable(): Int = BaseR.drawable.img_empty_view_map
}

internal object CommonListEmptyViewStubFactory {
    @StringRes
    fun getText(): Int = R.string.search_hint_no_result

    @DrawableRes
    fun getDrawable(): Int = BaseR.drawable.img_empty_view_search
}

internal fun Context.text(@StringRes resId: Int): String = getString(resId)

internal fun Context.text(@StringRes resId: Int?): String? = resId?.let(::getString)
