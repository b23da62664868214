/*
 * Turns a flat list of doctor specialties into a RecyclerView list grouped by first letter, with a
 * letter header item before each group, and can pin the current group's header at the top while
 * scrolling. setNewData builds a mixed list of Char headers and WrapperSpecialization rows and
 * records the header positions in headerSet, which the floating header decoration later looks up.
 * Clicks from both item providers and from the pinned header pass through this adapter to one
 * outer listener.
 */
package io.devlight.maintab.doctor.adapter.list

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import io.devlight.core.platform.adapter.list.base.SimpleMultiTypeViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.toolbox.itemdecorator.FloatingHeaderItemClickableDecoration
import io.devlight.core.platform.toolbox.itemdecorator.SpaceItemDecoration
import io.devlight.maintab.R
import io.devlight.maintab.doctor.adapter.list.provider.CapitalLetterItemProvider
import io.devlight.maintab.doctor.adapter.list.provider.DoctorSearchSpecialtyItemProvider
import io.devlight.model.dictionary.DoctorSpecialtyModel

import java.util.TreeSet

import kotlin.math.roundToInt

/**
 * Implements both providers' click interfaces so configureItemProviders can register the adapter
 * on them and forward each click outward.
 */
class DoctorSearchSpecialtyListAdapter(
    private val capitalLetterItemProvider: CapitalLetterItemProvider,
    private val doctorSearchSpecialtyItemProvider: DoctorSearchSpecialtyItemProvider
) : SimpleMultiTypeViewBindingAdapter<Any>(),
    CapitalLetterItemProvider.OnCapitalLetterItemClick,
    DoctorSearchSpecialtyItemProvider.OnSearchSpecialtyItemClickListener
{
    interface OnSearchSpecialtyItemClickListener {
        fun onSearchSpecialtyItemClick(specialty: DoctorSpecialtyModel)
        fun onSearchSpecialtyLetterHeaderItemClick(letter: Char, position: Int)
    }

    // Receives both row and letter clicks; while it is null, every click is dropped by the safe
    // calls.
    var onSearchSpecialtyItemClickListener: OnSearchSpecialtyItemClickListener? = null

    override val itemProviders: List<ViewBindingBaseItemProvider<out Any, out ViewBinding>> = listOf(
        capitalLetterItemProvider,
        doctorSearchSpecialtyItemProvider
    )

    // Sorted positions of the Char headers in the built list, so floor() can find the header above
    // any row; cleared and refilled on every non-null setNewData.
    private val headerSet = TreeSet<Int>()
    // Read only in onAttachedToRecyclerView, so it has to be set before the adapter is attached to
    // take effect.
    var shouldUseFloatingHeader = true

    // A null list returns early and leaves both the shown data and headerSet unchanged.
    override fun setNewData(data: List<Any>?) {
        if (data == null) {
            return
        }

        val newList = mutableListOf<Any>()
        val lastIndex = data.lastIndex
        headerSet.clear()
        // realIndex advances once per input item and once per inserted header, so when every item
        // is a DoctorSpecialtyModel it equals the header's index in newList. Example: Allergist,
        // Anesthetist, Cardiologist give A at 0, rows at 1 and 2, C at 3 and Cardiologist at 4, so
        // headerSet is {0, 3}.
        var realIndex = 0
        var capitalHeader: Char? = null

        // A letter header is inserted whenever the first letter changes;
        // the specialization right before a header loses its divider.
        data.forEachIndexed { index, item ->
            if (item is DoctorSpecialtyModel) {
                // first() throws on an empty name, so every specialty needs a non-empty name; the
                // comparison is case-sensitive, so 'a' and 'A' start separate groups.
                val firstName = item.name.first()

                if (capitalHeader == null || firstName != capitalHeader) {
                    capitalHeader = firstName

                    // In the example, reaching Cardiologist finds the Anesthetist wrapper and
                    // replaces it with a copy whose divider is off.
                    val previousSpecialization = newList.findLast { dataItem -> dataItem is WrapperSpecialization }
                    if (previousSpecialization != null) {
                        previousSpecialization as WrapperSpecialization
                        // indexOf relies on WrapperSpecialization.equals, which compares only
                        // specialtyModel, so the stored row is found whatever its divider flag.
                        newList[newList.indexOf(previousSpecialization)] =
                            previousSpecialization.copy(shouldShowDivider = false)
                    }
                    headerSet.add(realIndex)
                    newList.add(capitalHeader!!)
                    realIndex++
                }
                // The last input item always gets shouldShowDivider false.
                newList.add(WrapperSpecialization(item, index != lastIndex))
            }
            realIndex++
        }

        super.setNewData(newList)
    }

    override fun configureItemProviders() {
        // Must run so provider clicks reach this adapter and, through it, the outer listener.
        doctorSearchSpecialtyItemProvider.onSearchSpecialtyItemClickListener = this
        capitalLetterItemProvider.onCapitalLetterItemClick = this
    }

    // The constants come from the providers themselves, so each item maps to the provider that
    // renders it; any other type gets 0.
    override fun getViewType(t: Any): Int {
        return when (t) {
            is Char -> CAPITAL_LETTER_HEADER
            is WrapperSpecialization -> DOCTOR_SEARCH_SPECIALTY
            else -> 0
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // The end space comes from the offset_48 dimension, rounded to whole pixels.
        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                lastItemEndSpace = recyclerView.resources.getDimension(R.dimen.offset_48).roundToInt()
            )
        )

        if (shouldUseFloatingHeader) {
            recyclerView.addItemDecoration(
                FloatingHeaderItemClickableDecoration(
                    recyclerView,
                    object : FloatingHeaderItemClickableDecoration.StickyHeaderClickableInterface,
                        View.OnClickListener
                    {
                        // floor returns the largest header position not above the row; with {0,
                        // 3}, row 2 maps to 0 and row 4 maps to 3, and a row with no header before
                        // it gives -1.
                        override fun getHeaderPositionForItem(itemPosition: Int): Int {
                            return headerSet.floor(itemPosition) ?: -1
                        }

                        override fun getHeaderLayout(headerPosition: Int): Int =
                            R.layout.item_capital_letter_header

                        override fun bindHeaderData(header: View, headerPosition: Int) {
                            // mData holds the list built by setNewData; a wrapper at this position
                            // falls back to the first letter of its name.
                            val item = mData[headerPosition]
                            val headerChar = when (item) {
                                is Char -> item
                                is WrapperSpecialization -> item.specialtyModel.name.first()
                                else -> null
                            }

                            if (headerChar != null) {
                                header.findViewById<TextView>(R.id.txt_capital_letter_header)?.text =
                                    headerChar.toString()
                                // The tag carries the letter and its position so onClick can
                                // report both without reading the view's text.
                                header.tag = headerChar to headerPosition
                                header.setOnClickListener(this)
                            }
                        }

                        override fun isHeader(itemPosition: Int): Boolean {
                            // getOrNull makes out-of-range positions count as non-headers instead
                            // of throwing.
                            return (mData.getOrNull(itemPosition) is Char)
                        }

                        override fun onClick(view: View?) {
                            // A view whose tag is not a Pair ends the click here.
                            val (headerLetter, position) = view?.tag as? Pair<Char, Int> ?: return
                            onSearchSpecialtyItemClickListener?.onSearchSpecialtyLetterHeaderItemClick(headerLetter, position)
                        }
                    }
                )
            )
        }
    }

    // Inline header rows and the floating header both end in the same outer callback.
    override fun onCapitalLetterItemClick(letter: Char, position: Int) {
        onSearchSpecialtyItemClickListener?.onSearchSpecialtyLetterHeaderItemClick(letter, position)
    }

    override fun onSearchSpecialtyItemClickListener(specialty: DoctorSpecialtyModel) {
        onSearchSpecialtyItemClickListener?.onSearchSpecialtyItemClick(specialty)
    }

    data class WrapperSpecialization(
        val specialtyModel: DoctorSpecialtyModel,
        val shouldShowDivider: Boolean
    ) {
        /**
         * Only specialtyModel decides equality and hashCode, so two rows that differ only in
         * shouldShowDivider compare equal.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is WrapperSpecialization) {
                specialtyModel == other.specialtyModel
            } else {
                super.equals(other)
            }
        }

        override fun hashCode(): Int {
            return specialtyModel.hashCode()
        }
    }

    companion object {
        private val DOCTOR_SEARCH_SPECIALTY = DoctorSearchSpecialtyItemProvider.DOCTOR_SEARCH_SPECIALTY
        private val CAPITAL_LETTER_HEADER = CapitalLetterItemProvider.CAPITAL_LETTER_HEADER
    }
}
