package io.devlight.core.platform.widget.custom

import com.chad.library.adapter.base.BaseViewHolder
import io.devlight.core.platform.R

/**
 * The list footer shown while the next page loads (a spinning wheel) or after it failed (a retry
 * text). The end of the list shows no footer.
 */
class LoadMoreView : com.chad.library.adapter.base.loadmore.LoadMoreView() {

    override fun getLayoutId(): Int = R.layout.widget_load_more

    override fun getLoadingViewId(): Int = R.id.vg_load_more_loading

    override fun getLoadFailViewId(): Int = R.id.vg_load_more_fail

    override fun getLoadEndViewId(): Int = 0

    override fun convert(holder: BaseViewHolder) {
        super.convert(holder)
        holder.getView<ProgressWheel>(R.id.pw_load_more_spinner)?.run {
            if (loadMoreStatus == STATUS_LOADING) {
                if (!isSpinning()) spin()
            } else if (isSpinning()) {
                stopSpinning()
            }
        }
    }
}
