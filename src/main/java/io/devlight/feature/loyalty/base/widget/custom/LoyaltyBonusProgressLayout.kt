/*
 * Shows a vertical list of bonus rows. Each row is inflated from an item layout and bound to one
 * AppointmentBonusModel: its title, a status label with a tinted icon, the bonus text colored by
 * status, an indicator tint, and a connector line toward the next row. setBonuses replaces the
 * held list and calls setupBonuses, which adds or removes child views to match the count and then
 * rebinds every row. The list is saved into a Bundle with the super state and is read back only
 * while no bonuses are held.
 */
package io.devlight.feature.loyalty.base.widget.custom

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import io.devlight.feature.loyalty.base.R
import io.devlight.feature.loyalty.base.databinding.LayoutItemBonusDetailBinding
import io.devlight.feature.loyalty.extensions.statusColorInt
import io.devlight.feature.loyalty.extensions.statusName
import io.devlight.feature.loyalty.extensions.textStatusColorInt
import io.devlight.model.loyalty.appointment.bonus.AppointmentBonusModel
import io.devlight.model.loyalty.appointment.bonus.AppointmentBonusStatus

class LoyaltyBonusProgressLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    
    companion object {
        private const val EXTRA_KEY_SUPER_STATE = "EXTRA_KEY_SUPER_STATE"
        private const val EXTRA_KEY_BONUSES = "EXTRA_KEY_BONUSES"
    }
    
    /**
     * Models in display order; after setupBonuses runs, child i shows bonuses[i].
     */
    private val bonuses = mutableListOf<AppointmentBonusModel>()
    
    init {
        orientation = VERTICAL
        // Sample data shown in the layout editor preview
        if (isInEditMode) {
            setBonuses(
                AppointmentBonusModel(
                    title = "За перший прийом лікаря",
                    bonusText = "50 грн кешбеку",
                    status = AppointmentBonusStatus.CREDITED
                ),
                AppointmentBonusModel(
                    title = "Від вартості консультації",
                    bonusText = "120 грн кешбеку",
                    status = AppointmentBonusStatus.CREDITED
                ),
                AppointmentBonusModel(
                    title = "За підтвердження прийому",
                    bonusText = "120 грн бонусів",
                    status = AppointmentBonusStatus.EXPECTED
                ),
                AppointmentBonusModel(
                    title = "За текстовий відгук",
                    bonusText = "10 грн бонусів",
                    status = AppointmentBonusStatus.LOCKED
                ),
                AppointmentBonusModel(
                    title = "За заповнені дані про додаткове лікування",
                    bonusText = "10 грн бонусів",
                    status = AppointmentBonusStatus.LOCKED
                ),
            )
        }
        // Set on the layout so the child rows are animated with this animation when they are laid
        // out.
        val layoutAnimationController = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_slide_bottom_fade_in_fast)
        this.layoutAnimation = layoutAnimationController
    }
    
    fun setBonuses(vararg bonuses: AppointmentBonusModel) {
        // Clearing first makes each call a full replacement rather than an append; calling with no
        // arguments removes every row.
        this.bonuses.clear()
        this.bonuses += bonuses
        setupBonuses()
    }
    
    private fun setupBonuses() {
        val viewCount = this.childCount
        // Existing children are reused. For example, 3 children and 5 bonuses inflate 2 more,
        // while 5 children and 2 bonuses remove 3.
        if (bonuses.size > viewCount) {
            repeat(bonuses.size - viewCount) {
                // With attachToRoot false, inflate returns the row itself, which addView then
                // appends at the end.
                LayoutInflater.from(context).inflate(R.layout.layout_item_bonus_detail, this, false).also(::addView)
            }
        } else if (viewCount > bonuses.size) {
            repeat(viewCount - bonuses.size) {
                // Rows are always taken from the front; every remaining row is rebound below, so
                // the choice of rows does not change what is shown.
                this.removeViewAt(0)
            }
        }
        val lastIndex = bonuses.lastIndex
        bonuses.forEachIndexed { index, bonus ->
            val view = this[index]
            // Relies on every child having been inflated from layout_item_bonus_detail, as both
            // this method and the inflate above do.
            val binding = LayoutItemBonusDetailBinding.bind(view)
            binding.txtItemBonusDetailName.text = bonus.title
            // A locked bonus shows no status label; every other status shows its name, with the
            // compound drawable tinted in the status color.
            if (bonus.status == AppointmentBonusStatus.LOCKED) {
                binding.txtItemBonusDetailStatus.isVisible = false
            } else {
                binding.txtItemBonusDetailStatus.isVisible = true
                binding.txtItemBonusDetailStatus.text = bonus.status.statusName
                TextViewCompat.setCompoundDrawableTintList(
                    binding.txtItemBonusDetailStatus,
                    ColorStateList.valueOf(bonus.status.statusColorInt)
                )
            }
            binding.txtItemBonusDetailValue.text = bonus.bonusText
            binding.txtItemBonusDetailValue.setTextColor(bonus.status.textStatusColorInt)
            binding.imgItemBonusDetailIndicator.imageTintList = ColorStateList.valueOf(bonus.status.statusColorInt)
            if (index == lastIndex) {
                // The last row has no successor, so its connector is hidden but keeps its space.
                binding.dlvItemBonusDetailIndicator.isInvisible = true
            } else {
                // index is below lastIndex here, so the next bonus exists.
                val nextBonus = bonuses.getOrNull(index + 1)
                val nextStatus = nextBonus?.status
                binding.dlvItemBonusDetailIndicator.isVisible = true
                // A locked row always gets the locked color. Otherwise the color depends on the
                // next row: CREDITED followed by CREDITED gives the credited color, and CREDITED
                // followed by EXPECTED gives the expected color.
                binding.dlvItemBonusDetailIndicator.setColor(
                    if (bonus.status == AppointmentBonusStatus.LOCKED)
                        AppointmentBonusStatus.LOCKED.statusColorInt
                    else if (nextStatus == AppointmentBonusStatus.CREDITED)
                        AppointmentBonusStatus.CREDITED.statusColorInt
                    else
                        AppointmentBonusStatus.EXPECTED.statusColorInt
                )
            }
        }
    }
    
    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state that is not a Bundle goes straight to super unchanged.
        val bundle = state as? Bundle
        if (bundle != null) {
            super.onRestoreInstanceState(bundle.getParcelable(EXTRA_KEY_SUPER_STATE))
            // Saved bonuses are applied only when none are held yet, so bonuses set before
            // restoration are kept; an absent or empty saved list is ignored.
            if (bonuses.isEmpty()) {
                bundle.getParcelableArrayList<AppointmentBonusModel>(EXTRA_KEY_BONUSES)?.takeIf { it.isNotEmpty() }?.let {
                    setBonuses(*it.toTypedArray())
                }
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }
    
    override fun onSaveInstanceState(): Parcelable {
        return bundleOf(
            EXTRA_KEY_SUPER_STATE to super.onSaveInstanceState(),
            EXTRA_KEY_BONUSES to ArrayList(bonuses)
        )
    }
}
