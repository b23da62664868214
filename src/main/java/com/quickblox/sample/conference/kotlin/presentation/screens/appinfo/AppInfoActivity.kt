/*
 * Shows the app's version and the QuickBlox settings the screens work with. The values come from
 * the view model, which reads them live from the SDK settings and the conference config. The
 * screen has no loading of its own, so both progress hooks do nothing.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.appinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.quickblox.sample.conference.kotlin.BuildConfig
import com.quickblox.sample.conference.kotlin.R
import com.quickblox.sample.conference.kotlin.databinding.ActivityAppInfoBinding
import com.quickblox.sample.conference.kotlin.presentation.screens.base.BaseActivity

class AppInfoActivity : BaseActivity<AppInfoViewModel>(AppInfoViewModel::class.java) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAppInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding) {
            toolbarTitle.setText(R.string.conference_app_info)
            flBack.setOnClickListener { finish() }
            tvAppVersion.text = BuildConfig.VERSION_NAME
            tvQaVersion.text = BuildConfig.VERSION_CODE.toString()
            // The SDK version row is hidden as a whole: the value view, plus the view just before
            // it in the same parent (its label).
            tvSdkVersion.visibility = View.GONE
            (tvSdkVersion.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(tvSdkVersion) - 1).visibility = View.GONE }
            // Each getter reads the current settings at this moment, so a value not yet set shows
            // as empty text.
            tvAppId.text = viewModel.appId
            tvAuthKey.text = viewModel.authKey
            tvAuthSecret.text = viewModel.authSecret
            tvAccountKey.text = viewModel.accountKey
            tvApiDomain.text = viewModel.apiDomain
            tvChatDomain.text = viewModel.chatDomain
            tvJanusServer.text = viewModel.conferenceServer
        }
    }

    /**
     * Nothing here loads in the background, so there is no progress to show or hide.
     */
    override fun showProgress() = Unit

    override fun hideProgress() = Unit

    companion object {
        /**
         * Needs no extras; any context that can start activities will do.
         */
        fun start(context: Context) = context.startActivity(Intent(context, AppInfoActivity::class.java))
    }
}
