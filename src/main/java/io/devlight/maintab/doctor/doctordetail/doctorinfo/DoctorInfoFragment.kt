/*
 * Shows a doctor's extra HTML info in a scrollable text view and tints an elevation strip once the
 * content scrolls away from the top. The view model comes from a Kodein-provided factory. The
 * observer writes the text once, from the first non-null model. A nested tag handler turns list
 * tags into plain newlines and bullets for the HTML parser.
 */
package io.devlight.maintab.doctor.doctordetail.doctorinfo

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.ViewBindingDelegate
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.request.DoctorDetailLaunchRequest
import io.devlight.maintab.databinding.FragmentDoctorDetailInfoBinding
import io.devlight.maintab.doctor.doctordetail.DoctorDetailViewModel
import io.devlight.model.doctor.DoctorDetailModel
import kotlin.reflect.full.functions
import org.kodein.di.direct
import org.kodein.di.instance
import org.xml.sax.XMLReader

internal class DoctorInfoFragment :
        SingleRequestBaseFragment<DoctorDetailLaunchRequest, FragmentDoctorDetailInfoBinding, DoctorDetailViewModel>() {
    // Binding is created by reflectively calling the generated three-argument inflate(...)
    override val viewBinding: FragmentDoctorDetailInfoBinding by ViewBindingDelegate(this, FragmentDoctorDetailInfoBinding::class) { inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean ->
        FragmentDoctorDetailInfoBinding::class.functions
                .first { it.name == "inflate" && it.parameters.size == 3 }
                .call(inflater, container, attachToParent) as FragmentDoctorDetailInfoBinding
    }
    /**
     * The activity is used as the store owner when attached, so any caller asking the activity's
     * provider for this class gets the same instance. With no activity, the fragment's own store
     * is used.
     */
    override val viewModel: DoctorDetailViewModel by lazy {
        val owner: ViewModelStoreOwner = activity ?: this
        val factory: ViewModelProvider.Factory = direct.instance()
        ViewModelProvider(owner, factory).get(DoctorDetailViewModel::class.java)
    }

    private val ulTagHandler: UlTagHandler by lazy { UlTagHandler() }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // canScrollVertically(-1) is true whenever the view is not at its top. So the strip is
        // activated at every offset except the top, and the lambda's own scroll arguments go
        // unused.
        viewBinding.nsvDoctorDetailInfo.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            viewBinding.vDoctorDetailInfoElevationFix.isActivated = viewBinding.nsvDoctorDetailInfo.canScrollVertically(-1)
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        val doctorModelLiveData = viewModel.doctorModelLiveData
        // Fill the text once from the first non-null model, then stop observing
        doctorModelLiveData.observe(viewLifecycleOwner, object : Observer<DoctorDetailModel?> {
            override fun onChanged(t: DoctorDetailModel?) {
                // Null values leave the observer registered, so a later non-null model can still
                // fill the text.
                if (t != null) {
                    // The observer is tied to the view lifecycle, so it is removed here or when
                    // the view is destroyed, whichever comes first.
                    doctorModelLiveData.removeObserver(this)
                    viewBinding.txtDoctorDetailInfo.text =
                            HtmlCompat.fromHtml(t.extraHtmlInfo, HtmlCompat.FROM_HTML_MODE_COMPACT, null, ulTagHandler)
                }
            }
        })
    }

    /**
     * Errors leave the text as it is.
     */
    override fun onError(info: RequestError<DoctorDetailLaunchRequest>) {
        //do nothing.
    }

    internal class UlTagHandler : Html.TagHandler {
        /**
         * Tags other than ul and li pass through untouched. An opening li adds a newline, tab,
         * bullet and space before the item text, and a closing ul adds a final newline.
         */
        override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
            if ("ul" == tag && !opening) output?.append("\n")
            if ("li" == tag && opening) output?.append("\n\t\u2022 ")
        }
    }
}
