/*
 * Renders a laboratory's HTML "about" text in a scrolling text view and activates an elevation
 * view while the content is scrolled. The text comes from connectiveViewModel, injected through
 * Kodein, not from viewModel, which is built with the injected factory and scoped to this
 * fragment. configureView sets the scroll listener and configureObserver binds the text, each
 * after its base call, and UlTagHandler turns list tags into bulleted lines.
 */
package io.devlight.laboratory.detail.info

import android.os.Bundle
import android.text.Editable
import android.text.Html
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.observeNotNullOnce
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.request.LaboratoryDetailLaunchRequest
import io.devlight.laboratory.detail.databinding.FragmentLaboratoryInfoBinding
import org.kodein.di.direct
import org.kodein.di.instance
import org.xml.sax.XMLReader

class LaboratoryInfoFragment :
    SingleRequestBaseFragment<LaboratoryDetailLaunchRequest, FragmentLaboratoryInfoBinding, LaboratoryInfoViewModel>() {

    override val viewBinding: FragmentLaboratoryInfoBinding by viewBindingInflate()

    override val viewModel: LaboratoryInfoViewModel by lazy {
        ViewModelProvider(
            this,
            direct.instance<ViewModelProvider.Factory>()
        ).get(LaboratoryInfoViewModel::class.java)
    }
    /**
     * Supplies the laboratory and city pair, of which only the laboratory's about field is shown.
     */
    private val connectiveViewModel: LaboratoryInfoViewModelInterface<LaboratoryDetailLaunchRequest>
            by instance()

    private val ulTagHandler by lazy { UlTagHandler() }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // canScrollVertically(-1) is true once the content has moved off its top, so the elevation
        // view is activated only while scrolled down.
        viewBinding.nsvLaboratoryInfo.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                viewBinding.vLaboratoryInfoElevationFix.isActivated =
                    viewBinding.nsvLaboratoryInfo.canScrollVertically(-1)
            }
        )
    }

    override fun configureObserver() {
        super.configureObserver()
        connectiveViewModel.laboratoryInfoCityPairLiveData.observeNotNullOnce(this) { laboratoryCityPair ->
            viewBinding.txtLaboratoryInfo.text = HtmlCompat.fromHtml(
                laboratoryCityPair.first.about,
                HtmlCompat.FROM_HTML_MODE_COMPACT,
                null,
                ulTagHandler
            )
        }
    }

    override fun onError(info: RequestError<out LaboratoryDetailLaunchRequest>) {
    }

    /**
     * Receives only the tags the Html parser leaves to it; it keeps no state, so one lazy instance
     * serves every render.
     */
    class UlTagHandler : Html.TagHandler {
        override fun handleTag(
            opening: Boolean,
            tag: String?,
            output: Editable?,
            xmlReader: XMLReader?
        ) {
            if (tag == "ul" && !opening) {
                output?.append("\n")
            }
            // For example, <ul><li>A</li><li>B</li></ul> gives a newline, tab and bullet before A
            // and before B, then a closing newline so following text starts on its own line.
            if (tag == "li" && opening) {
                output?.append("\n\t\u2022 ")
            }
        }
    }
}
