/*
 * Binds each PharmacyModel into one of two item layouts, chosen once by isMapItems; the map layout
 * nests the list-item binding, so convert fills the same views in both modes. Taps on the root,
 * direction icon and confirm button reach this adapter's onClick, which reads the PharmacyModel
 * stored in the view's tag and forwards it to the listener. onAttachedToRecyclerView adds spacing
 * and, in map mode, a pager snap that reports the snapped pharmacy. scrollToDepartmentItemIfFound
 * and setButtonLoading work through recyclerViewInstance and do nothing while it is null.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.Coil
import coil.request.ImageRequest
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.toolbox.helper.recyclerview.snap.PagerSnapHelper
import io.devlight.core.platform.toolbox.itemdecorator.SpaceItemDecoration
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.feature.pharmacy.delivery.selfpickup.R
import io.devlight.feature.pharmacy.delivery.selfpickup.databinding.ItemPharmacyBottomListBinding
import io.devlight.feature.pharmacy.delivery.selfpickup.databinding.ItemPharmacyMapBinding
import io.devlight.feature.pharmacy.delivery.selfpickup.dialog.bottomsheet.adapter.list.PharmacyDetailMedicamentListBottomSheetDialogFragmentAdapter
import io.devlight.model.pharmacy.PharmacyModel

/**
 * Shared signature of both generated inflate functions, so onCreateDefViewBindingHolder can pick
 * one by reference and call it the same way.
 */
private typealias InflateSelfPickupDeliveryListItemBinding =
        (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> ViewBinding

/**
 * Используется для отображения аптек.
 * Поддерживает два режима:
 * 1) с картой в перекрытии.
 * 2) список у нижнего края экрана.
 */
@SuppressLint("RestrictedApi")
class SelfPickupDeliveryListAdapter(
    val context: Context,
    private val isMapItems: Boolean = false,
) : SimpleBaseViewBindingAdapter<PharmacyModel, ViewBinding>(mutableListOf()), OnClickListener {


    override var shouldRecyclerViewHasFixedSize: Boolean = false


    /**
     * Every callback is invoked with a safe call, so events are dropped while this is null.
     */
    var onSelfPickupDeliveryItemClickListener: OnSelfPickupDeliveryItemClickListener? =
        null

    /**
     * Lazy, so each theme attribute is resolved from the context once, on first use during
     * binding, not at construction.
     */
    private val colorTxtPrimary by lazy {
        context.getAttributeColor(R.attr._color_txt)
    }
    private val colorTxtAccent by lazy {
        context.getAttributeColor(R.attr._color_txt_accent)
    }
    private val colorTxtAvailable by lazy {
        context.getAttributeColor(R.attr._color_ic_available)
    }


    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ViewBinding> {

        // The layout depends only on the constructor flag, not on viewType, so every holder of one
        // adapter uses the same binding class.
        val inflateSelfPickupDeliveryListItemBinding: InflateSelfPickupDeliveryListItemBinding =
            if (isMapItems) ItemPharmacyMapBinding::inflate else ItemPharmacyBottomListBinding::inflate

        // attachToParent is false because the RecyclerView attaches item views itself.
        return inflateSelfPickupDeliveryListItemBinding(mLayoutInflater, parent, false).let {
            BaseViewBindingHolder(it as ViewBinding)
        }
    }

    override fun convert(helper: BaseViewBindingHolder<ViewBinding>, item: PharmacyModel) {
        // In map mode the list-item binding sits inside the map binding as vgItemPharmacyList, so
        // both branches give the same binding and the rest of convert is shared.
        val vgItemPharmacyListBinding = if (isMapItems) {
            (helper.viewBinding as ItemPharmacyMapBinding).vgItemPharmacyList
        } else {
            helper.viewBinding as ItemPharmacyBottomListBinding
        }

        vgItemPharmacyListBinding.apply {
            // A tap on the item root opens directions only when both coordinates are present; a
            // pharmacy missing either one ignores the tap.
            root.setOnClickListener {
                val lat = item.lat
                val lon = item.lon
                if (lat != null && lon != null) {
                    onSelfPickupDeliveryItemClickListener?.onItemDirectionClick(lat, lon)
                }
            }


            // A new medicament adapter is created on every bind, so the nested list never carries
            // data over from a recycled item.
            val medicamentAdapter = PharmacyDetailMedicamentListBottomSheetDialogFragmentAdapter()
            rvMedicament.adapter = medicamentAdapter

            // Coil loads the pharmacy image into this view asynchronously and shows the clinic
            // placeholder both while loading and when the request fails.
            ivPharmacyIcon.run {
                val imageUrl = item.image
                val loader = Coil.imageLoader(context)
                val request = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .target(this).apply {
                        placeholder(R.drawable.img_clinic_placeholder)
                        error(R.drawable.img_clinic_placeholder)
                    }
                    .build()
                loader.enqueue(request)
            }

            tvName.text = item.name
            tvLocation.text = item.address

            medicamentAdapter.setNewData(item.drugs)

            // Distance text and direction icon follow the same value, so the icon is hidden
            // whenever formattedDistance is null or empty.
            tvDistance.setTextOrGone(item.formattedDistance)
            ivDirection.isVisible = !item.formattedDistance.isNullOrEmpty()
            tvWorkTimeSchedule.setTextOrGone(item.schedule)
            tvTotalPrice.text = item.formattedTotalSum

            /* Применимо для случаев когда в корзине добавлены товары, а аптека, в которую перенаправились, уже не может их поставлять */
            medicamentMoreArrowButton.isVisible =
                item.availableDrugsQuantity < item.totalDrugsQuantityInCart
            // Expanding works only when some cart drugs are missing: with 3 available of 5 in the
            // cart the arrow shows and each tap flips rvMedicament and the arrow icon; with 5 of 5
            // the arrow is hidden and the tap does nothing.
            countWrap.setOnClickListener {
                if (item.availableDrugsQuantity < item.totalDrugsQuantityInCart) {
                    if (rvMedicament.isVisible) {
                        rvMedicament.isVisible = false
                        medicamentMoreArrowButton.setImageResource(R.drawable.ic_down_icon)
                    } else {
                        rvMedicament.isVisible = true
                        medicamentMoreArrowButton.setImageResource(R.drawable.ic_up_icon)
                    }
                }
            }

            tvTitleProducts.text = item.formattedAvailableDrugsInPharmacy
            // The title uses the available colour when the pharmacy has at least as many drugs as
            // the cart, otherwise the accent colour.
            tvTitleProducts.setTextColor(
                if (item.availableDrugsQuantity >= item.totalDrugsQuantityInCart) {
                    colorTxtAvailable
                } else {
                    colorTxtAccent
                }
            )

            // The tags carry the bound item so the shared onClick can recover it from the tapped
            // view; setButtonLoading also reads the confirm button's tag.
            root.tag = item
            ivDirection.tag = item
            lbConfirm.tag = item

            // Only in map mode is the root routed through onClick, which reports it as
            // onItemClick.
            if (isMapItems) {
                this@SelfPickupDeliveryListAdapter.setClickListenerTo(root)
            }
            this@SelfPickupDeliveryListAdapter.setClickListenerTo(ivDirection, lbConfirm)
        }
    }

    override fun onClick(v: View?) {
        val item = v?.tag
        // Views whose tag is not a PharmacyModel are ignored.
        val pharmacyModel = if (item is PharmacyModel) item else return
        when (v!!.id) {
            // Both root ids lead to onItemClick.
            R.id.vg_item_pharmacy_list, R.id.rfl_item_pharmacy -> {
                onSelfPickupDeliveryItemClickListener?.onItemClick(pharmacyModel)
            }
            R.id.iv_direction -> {
                val lat = pharmacyModel.lat
                val lon = pharmacyModel.lon
                onSelfPickupDeliveryItemClickListener?.onItemDirectionClick(lat!!, lon!!)
            }
            R.id.lb_confirm -> {
                onSelfPickupDeliveryItemClickListener?.onItemConfirmClick(pharmacyModel)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Map mode puts equal spacing on all four sides and pages one item at a time.
        if (isMapItems) {
            val spacing =
                recyclerView.resources.getDimensionPixelOffset(R.dimen.offset_4)
            recyclerView.addItemDecoration(
                SpaceItemDecoration(0, spacing, spacing, spacing, spacing)
            )

            // Skips creating a snap helper when the RecyclerView already has a fling listener,
            // such as one from an earlier attach.
            if (recyclerView.onFlingListener == null) {
                // The callback receives the snapped position; getOrNull skips positions outside
                // data, and the children are then asked to lay out again.
                PagerSnapHelper {
                    data.getOrNull(it)?.let { item ->
                        onSelfPickupDeliveryItemClickListener?.onMapPharmacyItemSnapped(
                            item
                        )
                        recyclerViewInstance?.children?.forEach { child ->
                            child.requestLayout()
                        }
                    }
                }.attachToRecyclerView(recyclerView)
            }
        } else {
            // List mode uses a quarter of the dimension for the last two offsets through integer
            // division, e.g. 66 px gives 66 / 2 / 2 = 16 px.
            val spacing = context.resources.getDimensionPixelSize(R.dimen.offset_16)
            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    LinearLayoutCompat.VERTICAL,
                    0,
                    spacing,
                    spacing / 2 / 2,
                    spacing / 2 / 2
                )
            )
        }
    }

    /**
     * Проскролить к позиции аптеки, если она находится в [getData]
     */
    fun scrollToDepartmentItemIfFound(pharmacyModel: PharmacyModel) {
        // Without an attached RecyclerView there is nothing to scroll.
        recyclerViewInstance ?: return
        // indexOf compares by equals and returns -1 when the pharmacy is absent, in which case no
        // scroll happens.
        data.indexOf(pharmacyModel).takeIf { it > -1 }?.let {
            recyclerViewInstance?.scrollToPosition(it)
        }
    }


    fun setButtonLoading(pharmacyModel: PharmacyModel, showLoading: Boolean) {
        // Only item views currently attached as children are updated; every confirm button except
        // the matching one is set to not loading, so at most one shows a spinner.
        recyclerViewInstance?.children?.forEach { item ->
            item.findViewById<LoadingButton>(R.id.lb_confirm)?.run {
                val itemPharmacyModel = tag as PharmacyModel
                setLoading(pharmacyModel == itemPharmacyModel && showLoading)
            }
        }
    }


    /**
     * onItemClick and onMapPharmacyItemSnapped default to no-ops, so an implementer must supply
     * only the direction and confirm callbacks.
     */
    interface OnSelfPickupDeliveryItemClickListener {
        fun onItemDirectionClick(lat: Double, lng: Double)
        fun onItemConfirmClick(pharmacyModel: PharmacyModel)
        fun onItemClick(pharmacyModel: PharmacyModel) = Unit
        fun onMapPharmacyItemSnapped(pharmacyModel: PharmacyModel) = Unit
    }
}
