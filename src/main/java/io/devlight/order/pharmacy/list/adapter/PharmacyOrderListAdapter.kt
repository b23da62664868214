/*
 * Binds pharmacy order models to list rows and forwards row and address taps to a listener. Clicks
 * are resolved through view tags: each bind puts the order on the row root and the address on the
 * address group, and onClick reads the tag back based on the clicked view's id. The Context is
 * captured in onAttachedToRecyclerView and must be set before any row is bound, because convert
 * and the lazy offset16 both read it.
 */
package io.devlight.order.pharmacy.list.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getPriceFormatted
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.toolbox.itemdecorator.SpaceItemDecoration
import io.devlight.model.address.AddressModel
import io.devlight.model.delivery.DeliveryType
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.order.pharmacy.list.R
import io.devlight.order.pharmacy.list.databinding.ItemPharmacyOrderBinding
import io.devlight.pharmacy.order.extention.dateFormatted
import io.devlight.pharmacy.order.extention.statusColor
import io.devlight.pharmacy.order.extention.statusName
import kotlin.math.roundToInt

class PharmacyOrderListAdapter(private val pharmacyOrderItemClickListener: OnPharmacyOrderItemClickListener) :
    SimpleBaseViewBindingAdapter<PharmacyOrderModel, ItemPharmacyOrderBinding>(R.layout.item_pharmacy_order),
    View.OnClickListener {

    /**
     * Assigned in onAttachedToRecyclerView; reading it before the adapter is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var layoutInflater: LayoutInflater

    private var orderIdWithEnabledLeftButtonSpinner: Long? = null
    private var orderIdWithEnabledRightButtonSpinner: Long? = null

    /**
     * Resolved once, on the first bound row without coordinates, and cached after that.
     */
    private val offset16: Int by lazy { context.resources.getDimensionPixelOffset(R.dimen.offset_16) }

    override fun onCreateDefViewBindingHolder(parent: ViewGroup, viewType: Int): BaseViewBindingHolder<ItemPharmacyOrderBinding> {
        return BaseViewBindingHolder(ItemPharmacyOrderBinding.inflate(mLayoutInflater, parent, false))
    }

    /**
     * Rows are recycled, so every visibility, listener, padding and tag set here is set in both
     * branches to clear state left from a previous order.
     */
    override fun convert(helper: BaseViewBindingHolder<ItemPharmacyOrderBinding>, item: PharmacyOrderModel) {
        with(helper.viewBinding) {
            val deliveryInfo = item.deliveryInfo

            //set order id
            txtItemPharmacyOrderId.text = mContext.getString(R.string.format_app_id, item.id.toString())

            //set delivery title
            txtItemPharmacyOrderTitle.text = deliveryInfo.typeName

            //load logo
            ivItemPharmacyOrderLogo.load(deliveryInfo.logo) {
                // Courier deliveries use the courier image both while loading and on failure;
                // every other delivery type falls back to the laboratory image.
                when (deliveryInfo.deliveryType) {
                    DeliveryType.COURIER -> {
                        placeholder(R.drawable.img_courier_placeholder)
                        error(R.drawable.img_courier_placeholder)
                    }
                    else -> {
                        placeholder(R.drawable.img_laboratory_small_placeholder)
                        error(R.drawable.img_laboratory_small_placeholder)
                    }
                }
            }

            //set status
            txtItemPharmacyOrderStatus.apply {
                setText(item.status.statusName)
                // Tints the status text's compound drawable with the status colour, so the icon
                // matches the status.
                TextViewCompat.setCompoundDrawableTintList(
                    this,
                    ColorStateList.valueOf(item.status.statusColor)
                )
            }

            //set date
            txtItemPharmacyOrderDate.setTextOrGone(item.dateFormatted)


            //set address
            val address = item.address
            // Read back in onClick to pass the address to the navigation callback.
            vgItemPharmacyOrderAddress.tag = address
            txtItemPharmacyOrderDeliveryName.text = deliveryInfo.name
            // By default the first line shows the delivery name and the second line the plain
            // address, hidden when null.
            txtItemPharmacyOrderAddressName.setTextOrGone(address?.address)
            // For courier delivery with an address, the first line is replaced by the street
            // address and the second line by the full address built from the building, floor and
            // apartment format strings.
            if (deliveryInfo.deliveryType == DeliveryType.COURIER && address != null) {
                txtItemPharmacyOrderDeliveryName.text = address.address
                txtItemPharmacyOrderAddressName.setTextOrGone(
                    address.getFormattedFullAddress(
                        context.getString(R.string.format_address_detail_building),
                        context.getString(R.string.format_address_detail_floor),
                        context.getString(R.string.format_address_detail_apartment),
                        false
                    )
                )
            }
            // isTrue treats a null address like missing coordinates, so either case goes to the
            // else branch.
            if (address?.hasLatLng.isTrue()) {
                ivItemPharmacyOrderAddressNavigation.visibility = View.VISIBLE
                vgItemPharmacyOrderAddress.setOnClickListener(this@PharmacyOrderListAdapter)
                // With the navigation icon shown the info block has no right padding; without it
                // the padding is offset16, so the text never runs to the edge.
                vgItemPharmacyOrderDeliveryInfo.setPadding(
                    vgItemPharmacyOrderDeliveryInfo.paddingLeft,
                    vgItemPharmacyOrderDeliveryInfo.paddingTop,
                    0,
                    vgItemPharmacyOrderDeliveryInfo.paddingBottom
                )
            } else {
                ivItemPharmacyOrderAddressNavigation.visibility = View.GONE
                vgItemPharmacyOrderAddress.setOnClickListener(null)
                vgItemPharmacyOrderDeliveryInfo.setPadding(
                    vgItemPharmacyOrderDeliveryInfo.paddingLeft,
                    vgItemPharmacyOrderDeliveryInfo.paddingTop,
                    offset16,
                    vgItemPharmacyOrderDeliveryInfo.paddingBottom
                )
            }


            //set goods
            val goodsCount = item.medicamentList.size
            // The count is passed both to pick the plural form and as the format argument; for
            // example, 3 items selects the plural for 3 and fills in "3".
            txtItemPharmacyOrderMedicamentCount.text = mContext.resources.getQuantityStringZeroCompat(
                R.plurals.plurals_goods_count,
                goodsCount,
                goodsCount.toString()
            )

            //set prices
            txtItemPharmacyOrderSumToPay.text = getPriceFormatted(context, price = item.sumToPay, isPriceFrom = false)

            // Lets onClick recover the order from the tapped row.
            root.tag = item
            root.setOnClickListener(this@PharmacyOrderListAdapter)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
        layoutInflater = LayoutInflater.from(context)

        // Also keeps extra space after the last row, taken from offset_32 and rounded to whole
        // pixels.
        recyclerView.setItemViewCacheSize(-1)
        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                orientation = RecyclerView.VERTICAL,
                lastItemEndSpace = recyclerView.context.resources.getDimension(R.dimen.offset_32).roundToInt()
            )
        )
    }

    /**
     * Dispatches by view id; a tag of the wrong type fails the safe cast and the tap is silently
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_item_pharmacy_order -> {
                (v?.tag as? PharmacyOrderModel)?.let {
                    pharmacyOrderItemClickListener.onPharmacyOrderItemClick(it)
                }
            }
            R.id.vg_item_pharmacy_order_address -> {
                (v?.tag as? AddressModel)?.let {
                    pharmacyOrderItemClickListener.onPharmacyOrderItemDeliveryAddressNavigateClick(it)
                }
            }
        }
    }

    //region --- interface (listeners) ---
    interface OnPharmacyOrderItemClickListener {
        fun onPharmacyOrderItemClick(order: PharmacyOrderModel)

        fun onPharmacyOrderItemDeliveryAddressNavigateClick(address: AddressModel)
    }
    //endregion
}
