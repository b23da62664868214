/*
 * Turns a flat list of doctor specialties into a sectioned list in which a Char header item comes
 * before each run of specialties that share a first letter, and renders it through two item
 * providers. setNewData builds this mixed list and records where the headers sit in headerSet.
 * When shouldUseFloatingHeader is on, a sticky-header decoration installed at attach time reads
 * those positions and the adapter's data to draw and bind the pinned letter. Letter clicks,
 * whether from an in-list header or the pinned one, reach onSpecializationItemClickListener.
 */
package io.devlight.maintab.doctor.adapter.list

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import io.devlight.core.platform.adapter.list.base.SimpleMultiTypeViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.toolbox.itemdecorator.FloatingHeaderItemClickableDecoration
import io.devlight.maintab.R
import io.devlight.maintab.doctor.adapter.list.provider.CapitalLetterItemProvider
import io.devlight.maintab.doctor.adapter.list.provider.DoctorSpecialtyItemProvider
import io.devlight.model.dictionary.DoctorSpecialtyModel

import java.util.TreeSet

class DoctorSpecialtyListAdapter(
    private val capitalLetterItemProvider: CapitalLetterItemProvider,
    doctorSpecialtyItemProvider: DoctorSpecialtyItemProvider
) : SimpleMultiTypeViewBindingAdapter<Any>(), CapitalLetterItemProvider.OnCapitalLetterItemClick {

    override val itemProviders: List<ViewBindingBaseItemProvider<out Any, out ViewBinding>> = listOf(
        capitalLetterItemProvider,
        doctorSpecialtyItemProvider
    )

    var shouldUseFloatingHeader = false
    /**
     * Adapter positions of the Char headers, kept sorted so that floor() can find the section an
     * item belongs to.
     */
    private val headerSet = TreeSet<Int>()

    /**
     * This is the provider's own collection, not a copy, so selections the provider records are
     * visible here.
     */
    internal val selectedSpecialtyList = doctorSpecialtyItemProvider.selectedSpecialtyList

    var onSpecializationItemClickListener: OnSpecializationItemClickListener? = null

    override fun setNewData(data: List<Any>?) {
        // Null input leaves the current data and headerSet untouched.
        if (data == null) return

        val listOfItems = mutableListOf<Any>()
        val maxIndex = data.lastIndex
        var currentCharacter: Char? = null
        var listIndex = 0
        headerSet.clear()
        data
            .onEachIndexed { index, item ->
                if (item is DoctorSpecialtyModel) {
                    // Names must be non-empty because first() is used. Letters are compared
                    // exactly, so "a" and "A" start separate sections, and unsorted input repeats
                    // a letter each time the run changes.
                    val character: Char = item.name.first()
                    if (currentCharacter == null || character != currentCharacter) {
                        // The last item before a new letter header shows no divider
                        listOfItems.findLast { it is WrapperSpecialization }?.also { lastDoctorSpecialty ->
                            listOfItems[listOfItems.indexOf(lastDoctorSpecialty)] =
                                (lastDoctorSpecialty as WrapperSpecialization).copy(shouldShowDivider = false)
                        }
                        // Trace for Allergy, Anesthesia, Cardio: the list becomes 'A'(0),
                        // Allergy(1), Anesthesia(2), 'C'(3), Cardio(4), and headerSet becomes {0,
                        // 3}.
                        headerSet.add(listIndex)
                        listOfItems.add(character)
                        currentCharacter = character
                        listIndex++
                    }
                    listOfItems.add(
                        WrapperSpecialization(
                            item,
                            index != maxIndex
                        )
                    )
                }
                // Counts each input element, so listIndex stays equal to the output position only
                // while every element is a DoctorSpecialtyModel.
                listIndex++
            }
        super.setNewData(listOfItems)
    }

    /**
     * Any item that is neither a header nor a wrapper maps to view type 0.
     */
    override fun getViewType(t: Any) =
        when (t) {
            is Char -> CapitalLetterItemProvider.CAPITAL_LETTER_HEADER
            is WrapperSpecialization -> DoctorSpecialtyItemProvider.DOCTOR_SPECIALTY
            else -> 0
        }

    override fun configureItemProviders() {
        // In-list header clicks come back through this adapter's onCapitalLetterItemClick, which
        // forwards them to the external listener.
        capitalLetterItemProvider.onCapitalLetterItemClick = this
    }

    /**
     * Returns a snapshot, so later changes to the selection do not affect the returned list.
     */
    fun getSelectedSpecialtyList(): List<DoctorSpecialtyModel> =
        selectedSpecialtyList.toList()

    fun setSelectedSpecialtyList(specialtyList: List<DoctorSpecialtyModel>) {
        selectedSpecialtyList.clear()
        if (specialtyList.isNotEmpty()) {
            selectedSpecialtyList.addAll(specialtyList)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The flag is read only here, so it must be set before the adapter is attached.
        if (shouldUseFloatingHeader) {
            recyclerView
                .addItemDecoration(
                    FloatingHeaderItemClickableDecoration(
                        recyclerView,
                        object : FloatingHeaderItemClickableDecoration.StickyHeaderClickableInterface,
                            View.OnClickListener {
                            // Returns the nearest header at or before the item, for example item 4
                            // maps to 3. Positions before the first header give NO_POSITION.
                            override fun getHeaderPositionForItem(itemPosition: Int): Int =
                                headerSet.floor(itemPosition) ?: RecyclerView.NO_POSITION

                            override fun getHeaderLayout(headerPosition: Int) =
                                R.layout.item_capital_letter_header

                            override fun bindHeaderData(header: View, headerPosition: Int) {
                                // The letter comes from the header item itself, or from the
                                // specialty's name when the position holds a wrapper.
                                val item = mData[headerPosition]
                                (item as? Char
                                    ?: ((item as? WrapperSpecialization)?.specialtyModel?.name?.first()))
                                    ?.also { character ->
                                        header
                                            .findViewById<TextView>(R.id.txt_capital_letter_header)
                                            ?.text =
                                            character.toString()
                                        // The letter and position are stored on the view so that
                                        // onClick can recover them without looking up the data
                                        // again.
                                        header.tag = character to headerPosition
                                        header.setOnClickListener(this)
                                    }

                            }

                            // getOrNull makes positions outside the data report false instead of
                            // throwing.
                            override fun isHeader(itemPosition: Int) =
                                mData.getOrNull(itemPosition) is Char

                            override fun onClick(view: View?) {
                                (view?.tag as? Pair<*, *>)?.also { tag ->
                                    onSpecializationItemClickListener?.onCapitalLetterItemClick(
                                        tag.first as Char,
                                        tag.second as Int
                                    )
                                }
                            }
                        }
                    )
                )
        }
    }

    override fun onCapitalLetterItemClick(letter: Char, position: Int) {
        onSpecializationItemClickListener?.onCapitalLetterItemClick(letter, position)
    }

    interface OnSpecializationItemClickListener {

        fun onCapitalLetterItemClick(letter: Char, position: Int)
    }

    /**
     * equals and hashCode use only specialtyModel and ignore shouldShowDivider. A copy with a
     * changed divider therefore still matches the original in indexOf and in diffing, and any
     * object that is not a wrapper compares unequal.
     */
    data class WrapperSpecialization(
        val specialtyModel: DoctorSpecialtyModel,
        val shouldShowDivider: Boolean
    ) {
        override fun equals(other: Any?): Boolean =
            if (other is WrapperSpecialization) {
                specialtyModel == other.specialtyModel
            } else {
                super.equals(other)
            }

        override fun hashCode() = specialtyModel.hashCode()
    }
}
