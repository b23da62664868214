/*
 * Turns each DoctorSlotModel into a doctor consultation card: name, specialties, rating, feedback
 * and experience plurals, a bolded price line, an avatar loaded through Coil, and buttons and a
 * status chip chosen by the slot status. On every bind, convert stores a Pair holding the item on
 * each clickable view's tag and registers the adapter itself as the click listener. onClick reads
 * the item back from the tag and forwards it to the OnConsultationItemClickListener given at
 * construction. The isOnline constructor flag decides whether ONLINE and BUSY cards show the
 * purchase button or the slots button.
 */
package io.devlight.maintab.consultation.list.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseViewHolder
import io.devlight.core.common.extension.nonNullString
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ItemConsultationDoctorBinding
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.model.telemed.DoctorSlotStatusType
import io.devlight.model.telemed.slot.SlotModel

/**
 * One adapter instance serves as the OnClickListener for every row, so onClick tells actions apart
 * by view id and finds the row's data through the clicked view's tag.
 */
class ConsultationDoctorAdapter(
    private val onConsultationItemListener: OnConsultationItemClickListener,
    private val isOnline: Boolean
) : SimpleBaseViewBindingAdapter<DoctorSlotModel, ItemConsultationDoctorBinding>(R.layout.item_consultation_doctor), View.OnClickListener {

    private var selectedSlot: SlotModel? = null
    private var timeSlots: Map<String, List<SlotModel>> = emptyMap()

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ItemConsultationDoctorBinding> {
        // attachToParent is false because the RecyclerView attaches the holder's view itself.
        val binding = ItemConsultationDoctorBinding.inflate(mLayoutInflater, parent, false)

        return BaseViewBindingHolder(binding)
    }

    override fun convert(
        helper: BaseViewBindingHolder<ItemConsultationDoctorBinding>,
        item: DoctorSlotModel
    ) {
        super.convert(helper, item)

        val doctor = item.doctor

        with(helper.viewBinding) {

            val context = root.context

            // The root tag is refreshed on each bind, so a recycled view always carries its
            // current adapter position.
            root.tag = helper.layoutPosition

            // The tags are rewritten on every bind so that a recycled view reports the item it
            // currently shows, not the one it showed before. onClick reads only the Pair's second
            // element for these views.
            consultationItemHeader.tag = Pair(this, item)

            btnConsultationPurchase.tag = Pair(this, item)
            txtItemDoctorFeedbackCount.tag = Pair(this, item)

            // This tag pairs the holder rather than the binding, because onClick casts the first
            // element of this button's Pair to BaseViewHolder.
            btnConsultationSlots.tag = Pair(helper, item)

            btnConsultationPurchase.setOnClickListener(this@ConsultationDoctorAdapter)
            btnConsultationSlots.setOnClickListener(this@ConsultationDoctorAdapter)
            consultationItemHeader.setOnClickListener(this@ConsultationDoctorAdapter)
            txtItemDoctorFeedbackCount.setOnClickListener(this@ConsultationDoctorAdapter)


            // The about text collapses to 4 lines, with a 500 ms expand and collapse animation and
            // primary-colored more and less labels. The text itself is then applied through
            // setTextOrGone.
            aboutTv.apply {
                setAnimationDuration(500L)
                setCollapsedLines(4)
                setEllipsizedTextColor(context.getColor(R.color.primary))
                setReadLessText(context.getString(R.string.select_adress_collapse_title))
                setReadMoreText(context.getString(R.string.more))
            }.setTextOrGone(doctor.about)

            txtConsultationDoctorName.text = doctor.fullNameFormattedTwoLines
            txtConsultationDoctorSpeciality.text = doctor.specialtiesTelemedFormatted
            txtItemDoctorRating.text = doctor.rating.toString()

            // The count serves both as the plural quantity and as the format argument. For
            // example, 5 selects the plural form for 5 and substitutes "5" into it.
            val feedbackCountToShow =
                doctor.feedbackCount
            txtItemDoctorFeedbackCount.text =
                feedbackCountToShow.run {
                    root.resources.getQuantityStringZeroCompat(
                        R.plurals.plurals_feedback, this, this.toString()
                    )
                }

            // Here the number is put in front by hand and the plural is requested without a format
            // argument. For example, an experience of 3 gives "3 " followed by the plural word for
            // 3.
            txtItemDoctorYearOfExperience.text = "${doctor.experience} ${
                root.resources.getQuantityStringZeroCompat(
                    R.plurals.plurals_year_of_experience,
                    doctor.experience
                )
            }"

            txtConsultationPrice.text = getPriceString(context, item)

            val doctorAvatar = doctor.avatar

            val imageView = imgItemDoctorAvatar

            // The request targets the ImageView directly. enqueue loads the image asynchronously,
            // so convert returns before the avatar appears.
            val request =
                ImageRequest.Builder(imageView.context)
                    .data(doctorAvatar) // 'doctorAvatar' is the URL or file path to load
                    .target(imageView)
                    .build()

            Coil.imageLoader(imageView.context).enqueue(request)

            // The button text is reset and all three status views are hidden before the branch. A
            // recycled holder may still show the buttons or chip from a previous item, and the
            // else branch relies on this reset to leave the chip and purchase button hidden.
            btnConsultationSlots.setText(R.string.consultation_item_purchase_slot_button_txt)

            btnConsultationPurchase.visibility = View.GONE
            txtConsultationDoctorOnline.visibility = View.GONE
            btnConsultationSlots.visibility = View.GONE

            // For ONLINE and BUSY, exactly one of purchase or slots becomes visible, depending on
            // isOnline. ONLINE styles the purchase button as primary with no start drawable and
            // shows a green "online" chip. BUSY turns it into a secondary subscribe button with a
            // notification icon and shows a yellow "busy" chip.
            when (item.status) {
                DoctorSlotStatusType.ONLINE -> {
                    btnConsultationPurchase.let {

                        it.setBackgroundResource(R.drawable.selector_btn_primary)

                        it.setTextColor(getColor(context, R.color.txt_inverse))

                        // The start drawable is cleared explicitly because a BUSY bind may have
                        // left the notification icon on this recycled button.
                        it.setTextDrawables(start = null)
                        it.setText(R.string.consultation_item_purchase_button_txt)
                    }

                    txtConsultationDoctorOnline.let {

                        it.text = getString(root, R.string.consultation_online)

                        it.setTextColor(
                            getColor(context, R.color.consultation_online_text_color)
                        )

                        it.setBackgroundResource(R.drawable.ic_consultation_status_background_green)
                    }

                    txtConsultationDoctorOnline.visibility = View.VISIBLE

                    btnConsultationPurchase.visibility =
                        if (isOnline) View.VISIBLE else View.GONE
                    btnConsultationSlots.visibility =
                        if (!isOnline) View.VISIBLE else View.GONE
                }
                DoctorSlotStatusType.BUSY -> {
                    btnConsultationPurchase.let {

                        it.setBackgroundResource(R.drawable.selector_btn_secondary_ripple_primary)

                        it.setTextColor(getColor(context, R.color.txt_primary))

                        it.setTextDrawables(R.drawable.ic_notification)
                        it.setText(R.string.consultation_item_subscribe_button_txt)
                    }

                    txtConsultationDoctorOnline.let {

                        it.text = getString(root, R.string.consultation_busy)

                        it.setTextColor(
                            getColor(context, R.color.consultation_offline_text_color)
                        )

                        it.setBackgroundResource(R.drawable.ic_consultation_status_background_yellow)
                    }

                    btnConsultationPurchase.visibility =
                        if (isOnline) View.VISIBLE else View.GONE

                    txtConsultationDoctorOnline.visibility = View.VISIBLE
                    btnConsultationSlots.visibility = if (!isOnline) View.VISIBLE else View.GONE
                }
                else -> {
                    btnConsultationSlots.visibility = View.VISIBLE
                }
            }

            // Only the first consultation type's flags count. An empty types list, or null flags,
            // yields null, and "== true" then picks the inactive icon.
            consultationFlagText.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (item.types.firstOrNull()?.flags?.text == true) R.drawable.ic_consultation_chat_active else R.drawable.ic_consultation_chat
                )
            )

            consultationFlagAudio.setImageDrawable(
                ContextCompat.getDrawable(
                    context, if (item.types.firstOrNull()?.flags?.audio == true) {
                        R.drawable.ic_consultation_audio_active
                    } else R.drawable.ic_consultation_audio
                )
            )

            consultationFlagVideo.setImageDrawable(
                ContextCompat.getDrawable(
                    context, if (item.types.firstOrNull()?.flags?.video == true) {
                        R.drawable.ic_consultation_video_active
                    } else R.drawable.ic_consultation_video
                )
            )
        }
    }

    /**
     * A null view or an unknown id matches no branch. A tag that is not a Pair is ignored by the
     * safe cast.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.consultation_item_header -> {
                (v.tag as? Pair<*, *>)?.let {

                    onConsultationItemListener.onConsultationHeaderClick(it.second as DoctorSlotModel)
                }
            }
            R.id.btn_consultation_purchase -> {
                (v.tag as? Pair<*, *>)?.let {

                    onConsultationItemListener.onConsultationPurchaseClick(it.second as DoctorSlotModel)
                }
            }
            // The slots button forwards the item to onConsultationHeaderClick, the same callback
            // the header uses.
            R.id.btn_consultation_slots -> {
                (v.tag as? Pair<*, *>)?.let {

                    val slotHeader = it.first as BaseViewHolder
                    val slotItem = it.second as DoctorSlotModel

                    onConsultationItemListener.onConsultationHeaderClick(slotItem)
                }
            }
            R.id.txt_item_doctor_feedback_count -> {
                (v.tag as? Pair<*, *>)?.let {

                    onConsultationItemListener.onConsultationReviewClick(it.second as DoctorSlotModel)
                }
            }
        }
    }

    /**
     * The text is built from two values: the duration in minutes, taken from the first slot's
     * seconds divided by 60, and the first type's price. When there are no slots, the duration
     * falls back to 1200 seconds, which gives 20 minutes.
     */
    private fun getPriceString(context: Context, item: DoctorSlotModel): SpannableStringBuilder {

        val resources = context.resources

        return SpannableStringBuilder(
            resources.getString(
                io.devlight.chipadapter.R.string.consultation_time_price_range_in_uah,
                (item.slots.firstOrNull()?.durationSeconds ?: 1200).div(60).nonNullString,
                item.types.firstOrNull()?.price.nonNullString
            )
        ).apply {
            // Bold the price together with the currency suffix at the end of the string
            setSpan(
                StyleSpan(Typeface.BOLD),
                this.length - item.types.firstOrNull()?.price.nonNullString.length - "UAH".length - 1,
                this.length,
                33
            )
        }
    }

    private fun getString(root: View, @StringRes resId: Int): String = root.resources.getString(resId)

    /**
     * This wraps getColorCompat so the status branches can pass the context and a color resource
     * in one call.
     */
    private fun getColor(context: Context, @ColorRes resId: Int): Int =
        context.getColorCompat(resId)

    /**
     * The DoctorSlotModel each callback receives is the one recovered from the clicked view's tag,
     * so it is the item bound most recently to that row.
     */
    interface OnConsultationItemClickListener {

        fun onConsultationHeaderClick(doctorSlotModel: DoctorSlotModel)

        fun onConsultationReviewClick(doctorSlotModel: DoctorSlotModel)

        fun onConsultationPurchaseClick(doctorSlotModel: DoctorSlotModel)

        fun onConsultationSlotClick(
            posution: Int, doctorSlotModel: DoctorSlotModel, slot: SlotModel? = null
        )
    }
}
