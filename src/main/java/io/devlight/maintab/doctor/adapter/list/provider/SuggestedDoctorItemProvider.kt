/*
 * Binds a DoctorModel into a suggested-doctor list row: name, specialties, category, degree,
 * rating, avatar, experience and feedback counts, and a loading spinner. Spinner state is one
 * shared doctor id. convert applies it to each row as it is bound, and setSpinnerForDoctor stores
 * it and pushes it to rows already on screen through the RecyclerView passed to initialize. Each
 * header root carries its DoctorModel as a tag, which onClick reads back to call the listener.
 * Each spinner carries its doctor id as a tag, which refreshAllSpinners compares against the
 * stored id.
 */
package io.devlight.maintab.doctor.adapter.list.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.forEach
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.Coil
import coil.request.ImageRequest
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.widget.custom.ProgressWheel
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ItemDoctorSuggestedBinding
import io.devlight.model.doctor.DoctorModel

/**
 * One instance is the click listener for every row's header, so clicks are told apart only by the
 * view's tag.
 */
class SuggestedDoctorItemProvider : ViewBindingBaseItemProvider<DoctorModel, ItemDoctorSuggestedBinding>(), View.OnClickListener {
    var onSuggestedDoctorItemClickListener: OnSuggestedDoctorItemClickListener? = null
    /**
     * At most one doctor shows a spinning wheel, and null means none. It can only be changed
     * through setSpinnerForDoctor.
     */
    var doctorIdWithEnabledSpinner: Long? = null
        private set

    /**
     * Stays null until initialize is called, and refreshAllSpinners does nothing while it is null.
     */
    private var recyclerViewInstance: RecyclerView? = null

    override fun viewType() = SUGGESTED_DOCTOR

    override fun layout() = R.layout.item_doctor_suggested

    override fun convert(helper: BaseViewBindingHolder<ItemDoctorSuggestedBinding>, doctor: DoctorModel, position: Int) {
        val vgItemDoctorHeader = helper.viewBinding.vgItemDoctorHeaderComponent

        // The tag is set again on every bind because holders are recycled. onClick depends on it
        // being the current DoctorModel.
        vgItemDoctorHeader.root.tag = doctor
        vgItemDoctorHeader.root.setOnClickListener(this)

        vgItemDoctorHeader.txtItemDoctorName.text = doctor.fullName
        vgItemDoctorHeader.txtItemDoctorSpecialties.text = doctor.specialtiesFormatted

        // Only the first specialty is shown
        vgItemDoctorHeader.txtItemDoctorCategory.setTextOrGone(
            try {
                // With an empty specialty list, first() throws NoSuchElementException, so the
                // doctor's own category is shown instead.
                doctor.specialty.first().category.name
            } catch (exception: NoSuchElementException) {
                doctor.category
            }
        )

        vgItemDoctorHeader.txtItemDoctorDegree.setTextOrGone(
            try {
                // Same fallback as the category: with no specialties, doctor.degree is used.
                doctor.specialty.first().degree.name
            } catch (exception: NoSuchElementException) {
                doctor.degree
            }
        )

        // A rating of zero or less becomes null, so setTextOrGone gets null. A positive rating is
        // formatted with the pattern "#.#".
        vgItemDoctorHeader.txtItemDoctorRating.setTextOrGone(when {
            doctor.rating > 0 -> doctor.rating
            else -> null
        }?.toFormattedString("#.#", 10.0))

        // This tag is the id that refreshAllSpinners later reads back to decide whether this wheel
        // should spin.
        vgItemDoctorHeader.pwItemDoctorSpinner.tag = doctor.id
        // Both branches set visibility and motion explicitly because a recycled holder may still
        // be spinning for another doctor. For example, with stored id 7, doctor 7 spins and doctor
        // 8 is hidden and stopped.
        if (doctorIdWithEnabledSpinner == null || doctorIdWithEnabledSpinner != doctor.id) {
            vgItemDoctorHeader.pwItemDoctorSpinner.isVisible = false
            vgItemDoctorHeader.pwItemDoctorSpinner.stopSpinning()
        } else {
            vgItemDoctorHeader.pwItemDoctorSpinner.isVisible = true
            vgItemDoctorHeader.pwItemDoctorSpinner.spin()
        }

        // The avatar url is kept in a tag so the same image is not reloaded on rebind
        val avatar = doctor.avatar
        // If the tag already holds this avatar, no request is enqueued. Otherwise the tag is
        // updated first and Coil loads the image with a crossfade.
        if (avatar != vgItemDoctorHeader.imgItemDoctorAvatar.getTag(R.id.image_tag) as? String) {
            vgItemDoctorHeader.imgItemDoctorAvatar.setTag(R.id.image_tag, avatar)
            val imgItemDoctorAvatar = vgItemDoctorHeader.imgItemDoctorAvatar
            Coil.imageLoader(imgItemDoctorAvatar.context).enqueue(
                ImageRequest.Builder(imgItemDoctorAvatar.context)
                    .data(avatar)
                    .target(imgItemDoctorAvatar)
                    .apply { crossfade(true) }
                    .build()
            )
        }

        val hasExperience = doctor.experience > 0
        val hasFeedback = doctor.feedbackCount > 0

        if (hasExperience) {
            vgItemDoctorHeader.txtItemDoctorYearOfExperience.isVisible = true
            vgItemDoctorHeader.txtItemDoctorYearOfExperienceDescription.isVisible = true

            vgItemDoctorHeader.txtItemDoctorYearOfExperience.text = doctor.experience.toString()
            vgItemDoctorHeader.txtItemDoctorYearOfExperienceDescription.text =
                vgItemDoctorHeader.root.resources.getQuantityStringZeroCompat(
                    R.plurals.plurals_year_of_experience, doctor.experience
                )
        } else {
            vgItemDoctorHeader.txtItemDoctorYearOfExperience.isVisible = false
            vgItemDoctorHeader.txtItemDoctorYearOfExperienceDescription.isVisible = false
        }

        if (hasFeedback) {
            vgItemDoctorHeader.txtItemDoctorFeedbackCount.isVisible = true
            vgItemDoctorHeader.txtItemDoctorFeedbackPlural.isVisible = true

            vgItemDoctorHeader.txtItemDoctorFeedbackCount.text = doctor.feedbackCount.toString()
            vgItemDoctorHeader.txtItemDoctorFeedbackPlural.text =
                vgItemDoctorHeader.root.resources.getQuantityStringZeroCompat(
                    R.plurals.plurals_feedback_no_arg, doctor.feedbackCount
                )
        } else {
            vgItemDoctorHeader.txtItemDoctorFeedbackCount.isVisible = false
            vgItemDoctorHeader.txtItemDoctorFeedbackPlural.isVisible = false
        }

        // The shared container hides only when both counts are zero or less. For example,
        // experience 0 and feedback 3 keeps it visible with only the feedback pair shown.
        vgItemDoctorHeader.vgItemDoctorExperienceAndFeedback.isGone = !(hasExperience || hasFeedback)
    }

    fun initialize(recyclerViewInstance: RecyclerView) {
        this.recyclerViewInstance = recyclerViewInstance
    }

    /**
     * Calling it with no argument clears the spinner on every attached row.
     */
    fun setSpinnerForDoctor(doctorId: Long? = null) {
        this.doctorIdWithEnabledSpinner = doctorId
        refreshAllSpinners()
    }

    // Updates the spinners of the currently attached item views
    private fun refreshAllSpinners() {
        // forEach visits only the attached children. Rows bound later get the right state from
        // convert.
        recyclerViewInstance?.forEach {
            val pwItemDoctorSpinner = it.findViewById<ProgressWheel>(R.id.pw_item_doctor_spinner)
            if (pwItemDoctorSpinner != null) {
                val spinnerDoctorId = pwItemDoctorSpinner.tag as Long
                val isForThisDoctor = doctorIdWithEnabledSpinner == spinnerDoctorId
                pwItemDoctorSpinner.isVisible = isForThisDoctor
                if (isForThisDoctor) pwItemDoctorSpinner.spin() else pwItemDoctorSpinner.stopSpinning()
            }
        }
    }

    override fun onClick(v: View?) {
        // Returns without calling the listener when the view is null or its tag is not a
        // DoctorModel.
        onSuggestedDoctorItemClickListener?.onSuggestedDoctorItemClick(v ?: return, v.tag as? DoctorModel ?: return)
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseViewBindingHolder<ItemDoctorSuggestedBinding> =
        BaseViewBindingHolder(ItemDoctorSuggestedBinding.inflate(layoutInflater, parent, false))

    companion object {
        // The view type is the hash code of the class object rather than a fixed constant.
        val SUGGESTED_DOCTOR: Int = SuggestedDoctorItemProvider::class.hashCode()
    }

    interface OnSuggestedDoctorItemClickListener {
        fun onSuggestedDoctorItemClick(v: View, doctor: DoctorModel)
    }

}
