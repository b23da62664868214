/*
 * Shows a bottom sheet where the user picks a single date, limited to optional minimum and maximum
 * dates, with an optional initial date and an optional hidden year column. `newInstance` copies a
 * `DatePickerDialogBuilder` into argument keys, and the fragment reads them back through
 * instance-state delegates using the same keys. `configureExtraContent` fills in the defaults,
 * clamps the initial date and sets up the platform `DatePicker`. It also swaps in full month names
 * and, after the first real layout, uses reflection on the picker's internal fields to restyle and
 * resize its day, month and year `NumberPicker` columns. When the action button is pressed,
 * `obtainDataForView` reads the picker back into a UTC date with the time cleared.
 */
package io.devlight.core.platform.dialog.bottomsheet

import android.content.res.Resources
import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.NumberPicker
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import io.devlight.core.common.Constant
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.common.extension.clearTime
import io.devlight.core.platform.R
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.databinding.LayoutDialogBottomSheetDatePickerComponentBinding
import io.devlight.core.platform.dialog.bottomsheet.base.ActionSingleDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DatePickerDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.SingleDialogButton
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder
import io.devlight.core.platform.extension.getAttribute
import io.devlight.core.platform.extension.getOrNull
import io.devlight.core.platform.language.LanguageManager
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.roundToInt
import org.kodein.di.instance

class DatePickerBottomSheetDialogFragment :
    SimpleBaseBottomSheetDialogFragment<Date, SingleDialogButton, DatePickerDialogType, SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder, LayoutDialogBottomSheetDatePickerComponentBinding>() {
    override val dialogType: DatePickerDialogType = DatePickerDialogType

    override val extraContentBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> LayoutDialogBottomSheetDatePickerComponentBinding
        get() = LayoutDialogBottomSheetDatePickerComponentBinding::inflate

    override var dialogBuilder: SimpleDialogBuilder by instanceState(
        defaultValue = SimpleDialogBuilder(),
        customKey = EXTRA_KEY_BUILDER
    )

    override var data: Date?=null

    /**
     * Starts as the initial date and is overwritten by the picker's change listener on every
     * selection, so a later `configureExtraContent` call starts from the last chosen date.
     */
    private var dateUtc: Date? by instanceStateNullable(customKey = EXTRA_KEY_DATE)
    private var minDateUtc: Date? by instanceStateNullable(customKey = EXTRA_KEY_MIN_DATE)
    private var maxDateUtc: Date? by instanceStateNullable(customKey = EXTRA_KEY_MAX_DATE)

    private var isYearHidden: Boolean by instanceState(defaultValue = false, customKey = EXTRA_KEY_IS_YEAR_HIDDEN)

    private val languageManager: LanguageManager by instance()

    /**
     * `DateFormatSymbols.months` is indexed from January at 0 and may hold a 13th empty entry,
     * which is why callers slice it by the picker's range. It is lazy, so `languageManager` is
     * read only on first use.
     */
    private val displayMonthValues: Array<String> by lazy {
        DateFormatSymbols(languageManager.language.locale).months
    }

    override fun configureExtraContent(
        extraViewBinding: LayoutDialogBottomSheetDatePickerComponentBinding,
        savedInstanceState: Bundle?,
    ) {
        super.configureExtraContent(extraViewBinding, savedInstanceState)
        // With no date supplied, the picker starts 18 years before now; only this default keeps
        // the current time of day.
        val defaultDateUtc = dateUtc ?: UtcCalendar.getInstance().apply { add(Calendar.YEAR, -18) }.time
        // With no minimum supplied, the bound is today's UTC midnight minus 100 years.
        val minDateUtc = minDateUtc ?: UtcCalendar.getInstance().apply {
            clearTime()
            add(Calendar.YEAR, -100)
        }.time
        // With no maximum supplied, the bound is today's UTC midnight; adding zero years leaves it
        // unchanged.
        val maxDateUtc = maxDateUtc ?: UtcCalendar.getInstance().apply {
            clearTime()
            add(Calendar.YEAR, 0)
        }.time

        // Throws `IllegalStateException` when max is not strictly after min, so equal bounds are
        // rejected as well.
        check(maxDateUtc.time > minDateUtc.time) {
            "$this. Max date (${Constant.Format.DateTime.DD_MM_YYYY_DOT.format(maxDateUtc)}) must be > that min date (${
                Constant.Format.DateTime.DD_MM_YYYY_DOT.format(minDateUtc)
            })"
        }

        // Clamps the start date into the range; for example, a default 18 years back with a
        // minimum of 10 years back starts at the minimum. A new `Date` is made so the bound object
        // is not shared.
        val defaultSelectedDateUtc = when {
            defaultDateUtc.time < minDateUtc.time -> Date(minDateUtc.time)
            defaultDateUtc.time > maxDateUtc.time -> Date(maxDateUtc.time)
            else -> defaultDateUtc
        }

        // This calendar is shared with the change listener below, which writes each picked day
        // into it and stores the result.
        val fragmentCalendar = UtcCalendar.getInstance().apply {
            // we don't need to take time into calculation
            time = defaultSelectedDateUtc
            clearTime()
        }

        extraViewBinding.dpDialogBsDatePicker.apply {
            // The picker reads its bounds in the device time zone, so each is moved by that zone's
            // offset to the same date and time of day there.
            this.minDate = minDateUtc.time - TimeZone.getDefault().getOffset(minDateUtc.time)
            this.maxDate = maxDateUtc.time - TimeZone.getDefault().getOffset(maxDateUtc.time)
            // Months are zero-based here, matching `Calendar.MONTH`, so no conversion is needed in
            // either direction.
            init(
                fragmentCalendar[Calendar.YEAR],
                fragmentCalendar[Calendar.MONTH],
                fragmentCalendar[Calendar.DAY_OF_MONTH],
            ) { _, year, monthOfYear, dayOfMonth ->
                fragmentCalendar[Calendar.YEAR] = year
                fragmentCalendar[Calendar.MONTH] = monthOfYear
                fragmentCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                // we don't need to take time into calculation
                this@DatePickerBottomSheetDialogFragment.dateUtc = fragmentCalendar.time
            }
        }

        // Returns null when the picker's class declares no such field, for example in a mode
        // without it; the steps that need the delegate are then skipped.
        val mDelegate = "mDelegate".findFieldInstance<Any>(extraViewBinding.dpDialogBsDatePicker)
        // Reaches the row that holds the column pickers by taking the first child of the first
        // child. If that is not a `ViewGroup`, it is null and the whole sizing pass is skipped.
        val dayMonthYearWrapper: ViewGroup? = (extraViewBinding.dpDialogBsDatePicker.getOrNull(0) as ViewGroup?)?.getOrNull(0) as ViewGroup?
        val monthPickerView = dayMonthYearWrapper?.children?.firstOrNull { it is NumberPicker && it.displayedValues.isNullOrEmpty().not() } as? NumberPicker
        // The picker shows the label at value - minValue, so only the months it offers are given.
        monthPickerView?.let { it.displayedValues = displayMonthValues.copyOfRange(it.minValue, it.maxValue + 1) }

        // Puts the full month names into the delegate's `mShortMonths` field; any reflection
        // failure is swallowed silently.
        if (mDelegate != null) {
            "mShortMonths".findFieldAndSetValue(mDelegate, displayMonthValues)
        }

        // Hides the year here through the delegate. The layout pass below also hides the picker
        // with the platform's year id.
        if (isYearHidden && mDelegate != null) {
            val yearSpinner = "mYearSpinner".findFieldInstance<View>(mDelegate)
            yearSpinner?.isVisible = false
        }

        // Waits for the first layout with a non-zero size and then unregisters itself, so the
        // measuring and resizing below run once.
        extraViewBinding.dpDialogBsDatePicker.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {

                if (v.width != 0 && v.height != 0) {
                    v.removeOnLayoutChangeListener(this)
                    val datePickerView: DatePicker = (v as DatePicker)

                    if (dayMonthYearWrapper != null) {
                        val childCount = dayMonthYearWrapper.childCount

                        val datePickerViewContainerWidth: Int = datePickerView.width
                        // Three rows of 48dp; at density 2 this is 288 px, and it is later written
                        // to both the min and max height fields to fix the column height.
                        val dayMonthYearWrapperLayoutAvailableHeight: Int = (extraViewBinding.dpDialogBsDatePicker.resources.displayMetrics.density * 48f * 3f).roundToInt()
                        val minElementHorizontalMargin: Int = extraViewBinding.dpDialogBsDatePicker.resources.getDimension(R.dimen.offset_16).roundToInt()
                        val minElementHorizontalPadding: Int = extraViewBinding.dpDialogBsDatePicker.resources.getDimension(R.dimen.offset_2).roundToInt()
                        var minElementWidth: Int = (extraViewBinding.dpDialogBsDatePicker.resources.displayMetrics.density * 36f).roundToInt()

                        // For example, with a width of 1000 px, three children and a 32 px
                        // `offset_16`, `minAvailableWidth` is (1000 - 128) / 3 = 290. At density 2
                        // the 36dp gap is 72 px, so `minWidth` is (1000 - 288) / 3 = 237.
                        val minAvailableWidth: Int = (datePickerViewContainerWidth - minElementHorizontalMargin * (childCount + 1)) / childCount
                        val minWidth: Int = (datePickerViewContainerWidth - minElementWidth * (childCount + 1)) / childCount

                        val widthArray = Array(3) { null as Int? }
                        // Holds one target width for each `NumberPicker`, in the order the pickers
                        // appear among the wrapper's children.
                        val targetWidthArray = arrayOf<Int>(0, 0, 0)

                        dayMonthYearWrapper.children.filterIsInstance<NumberPicker>().forEachIndexed { index, picker ->
                            "mMaxHeight".findFieldAndSetValue(picker, dayMonthYearWrapperLayoutAvailableHeight)
                            "mMinHeight".findFieldAndSetValue(picker, dayMonthYearWrapperLayoutAvailableHeight)

                            // The edit text that shows the selected value gets slim side padding,
                            // the theme's primary regular font and `body_2` size.
                            val pickerTextView = "mInputText".findFieldInstance<EditText>(picker)
                            pickerTextView?.apply {
                                setPaddingRelative(minElementHorizontalPadding, paddingTop, minElementHorizontalPadding, paddingBottom)
                                val dateFont = this@DatePickerBottomSheetDialogFragment.requireContext().getAttribute(R.attr._font_primary_regular)?.resourceId?.let { ResourcesCompat.getFont(requireContext(), it) }
                                dateFont?.let { typeface = it }

                                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.body_2))

                                "mTextSize".findFieldAndSetValue(picker, textSize)
                                val mSelectorWheelPaint = "mSelectorWheelPaint".findFieldInstance<Paint>(picker)
                                mSelectorWheelPaint?.textSize = textSize
                                mSelectorWheelPaint?.typeface = typeface

                                requestLayout()
                                invalidate()
                            }
                            picker.requestLayout()
                            widthArray[index] = picker.width

                            // Only the labelled month column is measured. It forces a
                            // maximum-width pass and takes the largest of `minWidth`, the current
                            // width and the internal min and max widths; a field that cannot be
                            // read becomes -1, so it never wins.
                            val targetWidth = if (picker.displayedValues.isNullOrEmpty().not()) {
                                "mComputeMaxWidth".findFieldAndSetValue(picker, true)
                                "tryComputeMaxWidth".findMethodAndInvoke(picker)
                                picker.requestLayout()
                                listOfNotNull(
                                    minWidth,
                                    picker.width,
                                    "mMinWidth".findFieldAndGetValue<Int>(picker) ?: -1,
                                    "mMaxWidth".findFieldAndGetValue<Int>(picker) ?: -1,
                                ).maxOrNull() ?: minWidth
                            } else {
                                minWidth
                            }
                            targetWidthArray[index] = targetWidth // store updated width
                        }

                        // If every column fits in `minWidth`, all columns use it and the 36dp gap
                        // stays. If the total exceeds the space left by 16dp gaps, all columns
                        // shrink to `minAvailableWidth` with 16dp gaps. Otherwise the leftover
                        // space is shared as gaps: targets of 237, 300 and 237 give (1000 - 774) /
                        // 4 = 56.
                        val doesNotNeedToBeStretched = targetWidthArray.all { it <= minWidth }
                        val doesNotFitInFully = (targetWidthArray.sum() > childCount * minAvailableWidth)

                        if (doesNotNeedToBeStretched) {
                            targetWidthArray.fill(minWidth)
                        } else {
                            if (doesNotFitInFully) {
                                targetWidthArray.fill(minAvailableWidth)
                                minElementWidth = minElementHorizontalMargin
                            } else {
                                minElementWidth = (datePickerViewContainerWidth - targetWidthArray.sum()) / (childCount + 1)
                            }
                        }

                        // The second pass fixes each width by setting min and max width to the
                        // same value. It puts half a gap on each inner side and no margin on the
                        // outer edges of the row.
                        dayMonthYearWrapper.children.filterIsInstance<NumberPicker>().forEachIndexed { index, picker ->

                            val isFirst = dayMonthYearWrapper.indexOfChild(picker) == 0
                            val isLast = dayMonthYearWrapper.indexOfChild(picker) == dayMonthYearWrapper.childCount - 1

                            val targetWidth = targetWidthArray[index]
                            "mMinWidth".findFieldAndSetValue(picker, targetWidth)
                            "mMaxWidth".findFieldAndSetValue(picker, targetWidth)

                            picker.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                marginStart = if (isFirst) {
                                    0
                                } else {
                                    minElementWidth / 2
                                }
                                marginEnd = if (isLast) {
                                    0
                                } else {
                                    minElementWidth / 2
                                }
                            }

                            // The locale orders the columns, so the year column is found by its id.
                            if (isYearHidden && picker.id == Resources.getSystem().getIdentifier("year", "id", "android")) {
                                picker.isGone = true
                            }
                        }
                        // Re-lays out the row so the new widths, margins and hidden year column
                        // take effect.
                        dayMonthYearWrapper.requestLayout()
                    }
                }
            }
        })
    }

    /**
     * Looks only at fields declared on the owner's exact runtime class, not its superclasses. Any
     * failure, including a value of the wrong type, prints the stack trace and yields null.
     */
    private inline fun <reified Out> String.findFieldInstance(owner: Any): Out? =
        try {
            val field = owner.javaClass.getDeclaredField(this)
            field.isAccessible = true
            field[owner] as Out
        } catch (error: Exception) {
            error.printStackTrace()
            null
        }

    /**
     * Writes a field declared on the owner's exact class, and silently ignores any failure.
     */
    private fun String.findFieldAndSetValue(owner: Any, value: Any?) {
        runCatching {
            val field = owner.javaClass.getDeclaredField(this)
            field.isAccessible = true
            field[owner] = value
        }
    }

    /**
     * Reads a field the same way as `findFieldInstance`, but returns null on failure without
     * logging.
     */
    private inline fun <reified T> String.findFieldAndGetValue(owner: Any): T? =
        try {
            val field = owner.javaClass.getDeclaredField(this)
            field.isAccessible = true
            field[owner] as T
        } catch (error: Exception) {
            null
        }

    /**
     * Calls a method declared on the owner's exact class and discards the result; any failure is
     * swallowed. Only the no-argument path is used in this class.
     */
    private fun String.findMethodAndInvoke(owner: Any, clazz: Array<Class<*>> = emptyArray(), values: Array<Any> = emptyArray()) {
        runCatching {
            val method = owner.javaClass.getDeclaredMethod(this, *clazz)
            method.isAccessible = true
            if (values.isNotEmpty()) {
                method.invoke(owner, values)
            } else {
                method.invoke(owner)
            }
        }
    }

    /**
     * Builds the result from the picker's current year, month and day at UTC midnight, not from
     * `dateUtc`. If the content binding is already gone, it returns today's UTC midnight.
     */
    override fun obtainDataForView(view: View, buttonType: SingleDialogButton): Date =
        when (buttonType) {
            ActionSingleDialogButton -> {
                val fragmentCalendar = UtcCalendar.getInstance().apply {
                    // we don't need to take time into calculation
                    clearTime()
                }
                extraContentViewBinding?.let { vb ->
                    fragmentCalendar[Calendar.YEAR] = vb.dpDialogBsDatePicker.year
                    fragmentCalendar[Calendar.MONTH] = vb.dpDialogBsDatePicker.month
                    fragmentCalendar[Calendar.DAY_OF_MONTH] = vb.dpDialogBsDatePicker.dayOfMonth
                }

                fragmentCalendar.time
            }
        }

    /**
     * Only the right button is mapped; any other view id throws `NotImplementedError`.
     */
    override fun getButtonType(view: View): SingleDialogButton =
        when (view.id) {
            R.id.lb_dialog_bs_right -> ActionSingleDialogButton
            else -> {
                throw NotImplementedError("handle another dialog button types")
            }
        }

    /**
     * Holds the caller's settings before `newInstance` turns them into arguments; by default the
     * title is the date-of-birth string and the button reads the select string.
     */
    class DatePickerDialogBuilder {
        var titleTextResId: Int = R.string.profile_date_of_birth
        var titleText: CharSequence = ""

        var selectButtonTextResId: Int = R.string.app_select
        var selectButtonText: CharSequence = ""

        var dateUtc: Date? = null
        var minDateUtc: Date? = null
        var maxDateUtc: Date? = null
        var isYearHidden = false

        var isCancelable: Boolean = true
        var isCloseButtonVisible: Boolean = true
    }

    companion object {
        private const val EXTRA_KEY_BUILDER = "EXTRA_KEY_BUILDER"
        private const val EXTRA_KEY_DATE = "EXTRA_KEY_DATE"
        private const val EXTRA_KEY_MIN_DATE = "EXTRA_KEY_MIN_DATE"
        private const val EXTRA_KEY_MAX_DATE = "EXTRA_KEY_MAX_DATE"
        private const val EXTRA_KEY_IS_YEAR_HIDDEN = "EXTRA_KEY_IS_YEAR_HIDDEN"

        /**
         * Runs the caller's lambda on a fresh builder and moves the title, button and cancel
         * settings into a `SimpleDialogBuilder`. The dates and the year flag are stored under
         * their own keys, which the fragment's delegates read.
         */
        fun newInstance(builder: (DatePickerDialogBuilder).() -> Unit): DatePickerBottomSheetDialogFragment {
            val dialogFragment = DatePickerBottomSheetDialogFragment()
            val dialogBuilder = DatePickerDialogBuilder()
            builder(dialogBuilder)

            dialogFragment.arguments = BundleBuilder().apply {
                this.toValue(
                    key = EXTRA_KEY_BUILDER,
                    value = SimpleDialogBuilder().apply {
                        titleTextResId = dialogBuilder.titleTextResId
                        titleText = dialogBuilder.titleText

                        rightButtonTextResId = dialogBuilder.selectButtonTextResId
                        rightButtonText = dialogBuilder.selectButtonText

                        isCancelable = dialogBuilder.isCancelable
                        isCloseButtonVisible = dialogBuilder.isCloseButtonVisible
                    },
                )

                this.toValue(
                    key = EXTRA_KEY_DATE,
                    value = dialogBuilder.dateUtc,
                )

                this.toValue(
                    key = EXTRA_KEY_MIN_DATE,
                    value = dialogBuilder.minDateUtc,
                )
                this.toValue(
                    key = EXTRA_KEY_MAX_DATE,
                    value = dialogBuilder.maxDateUtc,
                )
                this.toValue(
                    key = EXTRA_KEY_IS_YEAR_HIDDEN,
                    value = dialogBuilder.isYearHidden,
                )
            }.build()

            return dialogFragment
        }
    }
}
