/*
 * Binds medicament rows in a RecyclerView list whose layout, price text and cart controls depend
 * on a fixed MedicamentListConfiguration, and forwards row clicks, delete clicks, add-to-cart
 * clicks and counter changes to onMedicamentItemClickListener. The adapter calls configureItem for
 * each bind, which reads three pieces of shared state: cartMedicamentSet, pendingAnimationSet and
 * medicamentIdWithEnabledLoadingButton. setCartMedicamentList replaces the cart state, marks
 * changed items so that their next bind is animated once, and then calls notifyDataSetChanged on
 * the adapter. For that reason setRecyclerAdapter must be called before it. setLoadingButton
 * updates the loading flag directly on the rows that are attached, without rebinding them.
 */
package io.devlight.pharmacy.medicament.adapter.delegate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateMarginsRelative
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.load
import coil.size.Scale
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.adapter.OnMedicamentItemClickListener
import io.devlight.core.platform.adapter.list.base.BaseAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.toolbox.touchdelegate.OnTouchListenerChildViewAreaExtender
import io.devlight.core.platform.widget.custom.AddToCartCounterView
import io.devlight.core.platform.widget.custom.CounterView
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.model.medicament.MedicamentModel
import io.devlight.pharmacy.medicament.R

/**
 * Acts as the list delegate and as the single listener for every row's click, counter, interceptor
 * and loading-button callbacks; each callback finds its medicament through the view tag that
 * configureItem sets.
 */
internal class MedicamentListAdapterProvider(
    private val context: Context,
    private val medicamentListConfiguration: MedicamentListConfiguration
) : MedicamentListAdapterDelegate, View.OnClickListener, CounterView.OnCounterViewValueChangeListener,
    LoadingButton.OnLoadingButtonClickListener, CounterView.CounterViewValueInterceptor {

    /**
     * Set only through setRecyclerAdapter; if setCartMedicamentList runs first, reading this
     * lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: BaseAdapter<*, *>
    /**
     * Holds the id of the one medicament whose loading button shows the loading state, or null for
     * none. It is compared with medicament.id both in configureItem and in
     * refreshAllLoadingButtons.
     */
    override var medicamentIdWithEnabledLoadingButton: Long? = null
    override var onMedicamentItemClickListener: OnMedicamentItemClickListener? = null

    private val formatterQuantity: String by lazy { context.getString(R.string.format_app_quantity) }
    /**
     * True only for ORDER_WITHOUT_CART; configureItem uses it to turn off every cart animation for
     * that configuration.
     */
    private val isItemNonInteractable =
        medicamentListConfiguration == MedicamentListConfiguration.ORDER_WITHOUT_CART
    private val offset4: Int by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.offset_4)
    }
    private val offset12: Int by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.offset_12)
    }
    private val colorTxt: Int by lazy {
        context.getAttributeColor(R.attr._color_txt)
    }
    private val colorTxtHintSecondary: Int by lazy {
        context.getAttributeColor(R.attr._color_txt_hint_secondary)
    }
    private val colorTxtPrimary: Int by lazy {
        context.getAttributeColor(R.attr._color_txt_primary)
    }
    private val colorTxtAccent: Int by lazy {
        context.getAttributeColor(R.attr._color_txt_accent)
    }

    /**
     * Support and track items that are contained only in the current cart configuration
     */
    override val cartMedicamentSet: MutableSet<MedicamentModel> = LinkedHashSet()

    /**
     * Items whose cart state changed with the last cart update; their next bind is animated.
     * Not used for [MedicamentListConfiguration.ORDER_WITHOUT_CART].
     */
    private val pendingAnimationSet: MutableSet<MedicamentModel> = LinkedHashSet()

    /**
     * Not read anywhere in the code here; it is exposed through the delegate interface.
     */
    override val animationBtnDeleteDurationPrimary: Long by lazy {
        context.resources.getInteger(R.integer.animation_duration_primary).toLong()
    }

    /**
     * Rebinds every part of the row, because the holder may be recycled from another medicament or
     * another cart state. Listeners are detached at the start and attached again near the end, so
     * the state changes made in between cannot fire callbacks.
     */
    override fun configureItem(holder: BaseViewBindingHolder<ViewBinding>, medicament: MedicamentModel) {
        holder.itemView.tag = medicament
        holder.itemView.setOnClickListener(this)

        // Stock is present when availablePharmacies > 0. This flag sets the price colour, the
        // counter visibility and whether the touch-area extender is installed.
        val isStockExisting = medicament.availablePharmacies > 0
        // The match is by id, not by equality, so a cart copy with a different quantity is still
        // found.
        val currentCartItem = cartMedicamentSet.find { it.id == medicament.id }
        // removeAll both checks for the item and removes it, so a pending animation plays on one
        // bind only. Because && short-circuits, nothing is removed when the item is
        // non-interactable.
        val shouldAnimate = !isItemNonInteractable && pendingAnimationSet.removeAll { it.id == medicament.id }

        // CART counts every row as in the cart even if no id matches, and ORDER_WITHOUT_CART never
        // does. The other configurations depend on a matching cart entry.
        val isInCart = when (medicamentListConfiguration) {
            MedicamentListConfiguration.SEARCH,
            MedicamentListConfiguration.CATALOG,
            MedicamentListConfiguration.LAST_ORDERED_CART,
            MedicamentListConfiguration.ORDER_WITH_CART -> currentCartItem != null
            MedicamentListConfiguration.CART -> true
            MedicamentListConfiguration.ORDER_WITHOUT_CART -> false
        }

        // The item view must have margin layout params or this cast throws; only LAST_ORDERED_CART
        // changes these margins.
        val itemViewLayoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams

        holder.getView<TextView>(R.id.txt_item_medicament_list_name).text = medicament.name
        holder.getView<TextView>(R.id.txt_item_medicament_list_manufacturer).setTextOrGone(medicament.manufacturer)

        val tvPrice = holder.getView<TextView>(R.id.txt_item_medicament_list_price)

        // maxPrice "0" shows a single price. Otherwise a price that differs from maxPrice shows a
        // range, and equal values use the starts-from format. For example, price "120" with
        // maxPrice "150" gives a range, while "120" with "120" gives starts-from. The strings are
        // compared as text, so "120" and "120.0" count as different.
        when {
            medicament.maxPrice == "0" -> {
                // Single price information as if max-price is not valid
                tvPrice.text = String.format(
                    tvPrice.context.getString(io.devlight.core.platform.R.string.format_app_service_price),
                    medicament.price
                )
            }
            medicament.price != medicament.maxPrice -> {
                // Display price range
                tvPrice.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    // Html.fromHtml with flags exists only from API 24 (N); older devices use the
                    // single-argument form.
                    Html.fromHtml(
                        holder.itemView.context
                            .getString(
                                io.devlight.core.platform.R.string.format_app_service_price_range,
                                medicament.price, medicament.maxPrice
                            ),
                        Html.FROM_HTML_MODE_COMPACT
                    )
                else
                    Html.fromHtml(
                        holder.itemView.context
                            .getString(
                                io.devlight.core.platform.R.string.format_app_service_price_range,
                                medicament.price, medicament.maxPrice
                            )
                    )
            }
            else -> {
                tvPrice.text = String.format(
                    tvPrice.context.getString(io.devlight.core.platform.R.string.format_app_service_price_starts_from),
                    medicament.price
                )
            }
        }
        // Rows with no stock show the price in the secondary hint colour.
        tvPrice.setTextColor(if (isStockExisting) colorTxt else colorTxtHintSecondary)

        holder.getView<View>(R.id.vg_item_medicament_list_by_receipt).visibility =
            if (medicament.isReceiptOnly) View.VISIBLE else View.GONE

        holder.getView<View>(R.id.iv_item_medicament_list_is_for_child).visibility =
            if (medicament.isChildApplicable) View.VISIBLE else View.GONE

        val tvDeleteItem = holder.getView<View>(R.id.btn_item_medicament_list_delete)
        // The tag lets onClick find the medicament for a delete click.
        tvDeleteItem.tag = medicament
        tvDeleteItem.setOnClickListener(this)

        // Out of the cart the quantity is 0. Under CART with no matching id, the medicament's own
        // quantity is used; otherwise the cart copy's quantity is used. For example, in SEARCH
        // with a cart entry of quantity 3, the counter shows 3.
        val quantity = when {
            !isInCart -> 0
            currentCartItem == null -> medicament.quantity
            else -> currentCartItem.quantity
        }

        holder.getView<AddToCartCounterView>(R.id.atccv_item_medicament_list).apply {
            tag = medicament
            loadingButton.tag = medicament

            // Cleared before setLoading, displayedChild and setValue, so that binding a recycled
            // row does not report a change or a delete for the medicament it shows.
            onValueChangeListener = null
            valueInterceptor = null
            loadingButton.setOnLoadingButtonClickListener(null)

            // Keeps a rebound row in line with the loading flag that setLoadingButton last set.
            loadingButton.setLoading(medicamentIdWithEnabledLoadingButton == medicament.id)

            // Child index 0 is used for quantity 0 and index 1 for any other quantity.
            val childToDisplay = if (quantity == 0) 0 else 1
            when {
                // The child switch is animated only when this bind is pending and the counter
                // really changes value; otherwise the view is reset and switches without a visible
                // transition.
                shouldAnimate && value != quantity -> {
                    setAnimateFirstView(true)
                    displayedChild = childToDisplay
                }
                else -> {
                    reset()
                    setAnimateFirstView(displayedChild == childToDisplay)
                }
            }
            setValue(quantity, shouldAnimate)
            // In-stock rows get a larger touch area around the loading, down and up buttons.
            // Out-of-stock rows get null, which removes any extender left from an earlier bind of
            // this recycled view.
            val touchDelegate = if (isStockExisting)
                OnTouchListenerChildViewAreaExtender(holder.itemView as ViewGroup).apply {
                    addTargetWithOffsetResId(R.dimen.offset_16, R.dimen.offset_12,
                        loadingButton, downButton, upButton)
                }
            else null
            holder.itemView.setOnTouchListener(touchDelegate)
        }

        // The delete button is fully opaque when the row is in the cart and transparent otherwise.
        val alphaValue = if (isInCart) 1f else 0f

        // The button is made visible first so a fade-in can be seen. Its alpha starts from the
        // opposite end and is animated only if it is not already at the target.
        if (shouldAnimate) {
            tvDeleteItem.visibility = View.VISIBLE
            if (tvDeleteItem.alpha != alphaValue) {
                tvDeleteItem.alpha = if (isInCart) 0f else 1f
                tvDeleteItem
                    .animate()
                    .alpha(alphaValue)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            animation.removeAllListeners()
                            // isInCart is captured from this bind, so the button is hidden only
                            // after a fade-out finishes.
                            if (!isInCart) {
                                tvDeleteItem.visibility = View.GONE
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            super.onAnimationCancel(animation)
                            animation.removeAllListeners()
                        }
                    })
            }
        } else {
            // The cancel runs before the assignments, so a callback from a cancelled fade cannot
            // overwrite the alpha and visibility set here.
            tvDeleteItem.animate().cancel()
            tvDeleteItem.alpha = alphaValue
            tvDeleteItem.visibility = if (isInCart) View.VISIBLE else View.GONE
        }

        // Listeners are attached only after value, child and loading state are final; see the
        // clearing near the top of this method.
        holder.getView<AddToCartCounterView>(R.id.atccv_item_medicament_list).apply {
            onValueChangeListener = this@MedicamentListAdapterProvider
            valueInterceptor = this@MedicamentListAdapterProvider
            loadingButton.setOnLoadingButtonClickListener(this@MedicamentListAdapterProvider)
        }

        // Coil loads the image, and the same placeholder drawable is shown while loading and on
        // error.
        holder.getView<ImageView>(R.id.iv_item_medicament_list_logo).load(medicament.image) {
            placeholder(R.drawable.img_medicaments_placeholder)
            error(R.drawable.img_medicaments_placeholder)
            scale(Scale.FIT)
        }

        // Order configurations show the ordered quantity through formatterQuantity. The others
        // show a plural pharmacy count, drawn in the accent colour when there is no stock.
        holder.getView<TextView>(R.id.txt_item_medicament_list_available_in_pharmacies).apply {
            if (medicamentListConfiguration == MedicamentListConfiguration.ORDER_WITH_CART ||
                medicamentListConfiguration == MedicamentListConfiguration.ORDER_WITHOUT_CART
            ) {
                text = String.format(formatterQuantity, medicament.quantity)
                setTextColor(colorTxtPrimary)
            } else {
                text = context?.getQuantityStringZeroCompat(
                    R.plurals.plurals_medicament_count_available_in_pharmacies,
                    medicament.availablePharmacies, medicament.availablePharmacies.toString()
                )
                setTextColor(if (isStockExisting) colorTxtPrimary else colorTxtAccent)
            }
        }

        val contentGroup = holder.getView<View>(R.id.cg_item_medicament_list)
        val contentGroupLayoutParams = contentGroup.layoutParams as ViewGroup.MarginLayoutParams

        val llInfo = holder.getView<ViewGroup>(R.id.vg_item_medicament_list_info)
        // The safe cast makes llInfo margin changes a no-op when the view is missing or has other
        // params; contentGroup, by contrast, is cast without a check.
        val llInfoLayoutParams = llInfo?.layoutParams as? ViewGroup.MarginLayoutParams

        // Nullable, so the delivery-today updates below are skipped when the view is missing.
        val tvDeliveryToday = holder.getView<View>(R.id.txt_item_medicament_list_delivery_today)

        // In each configuration the end margin is 0 when the row is in the cart and offset12
        // otherwise, applied to the info group for LINEAR or the content group for GRID, as each
        // branch chooses.
        when (medicamentListConfiguration) {
            MedicamentListConfiguration.SEARCH -> {

                holder.getView<AddToCartCounterView>(R.id.atccv_item_medicament_list).apply {
                    visibility = if (isStockExisting) View.VISIBLE else View.GONE
                }

                when (medicamentListConfiguration.listType) {
                    MedicamentListType.LINEAR ->
                        if (isInCart) {
                            llInfoLayoutParams?.setMargins(llInfoLayoutParams.leftMargin,
                                llInfoLayoutParams.topMargin, 0, llInfoLayoutParams.bottomMargin)
                        } else {
                            llInfoLayoutParams?.setMargins(llInfoLayoutParams.leftMargin,
                                llInfoLayoutParams.topMargin, offset12, llInfoLayoutParams.bottomMargin)
                        }
                    MedicamentListType.GRID -> {
                        // Do nothing
                    }
                }
            }
            MedicamentListConfiguration.CATALOG -> {

                holder.getView<AddToCartCounterView>(R.id.atccv_item_medicament_list).apply {
                    visibility = if (isStockExisting) View.VISIBLE else View.GONE
                }

                tvDeliveryToday?.visibility = if (medicament.isDeliveryToday.isTrue()) View.VISIBLE else View.GONE

                when (medicamentListConfiguration.listType) {
                    MedicamentListType.LINEAR -> {
                        // Do nothing
                    }
                    MedicamentListType.GRID ->
                        if (isInCart) {
                            contentGroupLayoutParams.setMargins(contentGroupLayoutParams.leftMargin,
                                contentGroupLayoutParams.topMargin, 0, contentGroupLayoutParams.bottomMargin)
                        } else {
                            contentGroupLayoutParams.setMargins(contentGroupLayoutParams.leftMargin,
                                contentGroupLayoutParams.topMargin, offset12, contentGroupLayoutParams.bottomMargin)
                        }
                }
            }
            MedicamentListConfiguration.ORDER_WITH_CART -> {

                holder.getView<AddToCartCounterView>(R.id.atccv_item_medicament_list).apply {
                    visibility = if (isStockExisting) View.VISIBLE else View.GONE
                }

                tvDeliveryToday?.visibility = if (medicament.isDeliveryToday.isTrue()) View.VISIBLE else View.GONE

                when (medicamentListConfiguration.listType) {
                    MedicamentListType.LINEAR -> {
                        if (isInCart) {
                            llInfoLayoutParams?.setMargins(llInfoLayoutParams.leftMargin,
                                llInfoLayoutParams.topMargin, 0, llInfoLayoutParams.bottomMargin)
                        } else {
                            llInfoLayoutParams?.setMargins(llInfoLayoutParams.leftMargin,
                                llInfoLayoutParams.topMargin, offset12, llInfoLayoutParams.bottomMargin)
                        }
                    }
                    MedicamentListType.GRID -> {
                        // Do nothing
                    }
                }
            }
            MedicamentListConfiguration.CART -> {

                holder.getView<AddToCartCounterView>(R.id.atccv_item_medicament_list).apply {
                    visibility = if (isStockExisting) View.VISIBLE else View.GONE
                }

                tvDeliveryToday?.visibility = if (medicament.isDeliveryToday.isTrue()) View.VISIBLE else View.GONE

                when (medicamentListConfiguration.listType) {
                    MedicamentListType.LINEAR -> {
                        // Do nothing
                    }
                    MedicamentListType.GRID ->
                        if (isInCart) {
                            contentGroupLayoutParams.setMargins(contentGroupLayoutParams.leftMargin,
                                contentGroupLayoutParams.topMargin, 0, contentGroupLayoutParams.bottomMargin)
                        } else {
                            contentGroupLayoutParams.setMargins(contentGroupLayoutParams.leftMargin,
                                contentGroupLayoutParams.topMargin, offset12, contentGroupLayoutParams.bottomMargin)
                        }
                }
            }
            MedicamentListConfiguration.LAST_ORDERED_CART -> {

                holder.getView<AddToCartCounterView>(R.id.atccv_item_medicament_list).apply {
                    visibility = if (isStockExisting) View.VISIBLE else View.GONE
                }

                // Only this configuration also narrows the whole row by offset4 at its start and
                // end.
                itemViewLayoutParams.updateMarginsRelative(start = offset4, end = offset4)

                when (medicamentListConfiguration.listType) {
                    MedicamentListType.LINEAR ->
                        if (isInCart) {
                            llInfoLayoutParams?.setMargins(llInfoLayoutParams.leftMargin,
                                llInfoLayoutParams.topMargin, 0, llInfoLayoutParams.bottomMargin)
                        } else {
                            llInfoLayoutParams?.setMargins(llInfoLayoutParams.leftMargin,
                                llInfoLayoutParams.topMargin, offset12, llInfoLayoutParams.bottomMargin)
                        }
                    MedicamentListType.GRID -> {
                        // Do nothing
                    }
                }
            }
            // The row-click listener set at the top is removed here, and the counter and content
            // group are hidden, so the row only displays data.
            MedicamentListConfiguration.ORDER_WITHOUT_CART -> {
                holder.itemView.tag = medicament
                holder.itemView.setOnClickListener(null)

                holder.getView<AddToCartCounterView>(R.id.atccv_item_medicament_list).visibility = View.GONE

                tvDeliveryToday?.visibility =
                    if (medicament.isDeliveryToday.isTrue()) View.VISIBLE else View.GONE

                contentGroup.visibility = View.GONE

                when (medicamentListConfiguration.listType) {
                    MedicamentListType.LINEAR ->
                        llInfoLayoutParams?.setMargins(llInfoLayoutParams.leftMargin, llInfoLayoutParams.topMargin,
                            offset12, llInfoLayoutParams.bottomMargin)
                    MedicamentListType.GRID -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Consumes a counter value of 0 from the list counter by reporting it as a delete and
     * returning true. Every other value, or a view without a MedicamentModel tag, returns false.
     */
    override fun onInterceptCounterViewValue(view: View, value: Int, previousValue: Int?): Boolean {
        var handledByProvider = false

        when (view.id) {
            R.id.atccv_item_medicament_list -> {
                // A value of 0 is consumed here and reported as a delete click
                val medicament = view.tag as? MedicamentModel ?: return false
                if (value == 0) {
                    handledByProvider = true
                    onMedicamentItemClickListener?.onMedicamentDeleteItemClick(medicament)
                }
            }
        }

        return handledByProvider
    }

    /**
     * Reports every value that reaches the counter as a cart update for the tagged medicament.
     */
    override fun onCounterViewValueChanged(view: View, value: Int) {
        when (view.id) {
            R.id.atccv_item_medicament_list -> {
                val medicament = view.tag as? MedicamentModel ?: return
                onMedicamentItemClickListener?.onMedicamentUpdateToCartItemClick(medicament, value)
            }
        }
    }

    /**
     * Only the button with id atccv_btn is handled, as an add-to-cart request; its tag is set in
     * configureItem.
     */
    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.atccv_btn -> {
                val medicament = v.tag as? MedicamentModel ?: return
                onMedicamentItemClickListener?.onMedicamentAddToCartItemClick(medicament)
            }
        }
    }

    /**
     * Handles both the row click and the delete button, each through the medicament tag that
     * configureItem set.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vg_item_medicament_list -> {
                val medicament = v.tag as? MedicamentModel ?: return
                onMedicamentItemClickListener?.onMedicamentItemClick(medicament)
            }
            R.id.btn_item_medicament_list_delete -> {
                val medicament = v.tag as? MedicamentModel ?: return
                onMedicamentItemClickListener?.onMedicamentDeleteItemClick(medicament)
            }
        }
    }

    /**
     * Takes the union of the new list and the old set, so that additions, removals and updates are
     * all checked. With animate, an item whose presence differs between the old set and the new
     * list is marked pending. So is an item found in both by id whose content differs according to
     * isContentEquals. For example, with old {A} and new {A, B}, B is marked, and A is marked only
     * if its content changed.
     */
    override fun setCartMedicamentList(medicamentList: List<MedicamentModel>, animate: Boolean) {
        val union = LinkedHashSet<MedicamentModel>().apply {
            addAll(medicamentList)
            addAll(cartMedicamentSet)
        }
        // Cleared even without animate, so marks left from an earlier update are not animated by
        // this refresh.
        pendingAnimationSet.clear()
        if (animate) {
            // Update single items
            union.forEach {
                // New item added or deleted - track
                if (cartMedicamentSet.contains(it) != medicamentList.contains(it)) {
                    pendingAnimationSet.add(it)
                } else {
                    val item = cartMedicamentSet.find { itemFromSet -> itemFromSet.id == it.id }
                    if (item != null) {
                        val itemFromList = medicamentList.find { itemFromList ->
                            itemFromList.id == it.id
                        }
                        // Updated item - track
                        if (itemFromList != null && !item.isContentEquals(itemFromList)) {
                            pendingAnimationSet.add(it)
                        }
                    }
                }
            }
        }

        // The old set is replaced only after the comparison above, which still needs the old
        // contents.
        cartMedicamentSet.clear()
        cartMedicamentSet.addAll(medicamentList)

        // Rebinds the whole list so that every row reads the new cart and pending marks.
        adapter.notifyDataSetChanged()
    }

    /**
     * Stores the id first so that later binds see it, then updates the visible rows at once.
     */
    override fun setLoadingButton(rv: RecyclerView, medicamentId: Long?) {
        medicamentIdWithEnabledLoadingButton = medicamentId
        refreshAllLoadingButtons(rv)
    }

    override fun setRecyclerAdapter(adapter: BaseAdapter<*, *>) {
        this.adapter = adapter
    }

    /**
     * Walks only the attached children; rows bound later pick up the state in configureItem. Each
     * counter's tag must be a MedicamentModel, set in configureItem, or the cast throws.
     */
    private fun refreshAllLoadingButtons(recyclerView: RecyclerView) {
        for (i in 0 until (recyclerView as ViewGroup).childCount) {
            val counterView =
                recyclerView.getChildAt(i).findViewById<AddToCartCounterView>(R.id.atccv_item_medicament_list)
            counterView?.let { counter ->
                counter.loadingButton.setLoading((counter.tag as MedicamentModel).id == medicamentIdWithEnabledLoadingButton)
            }
        }
    }
}
