/*
 * Presents consultation buttons and reacts to their taps by view id. configureView passes both
 * buttons to setClickListenerTo, and onClick dispatches on the tapped view's id. The audio button
 * opens the audio consultation through the injected navigator and then logs an analytics event.
 */
package io.devlight.maintab.consultation

import android.os.Bundle
import android.view.View

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.request.MainTabLaunchRequest
import io.devlight.maintab.MainTabViewModel
import io.devlight.maintab.R
import io.devlight.maintab.databinding.FragmentMainTabConsultationBinding
import io.devlight.navigation.MainTabFragmentStackNavigable

import org.kodein.di.instance

class MainConsultationFragment : SingleRequestBaseFragment<MainTabLaunchRequest, FragmentMainTabConsultationBinding, MainTabViewModel>(),
    View.OnClickListener {

    override val viewBinding: FragmentMainTabConsultationBinding by viewBindingInflate()

    override val viewModel: MainTabViewModel by viewModel()
    /**
     * Resolved from the Kodein container by type, not created by this fragment.
     */
    private val mainTabFragmentStackNavigable: MainTabFragmentStackNavigable by instance()

    override fun configureView(savedInstanceState: Bundle?) {
        // The base setup runs first, before click handling is attached.
        super.configureView(savedInstanceState)
        setClickListenerTo(
            viewBinding.btnMainConsultationAudio,
            viewBinding.btnMainConsultationVideo
        )
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the tap is ignored.
        when (v?.id) {
            R.id.btn_main_consultation_audio -> {
                // The activity is null when the fragment is detached; then neither navigation nor
                // logging happens.
                activity?.let {
                    mainTabFragmentStackNavigable.openAudioConsultation(it)
                    // Logged only after the navigation call, with the consultation type set to
                    // AUDIO.
                    analyticsHelper.logEvent(
                        AnalyticEvent(AnalyticsHelper.EventName.ONLINE_CONSULTATION) {
                            toValue(
                                AnalyticsHelper.EventProperty.CONSULTATION_TYPE,
                                AnalyticsHelper.OnlineConsultationType.AUDIO
                            )
                        }
                    )
                }
            }
            R.id.btn_main_consultation_video -> {
            }
        }
    }
}
