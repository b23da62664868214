/*
 * Hosts the two-step creation of a dialog in a FrameLayout built in code with the id container. It
 * starts with the user list and swaps to the name step through showChatName. Both fragments share
 * this activity's CreateChatViewModel, and this activity observes it: 0 and 2 toggle progress, 1
 * shows the error, and 5 opens the chat of the created dialog id and finishes, so pressing back
 * does not return here.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.createchat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import com.quickblox.sample.conference.kotlin.R
import com.quickblox.sample.conference.kotlin.presentation.screens.base.BaseActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.chat.ChatActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.createchat.newchat.NewChatFragment

/**
 * Choosing the users (NewChatFragment), then the name (ChatNameFragment) of a new dialog, which
 * then opens.
 */
class CreateChatActivity : BaseActivity<CreateChatViewModel>(CreateChatViewModel::class.java) {
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The progress bar is added before any fragment view, so showProgress has to bring it in
        // front of the fragment views added later.
        progressBar = ProgressBar(this).apply { visibility = View.GONE }
        setContentView(FrameLayout(this).apply {
            id = R.id.container
            addView(progressBar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        })
        // Only on a fresh start. After recreation the fragment manager restores the fragments
        // itself, and adding again would stack a second list.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.container, NewChatFragment()).commit()
        viewModel.liveData.observe(this) {
            it?.let { (code, payload) ->
                when (code) {
                    0 -> showProgress()
                    2 -> hideProgress()
                    1 -> Toast.makeText(this, payload.toString(), Toast.LENGTH_SHORT).show()
                    5 -> {
                        ChatActivity.start(this, payload as String, null)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * The back-stack entry lets back in ChatNameFragment return to the user list with its
     * selection.
     */
    fun showChatName() = supportFragmentManager.beginTransaction().replace(R.id.container, ChatNameFragment())
        .addToBackStack(null).commit()

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
        progressBar.bringToFront()
    }

    override fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, CreateChatActivity::class.java))
    }
}
