/*
 * Receives the outcome of a Coil image load for the doctor list header banner and updates the
 * banner image view. Failure and success write to bindings passed in separately, which may be the
 * same binding.
 */
package io.devlight.maintab.doctor.list

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.target.Target
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ItemDoctorHeaderBannerBinding

internal class DoctorListBannerTarget(
    private val errorBinding: ItemDoctorHeaderBannerBinding,
    private val successBinding: ItemDoctorHeaderBannerBinding
) : Target {
    /**
     * Nothing is shown while loading, so the placeholder is ignored.
     */
    override fun onStart(placeholder: Drawable?) = Unit

    override fun onError(error: Drawable?) {
        // On failure a fixed placeholder image is centered, and the view keeps its own bounds.
        errorBinding.imgItemDoctorListBanner.scaleType = ImageView.ScaleType.CENTER_INSIDE
        errorBinding.imgItemDoctorListBanner.adjustViewBounds = false
        errorBinding.imgItemDoctorListBanner.setImageResource(R.drawable.img_doctor_avatar_placeholder_offset)
    }

    override fun onSuccess(result: Drawable) {
        successBinding.imgItemDoctorListBanner.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // On success the view resizes to keep the loaded image's aspect ratio.
        successBinding.imgItemDoctorListBanner.adjustViewBounds = true
        successBinding.imgItemDoctorListBanner.setImageDrawable(result)
    }
}
