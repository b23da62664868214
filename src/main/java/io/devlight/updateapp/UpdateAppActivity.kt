/*
 * Shows an update screen whose one button opens the app's store listing. The binding and view
 * model are both created lazily on first access. configureView routes the button's clicks to this
 * activity. onClick first tries a market URI and then falls back to an https store page.
 */
package io.devlight.updateapp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.updateapp.databinding.ActivityUpdateAppBinding
import kotlin.reflect.full.functions
import org.kodein.di.direct
import org.kodein.di.instance

class UpdateAppActivity : BaseActivity<LaunchRequest, ActivityUpdateAppBinding, UpdateAppViewModel>(), View.OnClickListener {

    // Inflates the binding through its single-argument static inflate(LayoutInflater) found by reflection
    override val viewBinding: ActivityUpdateAppBinding by lazy {
        ActivityUpdateAppBinding::class.functions
                .first { it.name == "inflate" && it.parameters.size == 1 }
                .call(layoutInflater) as ActivityUpdateAppBinding
    }

    override val viewModel: UpdateAppViewModel by lazy {
        // The factory comes from the Kodein container, which supplies the view model's constructor
        // arguments. ViewModelProvider returns the same instance across configuration changes.
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(UpdateAppViewModel::class.java)
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        viewBinding.btnUpdateAction.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or any other id falls through and does nothing.
        when (v?.id) {
            R.id.btn_update_action -> {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.example.app")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // Reached only when no installed app handles the market scheme. This second
                    // start sits outside the try, so its own ActivityNotFoundException propagates.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
                        )
                    )
                }
            }
        }
    }

}
