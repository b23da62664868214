/*
 * Binds clinic models into snapping list cards and reports, through OnMapClinicItemClickListener,
 * which card is snapped, which card is tapped and which navigate button is tapped.
 * lastSnapPosition is updated by every scroll the adapter triggers and by every snap from the
 * helper installed in onAttachedToRecyclerView, so setNewData can keep the same clinic in view
 * after the data is swapped. Doctor counts arrive apart from the list data: setLoadingIds and
 * setDoctorCountFormatted replace two per-id collections, and convert and invalidateSpinningInfo
 * both read them in the same order, count first, then spinner, then empty text.
 */
package io.devlight.maintab.doctor.adapter.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.size.Scale
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.showDisplayChildIfNeeded
import io.devlight.core.platform.toolbox.helper.recyclerview.snap.LinearSnapHelper
import io.devlight.core.platform.toolbox.itemdecorator.SpaceItemDecoration
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ItemMapClinicBinding
import io.devlight.maintab.doctor.extension.getDistanceFormatted
import io.devlight.model.dictionary.ClinicModel
import kotlin.math.roundToInt

class MapClinicListAdapter :
    SimpleBaseViewBindingAdapter<ClinicModel, ItemMapClinicBinding>(R.layout.item_map_clinic), View.OnClickListener {

    /**
     * Optional receiver of snap and click events; every call on it is null-safe, so events are
     * dropped while it is unset.
     */
    var onMapClinicItemClickListener: OnMapClinicItemClickListener? = null

    private var layoutInflater: LayoutInflater? = null

    /**
     * Top margin given to a card whose distance label is shown; stays 0 until
     * onAttachedToRecyclerView reads the dimension.
     */
    private var premiumLabelOffset: Int = 0

    /**
     * Index of the snapped item in the current data; starts at NO_POSITION (-1), so getOrNull
     * gives null and setNewData takes the fallback path.
     */
    private var lastSnapPosition: Int = RecyclerView.NO_POSITION

    /**
     * Ids whose doctor count is still loading; an id here shows the spinner only if it has no
     * entry in doctorCountFormattedMap.
     */
    private val loadingIds = mutableSetOf<Long>()
    /**
     * Formatted doctor count per clinic id; an entry here wins over a loading id.
     */
    private val doctorCountFormattedMap = hashMapOf<Long, String>()

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ItemMapClinicBinding> {
        return BaseViewBindingHolder(ItemMapClinicBinding.inflate(mLayoutInflater, parent, false))
    }

    /**
     * Holders are recycled, so every branch below resets what the opposite branch sets.
     */
    override fun convert(helper: BaseViewBindingHolder<ItemMapClinicBinding>, item: ClinicModel) {

        with(helper.viewBinding) {

            // The bound clinic is kept as the tag; onClick and invalidateSpinningInfo read it back
            // from the view.
            vgItemMapClinicComponent.root.tag = item
            vgItemMapClinicComponent.root.setOnClickListener(this@MapClinicListAdapter)

            // With a distance the label is shown and the card is pushed down by
            // premiumLabelOffset; without one the margin returns to 0, so a recycled card keeps no
            // offset.
            if (item.distanceInMeters != null) {
                vgLayoutPremiumLabel.root.isVisible = true
                // Formatting the distance needs a Context, which is taken from the attached
                // RecyclerView.
                recyclerViewInstance?.context?.let {
                    vgLayoutPremiumLabel.root.text = item.getDistanceFormatted(it)
                }
                vItemMapClinicPremiumLabelFix.isVisible = true
                vgItemMapClinicComponent.root.updateLayoutParams<FrameLayout.LayoutParams> {
                    topMargin = premiumLabelOffset
                }
            } else {
                vgLayoutPremiumLabel.root.isVisible = false
                vItemMapClinicPremiumLabelFix.isVisible = false
                vgItemMapClinicComponent.root.updateLayoutParams<FrameLayout.LayoutParams> {
                    topMargin = 0
                }
            }

            with(vgItemMapClinicComponent) {
                // The tinted background is set before loading; onSuccess removes it and onError
                // puts it back, so the frame stays tinted until an image arrives.
                vgItemMapClinicImage.setBackgroundResource(R.drawable.bg_primary_10)
                imgItemMapClinic.load(item.image) {
                    crossfade(true)
                    placeholder(R.drawable.img_clinic_placeholder)
                    error(R.drawable.img_clinic_placeholder)
                    scale(Scale.FIT)
                    listener(
                        onStart = { },
                        onSuccess = { _, _ ->
                            vgItemMapClinicImage.background = null
                        },
                        onError = { _, _ ->
                            vgItemMapClinicImage.setBackgroundResource(R.drawable.bg_primary_10)
                        },
                        onCancel = { },
                    )
                }

                rlvItemMapClinicRating.setRatingOrGone(item.rating)

                txtItemMapClinicName.text = item.nameFormatted

                with(cacgItemMapClinicAddressData) {
                    setAddressData(item.clinicShortAddressDataList)
                    requestLayout()
                }

                // The navigate button carries the same clinic tag, and onClick tells it apart from
                // the card by view id.
                with(btnItemMapClinicNavigate) {
                    tag = item
                    setOnClickListener(this@MapClinicListAdapter)
                }

                // Switcher child 0 shows the doctor count, child 1 the loading spinner.
                val id = item.id
                // For example, an id found both in the map and in loadingIds shows its count and
                // no spinner.
                if (doctorCountFormattedMap.containsKey(id)) {
                    vsItemMapClinicDoctorCount.showDisplayChildIfNeeded(0)
                    pwItemMapClinicSpinner.stopSpinning()
                    txtItemMapClinicDoctorCount.text = doctorCountFormattedMap[id]
                } else if (loadingIds.contains(id)) {
                    vsItemMapClinicDoctorCount.showDisplayChildIfNeeded(1)
                    pwItemMapClinicSpinner.spin()
                } else {
                    vsItemMapClinicDoctorCount.showDisplayChildIfNeeded(0)
                    pwItemMapClinicSpinner.stopSpinning()
                    txtItemMapClinicDoctorCount.text = null
                }
            }
        }
    }

    /**
     * The snapped item is read from the old list before super.setNewData replaces it, because
     * lastSnapPosition indexes the old list. Example: old [A,B,C] snapped on B at 1; new [C,B]
     * gives indexOf(B)=1, so the list scrolls to 1 and reports B; new [C] gives -1, so the
     * fallback reports C at 0.
     */
    fun setNewData(
        data: List<ClinicModel>,
        shouldPreservePosition: Boolean = true
    ) {
        val lastPosition = lastSnapPosition
        val lastData = this.data.getOrNull(lastPosition)

        super.setNewData(data)

        when {
            // The fallback runs when preservation is turned off or no item was snapped
            // (NO_POSITION or out of range).
            shouldPreservePosition.not() || lastData == null -> setNewDataFallback()
            else -> {

                val lastIndexOfNewList = this.data.lastIndex

                // With an empty new list nothing is scrolled or reported, and lastSnapPosition
                // keeps its old value.
                if (lastIndexOfNewList < 0) return

                val currentPositionOfLastData = this.data.indexOf(lastData)
                val isLastDataCurrentPositionInAccessiblePosition =
                    currentPositionOfLastData in 0..lastIndexOfNewList

                // If the previously snapped item is missing from the new list, indexOf gives -1.
                // The list then falls back to the first item.
                if (isLastDataCurrentPositionInAccessiblePosition) {
                    recyclerViewInstance?.scrollToPosition(currentPositionOfLastData)
                    lastSnapPosition = currentPositionOfLastData
                    onMapClinicItemClickListener?.onMapClinicItemSnapped(
                        clinic = lastData,
                        position = currentPositionOfLastData
                    )
                } else {
                    setNewDataFallback()
                }
            }
        }
    }

    /**
     * Jumps to the first item and reports it as snapped; with empty data it does nothing at all.
     */
    private fun setNewDataFallback() {
        val fallbackData = this.data.getOrNull(0)
        if (fallbackData != null) {
            recyclerViewInstance?.scrollToPosition(0)
            lastSnapPosition = 0
            onMapClinicItemClickListener?.onMapClinicItemSnapped(
                clinic = fallbackData,
                position = 0
            )
        }
    }

    /**
     * Replaces the whole set instead of merging with it, then refreshes the visible cards.
     */
    fun setLoadingIds(ids: Set<Long>) {
        loadingIds.clear()
        loadingIds.addAll(ids)
        invalidateSpinningInfo()
    }

    fun setDoctorCountFormatted(data: Map<Long, String>) {
        doctorCountFormattedMap.clear()
        doctorCountFormattedMap.putAll(data)
        invalidateSpinningInfo()
    }

    /**
     * Updates only the child views currently attached, in place, with no full rebind; children
     * that fail to bind as ItemMapClinicBinding are skipped. The tag cast expects convert to have
     * already tagged each child.
     */
    private fun invalidateSpinningInfo() {
        val rlvInstance = this.recyclerViewInstance
        rlvInstance?.forEach { view ->
            with(runCatching { ItemMapClinicBinding.bind(view) }.getOrNull()?.vgItemMapClinicComponent) {
                if (this == null) return@forEach

                val id = (this.root.tag as ClinicModel).id

                when {
                    doctorCountFormattedMap.containsKey(id) -> {
                        vsItemMapClinicDoctorCount.showDisplayChildIfNeeded(0)
                        pwItemMapClinicSpinner.stopSpinning()
                        txtItemMapClinicDoctorCount.text = doctorCountFormattedMap[id]
                    }
                    loadingIds.contains(id) -> {
                        vsItemMapClinicDoctorCount.showDisplayChildIfNeeded(1)
                        pwItemMapClinicSpinner.spin()
                    }
                    else -> {
                        vsItemMapClinicDoctorCount.showDisplayChildIfNeeded(0)
                        pwItemMapClinicSpinner.stopSpinning()
                        txtItemMapClinicDoctorCount.text = null
                    }
                }
            }
        } ?: kotlin.run {
            notifyDataSetChanged()
        }
    }

    /**
     * Moves with scrollToPosition, a jump, then records and reports the snap; it does nothing when
     * not attached or when equals finds no matching clinic.
     */
    fun smoothScrollToClinicItemIfFound(clinicModel: ClinicModel) {
        recyclerViewInstance?.let {
            val targetIndex = this.data.indexOf(clinicModel)
            if (targetIndex > -1) {
                it.scrollToPosition(targetIndex)
                lastSnapPosition = targetIndex
                onMapClinicItemClickListener?.onMapClinicItemSnapped(
                    clinic = clinicModel,
                    position = targetIndex,
                )
            }
        }
    }

    override fun onClick(v: View?) {
        // Views without a ClinicModel tag are ignored.
        val clinicModel = v?.tag as? ClinicModel ?: return

        when (v?.id) {
            R.id.vg_item_map_clinic_component -> {
                onMapClinicItemClickListener?.onMapClinicItemClick(clinicModel)
            }

            R.id.btn_item_map_clinic_navigate -> {
                onMapClinicItemClickListener?.onMapClinicItemNavigateClick(clinicModel)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        layoutInflater = LayoutInflater.from(recyclerView.context)

        // Start and end item spacing and the label offset come from the same dimension.
        val eachSpacing =
            recyclerView.resources.getDimension(R.dimen.offset_4)
                .roundToInt()

        premiumLabelOffset = recyclerView.resources.getDimension(R.dimen.offset_4)
            .roundToInt()

        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                0,
                regularItemStartSpace = eachSpacing,
                regularItemEndSpace = eachSpacing,
            )
        )

        // A helper is installed only when the RecyclerView has no fling listener yet, so a second
        // snap helper is not put on top of one already there.
        if (recyclerView.onFlingListener == null) {
            // Each snap records its position and reports the clinic; a position outside the data
            // updates lastSnapPosition but reports nothing.
            LinearSnapHelper(
                onSnap = { snapPosition ->
                    lastSnapPosition = snapPosition
                    this.data.getOrNull(snapPosition)?.let {
                        onMapClinicItemClickListener?.onMapClinicItemSnapped(
                            clinic = it,
                            position = snapPosition,
                        )
                    }
                },
            ).attachToRecyclerView(recyclerView)
        }
    }

    /**
     * Callbacks for a snapped item with its index, a card tap, and a navigate-button tap.
     */
    interface OnMapClinicItemClickListener {
        fun onMapClinicItemSnapped(clinic: ClinicModel, position: Int)
        fun onMapClinicItemClick(clinic: ClinicModel)
        fun onMapClinicItemNavigateClick(clinic: ClinicModel)
    }
}
