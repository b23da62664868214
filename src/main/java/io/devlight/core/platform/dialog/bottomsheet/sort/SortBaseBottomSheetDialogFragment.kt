/*
 * Base for a sort sheet that keeps its rows as a list of EntitySortPriorityModel in instance
 * state. It shows the rows through an inner RecyclerView adapter placed in the extra content. A
 * SortDialogCompanion builds the sheet with newInstance and later reads or changes a shown sheet
 * through find. A tap on a row or its order switch runs through the base callOnClick, whose data
 * reaches onClickAccepted and becomes a new row via setSortPriority. setSortPriority rebuilds the
 * list, stores it and redraws every row.
 */
package io.devlight.core.platform.dialog.bottomsheet.sort

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.platform.R
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.databinding.ItemDialogSortBinding
import io.devlight.core.platform.databinding.LayoutDialogBottomSheetListComponentBinding
import io.devlight.core.platform.dialog.bottomsheet.base.ItemListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.ListDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.simple.ListBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder
import java.io.Serializable

/**
 * Sort sheet: one row per sort type. A row is enabled (checked) or not and carries an order; the
 * enabled rows, in priority order, make the active sort priority list. A tap on a row enables or
 * disables it, a tap on the order switch sets the order the subclass reports for it. Clicks report
 * Triple(sortType, sortOrder, isEnabled) as data.
 */
abstract class SortBaseBottomSheetDialogFragment<T, O, Type : DialogType<out ListDialogButton>> :
    SimpleBaseBottomSheetDialogFragment<Triple<T, O, Boolean>, ListDialogButton, Type,
            SimpleDialogBuilder, LayoutDialogBottomSheetListComponentBinding>() {

    /**
     * Serializable, so an ArrayList of rows can be stored as a bundle value.
     */
    data class EntitySortPriorityModel<T, O>(
        val sortType: T,
        val sortOrder: O,
        val isEnabled: Boolean
    ) : Serializable

    interface SortDialogCompanion<T, O, D : SortBaseBottomSheetDialogFragment<T, O, *>> {
        val dialogClass: Class<out D>
        val sortTypeClass: Class<out T>

        fun getDefaultSortOrderForType(sortType: T): O

        /**
         * Every sort type gets a row: the ones in sortPriority enabled with their order, first and in
         * that order; the rest disabled with their default order.
         */
        fun newInstance(sortPriority: List<Pair<T, O>>): D {
            // enumConstants is null when sortTypeClass is not an enum, and orEmpty then yields a
            // sheet with no rows. A type listed twice in sortPriority takes the order of its first
            // entry.
            val models = sortTypeClass.enumConstants.orEmpty().map { type ->
                sortPriority.firstOrNull { it.first == type }
                    ?.let { EntitySortPriorityModel(type, it.second, true) }
                    ?: EntitySortPriorityModel(type, getDefaultSortOrderForType(type), false)
            }
                .sortedWith(PriorityModelComparator<T>(sortPriority))
                .sortedWith(EnabledDescendingComparator<T>())
            // dialogClass needs a declared no-argument constructor, or getDeclaredConstructor
            // throws NoSuchMethodException. The keys below match those of dialogBuilder and
            // sortModels.
            return dialogClass.getDeclaredConstructor().newInstance().apply {
                arguments = BundleBuilder().apply {
                    EXTRA_KEY_BUILDER toValue SimpleDialogBuilder(
                        titleTextResId = R.string.app_sorting,
                        isCancelable = true,
                        isCloseButtonVisible = true
                    )
                    EXTRA_KEY_SORT_MODELS toValue ArrayList(models)
                }.build()
            }
        }

        /**
         * With a tag, the fragment under that tag is used and only checked for its class. Without
         * a tag, or when nothing has that tag, the first fragment of dialogClass is taken.
         * Example: a tag naming a fragment of another class gives null, with no fallback.
         */
        fun find(fragmentManager: FragmentManager, tag: String? = null): D? =
            (tag?.let { fragmentManager.findFragmentByTag(it) } ?: fragmentManager.fragments.firstOrNull { dialogClass.isInstance(it) })
                ?.takeIf { dialogClass.isInstance(it) }
                ?.let { dialogClass.cast(it) }

        fun getActiveSortPriorityList(fragmentManager: FragmentManager, tag: String? = null): List<Pair<T, O>>? =
            find(fragmentManager, tag)?.getActiveSortPriorityList()

        /**
         * Sets the row of sortType in a shown sort sheet; false when no such sheet is shown.
         */
        fun setSortPriorityIfFound(fragmentManager: FragmentManager, tag: String?, sortType: T, sortOrder: O, isEnabled: Boolean): Boolean =
            find(fragmentManager, tag)?.let {
                it.setSortPriority(EntitySortPriorityModel(sortType, sortOrder, isEnabled))
                true
            } ?: false
    }

    abstract val dialogListDataAdapter: ListBaseBottomSheetDialogFragment.DialogListDataAdapter<Pair<T, O>>

    abstract fun getDefaultSortOrderForType(sortType: T): O

    /**
     * The order a row gets when it is enabled (true) or disabled (false).
     */
    abstract fun toggleSortOrder(shouldEnable: Boolean, model: EntitySortPriorityModel<T, O>): O

    override var dialogBuilder: SimpleDialogBuilder by instanceState(SimpleDialogBuilder(), EXTRA_KEY_BUILDER)

    /**
     * A plain field, not kept in instance state, unlike dialogBuilder and sortModels.
     */
    override var data: Triple<T, O, Boolean>? = null

    private var sortModels: ArrayList<EntitySortPriorityModel<T, O>> by instanceState(ArrayList(), EXTRA_KEY_SORT_MODELS)

    /**
     * Reads sortModels directly on each bind rather than holding a copy.
     */
    private val sortAdapter = SortListAdapter()

    /**
     * Non-null, so the base sheet inflates the list component under the description.
     */
    override val extraContentBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> LayoutDialogBottomSheetListComponentBinding
        get() = LayoutDialogBottomSheetListComponentBinding::inflate

    override fun configureExtraContent(extraViewBinding: LayoutDialogBottomSheetListComponentBinding, savedInstanceState: Bundle?) {
        super.configureExtraContent(extraViewBinding, savedInstanceState)
        extraViewBinding.rvDialogBsList.adapter = sortAdapter
    }

    /**
     * Keeps list order, in which setSortPriority places the enabled rows first. Example: rows [A
     * ascending on, B descending on, C off] give [(A, ascending), (B, descending)].
     */
    fun getActiveSortPriorityList(): List<Pair<T, O>> =
        sortModels.filter { it.isEnabled }.map { it.sortType to it.sortOrder }

    /**
     * Both the row button and the order switch map to one button type. The view is not used
     * further, so onClickAccepted tells them apart by the data alone.
     */
    override fun getButtonType(view: View): ListDialogButton = when (view.id) {
        R.id.btn_item_sort, R.id.ts_item_dialog_sort_order -> ItemListDialogButton
        else -> throw NotImplementedError("handle another dialog button types")
    }

    /**
     * Throws for every view, naming the button type and the dialog class; callOnClick calls this
     * before any listener.
     */
    override fun obtainDataForView(view: View, buttonType: ListDialogButton): Triple<T, O, Boolean> =
        throw NotImplementedError("not implemented buttonType ($buttonType) for dialog ${this::class.java.simpleName}")

    /**
     * An order other than the row's own comes from the order switch: the row takes it and is
     * enabled. Otherwise the row is switched on or off; a disabled row takes its disabled order.
     */
    override fun onClickAccepted(view: View, buttonType: ListDialogButton, data: Triple<T, O, Boolean>?) {
        super.onClickAccepted(view, buttonType, data)
        if (buttonType != ItemListDialogButton || data == null) return
        // A click for a type with no row is ignored.
        val model = sortModels.firstOrNull { it.sortType == data.first } ?: return
        // Example, row A ascending: data (A, descending, any) enables it with descending. (A,
        // ascending, true) disables it with toggleSortOrder(false, row). (A, ascending, false)
        // enables it with ascending.
        setSortPriority(
            if (data.second != model.sortOrder) {
                model.copy(sortOrder = data.second, isEnabled = true)
            } else if (data.third) {
                model.copy(sortOrder = toggleSortOrder(false, model), isEnabled = false)
            } else {
                model.copy(isEnabled = true)
            }
        )
    }

    /**
     * A row that is enabled anew goes after the rows already enabled.
     */
    fun setSortPriority(model: EntitySortPriorityModel<T, O>) {
        // Works on a copy and assigns it back, so the stored list changes through the property's
        // setter in one step.
        val models = ArrayList(sortModels)
        val index = models.indexOfFirst { it.sortType == model.sortType }
        if (index < 0) return
        val wasEnabled = models[index].isEnabled
        models.removeAt(index)
        // Worked case, rows [A on, B on, C off]. Enabling C removes it and inserts it at the
        // enabled count 2, giving [A, B, C]. Disabling A then inserts it at the enabled count of
        // [B, C], which is 2, giving [B, C, A]. An enabled row that stays enabled keeps its index.
        val insertAt = if (model.isEnabled && wasEnabled) index else models.count { it.isEnabled }
        models.add(insertAt, model)
        sortModels = models
        // Every row is rebound, since a move can shift any position.
        sortAdapter.notifyDataSetChanged()
    }

    private inner class SortListAdapter : RecyclerView.Adapter<SortListAdapter.Holder>(), View.OnClickListener {

        inner class Holder(val binding: ItemDialogSortBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = sortModels.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemDialogSortBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val model = sortModels[position]
            with(holder.binding) {
                txtItemDialogSortName.text = dialogListDataAdapter.getName(model.sortType to model.sortOrder)
                // Compared by toString, so only an order whose text is exactly ASCENDING shows as
                // ascending; any other value, null included, shows as descending.
                tsItemDialogSortOrder.setCurrentText(root.context.getString(
                    if (model.sortOrder.toString() == ASCENDING) R.string.app_sort_ascending else R.string.app_sort_descending
                ))
                btnItemSort.isChecked = model.isEnabled
                btnItemSort.tag = model
                tsItemDialogSortOrder.tag = model
                btnItemSort.setOnClickListener(this@SortListAdapter)
                tsItemDialogSortOrder.setOnClickListener(this@SortListAdapter)
            }
        }

        override fun onClick(v: View) {
            // Hands the tap to the sheet's click path, as for one of its own buttons.
            callOnClick(v, getButtonType(v))
        }
    }

    companion object {
        private const val EXTRA_KEY_BUILDER = "EXTRA_KEY_BUILDER"
        private const val EXTRA_KEY_SORT_MODELS = "EXTRA_KEY_SORT_MODELS"
        private const val ASCENDING = "ASCENDING"
    }
}
