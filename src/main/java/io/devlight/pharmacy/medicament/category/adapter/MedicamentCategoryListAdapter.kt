/*
 * Binds categories into rows through a view-binding base adapter, each row showing a name, a
 * ViewSwitcher that can swap to a progress spinner, and, for the OTHER list type only, a start
 * icon loaded by Coil. Clicks go through the adapter itself as one shared OnClickListener, which
 * reads the Category from the root view's tag. setSpinner stores a category id and updates the
 * switchers of rows already on screen, and convert applies the same id to rows bound later. The
 * tags set in convert also let late image callbacks detect that a row now shows a different item.
 */
package io.devlight.pharmacy.medicament.category.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewSwitcher
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getDrawableCompat
import io.devlight.core.platform.extension.showDisplayChildIfNeeded
import io.devlight.core.platform.widget.custom.ProgressWheel
import io.devlight.data.repository.model.telemed.Category
import io.devlight.model.medicament.MedicamentCategoryListType
import io.devlight.pharmacy.medicament.category.R
import io.devlight.pharmacy.medicament.category.databinding.ItemCategoryListBinding

class MedicamentCategoryListAdapter(
    private val onMedicalCategoryClickListener: OnMedicalCategoryClickListener
) : SimpleBaseViewBindingAdapter<Category, ItemCategoryListBinding>(R.layout.item_category_list), View.OnClickListener {


    interface OnMedicalCategoryClickListener {
        fun onMedicalCategoryClick(medicamentCategoryModel: Category)
    }

    /**
     * Read in convert, so a change only affects rows bound afterwards; null or any type other than
     * OTHER gives rows no start icon.
     */
    var categoryListType: MedicamentCategoryListType? = null
    /**
     * Id of the one category whose row shows the spinner; null means no row shows it.
     */
    private var medicamentCategoryIdWithEnabledSpinner: Long? = null

    init {
        shouldPlayLayoutAnimationOnEachNewDataSet = true
    }

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ItemCategoryListBinding> {
        return BaseViewBindingHolder(ItemCategoryListBinding.inflate(mLayoutInflater, parent, false))
    }

    override fun convert(helper: BaseViewBindingHolder<ItemCategoryListBinding>, item: Category) {
        helper.viewBinding.apply {
            // This tag serves both onClick and the image callbacks: if the row is rebound before
            // the load finishes, the tag no longer refers to this item and the callback returns.
            vgItemCategoryListRoot.tag = item
            vgItemCategoryListRoot.setOnClickListener(this@MedicamentCategoryListAdapter)
            // refreshAllSpinners reads this tag to work out a child's spinner state without
            // knowing its adapter position.
            vsItemCategoryList.tag = item
            vsItemCategoryList.showSpinnerIfSelected(item)
            vsItemCategoryList.visibility = View.VISIBLE
            txtItemCategoryListName.text = item.name

            // Evaluated once here so the asynchronous image callbacks use the type set at bind time.
            val isCategoryListTypePopular = categoryListType == MedicamentCategoryListType.OTHER
            val imageRequest = ImageRequest.Builder(mContext)
                .data(item.imageUrl)
                .target(object : Target {
                    override fun onSuccess(result: Drawable) {
                        // An identity check, so only the exact object bound in this call can
                        // change the row.
                        if (vgItemCategoryListRoot.tag !== item) return
                        configureCompoundDrawables(
                            txtItemCategoryListName,
                            if (isCategoryListTypePopular) {
                                result
                            } else {
                                null
                            }
                        )
                    }

                    override fun onError(error: Drawable?) {
                        if (vgItemCategoryListRoot.tag !== item) return
                        configureCompoundDrawables(
                            txtItemCategoryListName,
                            if (isCategoryListTypePopular) {
                                // On a failed load, OTHER rows get a placeholder icon and other
                                // types get their icon cleared.
                                mContext.getDrawableCompat(R.drawable.ic_category_placeholder)
                            } else {
                                null
                            }
                        )
                    }
                })
                .build()
            Coil.imageLoader(mContext).enqueue(imageRequest)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.vg_item_category_list_root -> {
                // A tag that is not a Category is ignored.
                val medicamentCategoryModel = view.tag as? Category ?: return
                onMedicalCategoryClickListener.onMedicalCategoryClick(medicamentCategoryModel)
            }
        }
    }

    /**
     * @param medicamentCategoryId If not null then will enable spinner related to that category id.
     */
    fun setSpinner(medicamentCategoryId: Long? = null) {
        // For example, setSpinner(42) starts the spinner on the row whose id is 42 and stops every
        // other row's spinner, while calling it with no argument stops them all.
        medicamentCategoryIdWithEnabledSpinner = medicamentCategoryId
        refreshAllSpinners()
    }

    private fun refreshAllSpinners() {
        // When no RecyclerView is attached, only the stored id changes, and rows pick it up when
        // convert binds them.
        val recyclerView = recyclerViewInstance ?: return
        val count = recyclerView.childCount
        if (count > 0) {
            for (i in 0 until count) {
                val child = recyclerView.getChildAt(i)
                // Only attached children are visited; rows off screen are updated when they are
                // next bound. Children without the switcher are skipped.
                val viewSwitcherCategoryList = child.findViewById<ViewSwitcher>(R.id.vs_item_category_list) ?: continue
                viewSwitcherCategoryList.showSpinnerIfSelected(viewSwitcherCategoryList.tag as Category)
            }
        }
    }

    private fun ViewSwitcher.showSpinnerIfSelected(category: Category) {
        // The Int id is widened to Long to match the stored id, so a stored null never matches.
        val shouldSpinnerBeEnabled = category.id.toLong() == medicamentCategoryIdWithEnabledSpinner
        // The switcher shows child 1 for the selected category and child 0 for every other row.
        showDisplayChildIfNeeded(if (shouldSpinnerBeEnabled) 1 else 0)
        // The wheel is started or stopped to match the switcher, so a row that is no longer
        // selected stops spinning.
        findViewById<ProgressWheel>(R.id.pw_item_category_list_spinner)?.run {
            if (shouldSpinnerBeEnabled) {
                spin()
            } else {
                stopSpinning()
            }
        }
    }

    private fun configureCompoundDrawables(textView: TextView, start: Drawable? = null, end: Drawable? = null) {
        // Top and bottom are always cleared, and passing null for start removes an icon left by an
        // earlier bind.
        textView.setCompoundDrawablesWithIntrinsicBounds(start, null, end, null)
    }
}
