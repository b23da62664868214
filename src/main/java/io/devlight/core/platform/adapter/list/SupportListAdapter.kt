/*
 * Adapter that shows SupportModel items as item_support rows, each with a label and an image. The
 * image comes from a non-empty URL string first, then a resource id, then a placeholder phone
 * icon. The chosen source is stored in a keyed tag on the ImageView so a rebind with the same
 * source skips reloading. Every row root keeps its item in its tag and shares this adapter as its
 * click handler. onClick reads that tag back and passes it to the listener.
 */
package io.devlight.core.platform.adapter.list

import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil.load

import io.devlight.core.platform.R
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.databinding.ItemSupportBinding
import io.devlight.core.platform.toolbox.helper.recyclerview.snap.OffsetGravitySnapHelper
import io.devlight.model.dictionary.SupportModel

class SupportListAdapter :
    SimpleBaseViewBindingAdapter<SupportModel, ItemSupportBinding>(R.layout.item_support),
    View.OnClickListener {

    /**
     * When this is null, clicks on rows do nothing.
     */
    var onSupportItemClickListener: OnSupportItemClickListener? = null

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ItemSupportBinding> {
        return BaseViewBindingHolder(ItemSupportBinding.inflate(mLayoutInflater, parent, false))
    }

    override fun convert(helper: BaseViewBindingHolder<ItemSupportBinding>, item: SupportModel) {
        // A non-empty image string wins over imageResId; for example, image "" with imageResId set
        // gives the resource id, and both missing gives null.
        val imgSrc = when {
            item.image.isNullOrEmpty().not() -> item.image
            item.imageResId != null -> item.imageResId
            else -> null
        }

        with(helper.viewBinding) {
            // onClick reads this tag to find which item was tapped.
            root.tag = item
            root.setOnClickListener(this@SupportListAdapter)

            txtItemSupport.text = item.value

            // A recycled view keeps the last source it loaded under R.id.image_tag, which avoids
            // reloading the same image when a row is bound again.
            val currentIcon = imgItemSupport.getTag(R.id.image_tag)
            if (imgSrc != currentIcon) {
                imgItemSupport.setTag(R.id.image_tag, imgSrc)

                when (imgSrc) {
                    is Int -> imgItemSupport.load(imgSrc)

                    is String -> {
                        if (imgSrc.isNotEmpty()) {
                            imgItemSupport.load(imgSrc)
                        } else {
                            imgItemSupport.load(R.drawable.ic_phone_view)
                        }
                    }

                    else -> imgItemSupport.load(R.drawable.ic_phone_view)
                }
            }
        }
    }

    /**
     * Returns without doing anything when there is no listener, when the view is null, or when its
     * tag is not a SupportModel.
     */
    override fun onClick(v: View?) {
        onSupportItemClickListener?.let { listener ->
            if (v == null) return

            val item = v.tag as? SupportModel ?: return

            listener.onSupportItemClick(v, item)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // RecyclerView's SnapHelper throws if a fling listener is already set, so the helper is
        // attached only when there is none, which also stops it being attached twice on re-attach.
        if (recyclerView.onFlingListener == null)
            OffsetGravitySnapHelper(Gravity.START).attachToRecyclerView(recyclerView)
    }

    fun interface OnSupportItemClickListener {
        fun onSupportItemClick(view: View, supportModel: SupportModel)
    }
}
