/*
 * Shows a bottom-sheet list of UTC days that snaps as it scrolls and returns the day at the list's
 * centre when the action button is pressed. newInstance applies the caller's
 * DayPickerDialogBuilder and writes a SimpleDialogBuilder plus three dates into the fragment
 * arguments. Those values use the same keys as the instanceState-backed fields.
 * configureExtraContent pads the min/max range by one day on each side, builds one Date per day
 * and scrolls near the clamped selection. It also widens the divider overlay to fit the widest
 * label. The adapter tags each row with its Date and tints rows by their vertical offset;
 * obtainDataForView reads the tag of the row under the centre point.
 */
package io.devlight.core.platform.dialog.bottomsheet

import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.graphics.ColorUtils
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import io.devlight.core.common.Constant
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.common.extension.clearTime
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.databinding.ItemDialogListDayPickerBinding
import io.devlight.core.platform.databinding.LayoutDialogBottomSheetDayPickerComponentBinding
import io.devlight.core.platform.dialog.bottomsheet.base.ActionSingleDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DayPickerDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.SingleDialogButton
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder
import io.devlight.core.platform.extension.getAttributeColor

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.math.max
import kotlin.math.roundToInt

import org.kodein.di.instance

class DayPickerBottomSheetDialogFragment :
        SimpleBaseBottomSheetDialogFragment<Date, SingleDialogButton, DayPickerDialogType, SimpleDialogBuilder, LayoutDialogBottomSheetDayPickerComponentBinding>() {

    override val dialogType = DayPickerDialogType

    override var dialogBuilder by instanceState(SimpleDialogBuilder(), EXTRA_KEY_BUILDER)

    /**
     * Formats each row's label, and the same strings are measured to size the divider overlay, so
     * both uses stay in step.
     */
    private val dateFormatter by instance<SimpleDateFormat>(tag = "DATE_FORMAT_DD_MMMM")
    private val listAdapter = DialogListAdapter()
    override val extraContentBindingInflater:
            (LayoutInflater, ViewGroup?, Boolean) -> LayoutDialogBottomSheetDayPickerComponentBinding
        get() = LayoutDialogBottomSheetDayPickerComponentBinding::inflate

    override var data: Date? = null
    /**
     * Held so obtainDataForView can hit-test the list later; it stays null until
     * configureExtraContent has run.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Defaults to today at UTC midnight, computed once when the property is initialised.
     */
    private var dateUtc by instanceState(
        customKey = EXTRA_KEY_DATE,
        defaultValue = UtcCalendar.getInstance().run { clearTime(); this }.time
    )

    /**
     * Defaults to yesterday at UTC midnight.
     */
    private var minDateUtc by instanceState(
        customKey = EXTRA_KEY_MIN_DATE,
        defaultValue = UtcCalendar.getInstance().run {
            clearTime()
            add(Calendar.DAY_OF_MONTH, -1)
            this
        }.time
    )

    /**
     * Defaults to eleven days after today at UTC midnight.
     */
    private var maxDateUtc by instanceState(
        customKey = EXTRA_KEY_MAX_DATE,
        defaultValue = UtcCalendar.getInstance().run {
            clearTime()
            add(Calendar.DAY_OF_MONTH, 11)
            this
        }.time
    )

    override fun configureExtraContent(
        extraViewBinding: LayoutDialogBottomSheetDayPickerComponentBinding,
        savedInstanceState: Bundle?
    ) {
        super.configureExtraContent(extraViewBinding, savedInstanceState)

        // Pads the range one day earlier, so the list starts with the day before minDateUtc.
        val minDate = UtcCalendar.getInstance().apply {
            time = minDateUtc
            add(Calendar.DAY_OF_MONTH, -1)
            clearTime()
        }.time

        // Pads one day later; for example, a min of 10 Mar and a max of 12 Mar yields rows 9, 10,
        // 11, 12 and 13 Mar.
        val maxDate = UtcCalendar.getInstance().apply {
            time = maxDateUtc
            add(Calendar.DAY_OF_MONTH, 1)
            clearTime()
        }.time

        // Rejects an empty or inverted padded range; a maxDateUtc two days before minDateUtc makes
        // both padded ends equal and throws here.
        if (maxDate.time <= minDate.time) {
            throw IllegalStateException(
                "$this. Max date (${Constant.Format.DateTime.DD_MM_YYYY_DOT.format(maxDate)}) must be > that min date (${Constant.Format.DateTime.DD_MM_YYYY_DOT.format(
                    minDate
                )})"
            )
        }

        // Pins the requested day inside the padded range, so a day before it selects the first row
        // and a day after it selects the last.
        val currentDate = dateUtc.getUtcDayDate().let {
            when {
                it.time < minDate.time -> Date(minDate.time)
                it.time > maxDate.time -> Date(maxDate.time)
                else -> it
            }
        }

        val data = ArrayList<Date>()
        // A fixed 86,400,000 ms step keeps every item on UTC midnights, because UTC has no
        // daylight-saving shifts. Row 127 matches with exact equality, so it only finds
        // currentDate when that date sits on the same grid.
        val dayInMills = TimeUnit.DAYS.toMillis(1)
        var selectedPosition = -1
        var iteratorIndex = 0

        // The progression includes maxDate itself, so the padded example above produces five
        // items.
        for (time in minDate.time..maxDate.time step dayInMills) {
            val item = Date(time)
            data.add(item)

            if (item.time == currentDate.time) {
                selectedPosition = iteratorIndex
            }
            iteratorIndex++
        }

        // Keep one row above the selected day
        selectedPosition = max(0, selectedPosition - 1)

        // Per the comment above, a selected index of 3 scrolls index 2 to the top, leaving the
        // selected day in the second row. An unmatched index of -1 and an index of 0 both scroll
        // to 0.
        recyclerView = extraViewBinding.rvDialogBsDayPickerList.apply {
            this.adapter = listAdapter
            listAdapter.setNewData(data)
            (layoutManager as LinearLayoutManager).scrollToPosition(selectedPosition)
        }

        // A detached row is inflated only to borrow its text paint, so the widths come from the
        // same text styling the real rows use.
        val measurementTemplateItem = LayoutInflater.from(context)
            .inflate(io.devlight.core.platform.R.layout.item_dialog_list_day_picker, recyclerView, false)
            .let { it as TextView }

        // Measures every formatted label and keeps the widest; an empty list gives 0f.
        val maxTextWidthInPixel = measurementTemplateItem.paint.let { textPaint ->
            data
                .map { textPaint.measureText(this@DayPickerBottomSheetDialogFragment.dateFormatter.format(it)) }
                .maxOrNull() ?: 0f
        }

        // Leaves the overlay's layout width untouched when nothing was measured.
        if (maxTextWidthInPixel > 0f) {
            extraViewBinding.vgDialogBsDayPickerDividers.updateLayoutParams {
                width = maxTextWidthInPixel.roundToInt()
            }
        }
    }

    /**
     * Hit-tests the centre of the list and returns the Date stored as that row's tag. The result
     * is null if the list is not set up or no row covers the centre.
     */
    override fun obtainDataForView(view: View, buttonType: SingleDialogButton): Date? {
        return when (buttonType) {
            ActionSingleDialogButton -> {
                recyclerView?.findChildViewUnder(
                    (recyclerView?.width ?: 0) / 2f,
                    (recyclerView?.height ?: 0) / 2f
                )?.tag as? Date
            }
        }
    }

    /**
     * Only the right-hand button is mapped; any other view id throws NotImplementedError.
     */
    override fun getButtonType(view: View): SingleDialogButton = when (view.id) {
        io.devlight.core.platform.R.id.lb_dialog_bs_right -> {
            ActionSingleDialogButton
        }
        else -> throw NotImplementedError("handle another dialog button types")
    }

    /**
     * Declared inner so it can reach dateFormatter, requireContext and getButtonType on the
     * fragment.
     */
    private inner class DialogListAdapter :
        SimpleBaseViewBindingAdapter<Date, ItemDialogListDayPickerBinding>(
            io.devlight.core.platform.R.layout.item_dialog_list_day_picker
        ),
        View.OnClickListener {

        override fun onCreateDefViewBindingHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewBindingHolder<ItemDialogListDayPickerBinding> = BaseViewBindingHolder(
            ItemDialogListDayPickerBinding.inflate(mLayoutInflater, parent, false)
        )

        override fun convert(
            helper: BaseViewBindingHolder<ItemDialogListDayPickerBinding>,
            item: Date,
        ) = helper.viewBinding.root.run {
            text = dateFormatter.format(item)
            // The Date tag is what obtainDataForView reads back when the action button is pressed.
            tag = item
        }

        /**
         * Routes a click through getButtonType, so clicks from unmapped views throw.
         */
        override fun onClick(v: View?) {
            v?.let { callOnClick(v, getButtonType(v)) }
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)

            // Takes the row layout's declared height as the pitch for the colour gradient below.
            val defItemHeight = LayoutInflater.from(recyclerView.context)
                .inflate(
                    io.devlight.core.platform.R.layout.item_dialog_list_day_picker,
                    recyclerView,
                    false
                )
                .let { it.layoutParams.height.toFloat() }

            val colorFrom = requireContext().getAttributeColor(
                io.devlight.core.platform.R.attr._color_txt_hint
            )
            val colorTo = requireContext().getAttributeColor(io.devlight.core.platform.R.attr._color_txt)

            // Blends each row's text colour from hint to normal, peaking at the second row
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    super.onDraw(c, parent, state)
                    if (parent.childCount > 0) {
                        for (i in 0 until parent.childCount) {
                            (parent.getChildAt(i) as TextView).apply {
                                val top = top.toFloat()
                                // With a pitch of 100 px, a top of 50 gives 0.5 and a top of
                                // exactly 100 gives 1. A top of 150 gives 0.5, while tops at or
                                // below 0, or at or above 200, give 0.
                                val gradientPercent = when {
                                    top > 0f && top < 2 * defItemHeight -> {
                                        if (top > defItemHeight) {
                                            1 - (top - defItemHeight) / defItemHeight
                                        } else {
                                            top / defItemHeight
                                        }
                                    }
                                    else -> 0f
                                }

                                setTextColor(
                                    ColorUtils.blendARGB(
                                        colorFrom,
                                        colorTo,
                                        gradientPercent.coerceIn(0f, 1f)
                                    )
                                )
                            }

                        }
                    }
                }
            })

            // Attaching a second snap helper while a fling listener is set throws
            // IllegalStateException, so re-attaching the adapter must skip it.
            if (recyclerView.onFlingListener == null) {
                LinearSnapHelper().attachToRecyclerView(recyclerView)
            }
        }
    }

    companion object {

        private const val EXTRA_KEY_BUILDER = "EXTRA_KEY_BUILDER"
        private const val EXTRA_KEY_DATE = "EXTRA_KEY_DATE"
        private const val EXTRA_KEY_MIN_DATE = "EXTRA_KEY_MIN_DATE"
        private const val EXTRA_KEY_MAX_DATE = "EXTRA_KEY_MAX_DATE"

        /**
         * The dates are lateinit, so the lambda must set dateUtc, minDateUtc and maxDateUtc.
         * Otherwise reading them at rows 278–280 throws UninitializedPropertyAccessException.
         */
        fun newInstance(builder: DayPickerDialogBuilder.() -> Unit): DayPickerBottomSheetDialogFragment {

            val fragment = DayPickerBottomSheetDialogFragment()
            val dialogBuilder = DayPickerDialogBuilder().apply(builder)

            val args = BundleBuilder().apply {
                // Only the title, button and cancel/close settings go to the base class's
                // SimpleDialogBuilder; the select button becomes its right button.
                toValue(EXTRA_KEY_BUILDER, SimpleDialogBuilder().apply {
                    titleTextResId = dialogBuilder.titleTextResId
                    titleText = dialogBuilder.titleText
                    rightButtonTextResId = dialogBuilder.selectButtonTextResId
                    rightButtonText = dialogBuilder.selectButtonText
                    isCancelable = dialogBuilder.isCancelable
                    isCloseButtonVisible = dialogBuilder.isCloseButtonVisible
                })
                toValue(EXTRA_KEY_DATE, dialogBuilder.dateUtc)
                toValue(EXTRA_KEY_MIN_DATE, dialogBuilder.minDateUtc)
                toValue(EXTRA_KEY_MAX_DATE, dialogBuilder.maxDateUtc)
            }.build()

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Used only inside newInstance; the title and button texts default to empty strings alongside
     * default string resource ids.
     */
    class DayPickerDialogBuilder {
        lateinit var dateUtc: Date
        lateinit var minDateUtc: Date
        lateinit var maxDateUtc: Date
        @StringRes
        var titleTextResId: Int = io.devlight.core.platform.R.string.profile_date
        var titleText: CharSequence = ""
        @StringRes
        var selectButtonTextResId: Int = io.devlight.core.platform.R.string.app_select
        var selectButtonText: CharSequence = ""
        var isCancelable = true
        var isCloseButtonVisible: Boolean = true
    }

}
