/*
 * Shows a dialog's title, member count and member list, and opens the user search to add more
 * members. The dialog id comes from the intent extra that start puts in. onResume asks the view
 * model to load that dialog each time the screen returns to the front, so members added in the
 * search screen appear when the user comes back. The view model answers with (code, payload)
 * pairs: 0 and 2 show and hide the progress bar, 1 shows the payload as a toast, and 7 copies the
 * name, the occupant count and the users from the view model's properties into the views.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.chatinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.quickblox.sample.conference.kotlin.R
import com.quickblox.sample.conference.kotlin.databinding.ActivityChatinfoBinding
import com.quickblox.sample.conference.kotlin.presentation.screens.base.BaseActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.base.UsersAdapter
import com.quickblox.sample.conference.kotlin.presentation.screens.searchusers.SearchUsersActivity
import com.quickblox.sample.conference.kotlin.presentation.utils.Constants

/**
 * The members of a dialog; more can be added through the search.
 */
class ChatInfoActivity : BaseActivity<ChatInfoViewModel>(ChatInfoViewModel::class.java) {
    private lateinit var binding: ActivityChatinfoBinding
    private val adapter = UsersAdapter(false)
    /**
     * Read lazily on first use, once the intent is available. The !! throws if the activity was
     * started without the extra, which start always supplies.
     */
    private val dialogId by lazy { intent.getStringExtra(Constants.EXTRA_DIALOG_ID)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatinfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rvUsers.layoutManager = LinearLayoutManager(this)
        binding.rvUsers.adapter = adapter
        binding.flBack.setOnClickListener { finish() }
        binding.ivAddUser.setOnClickListener { SearchUsersActivity.start(this, dialogId) }
        viewModel.liveData.observe(this) {
            it?.let { (code, payload) ->
                when (code) {
                    0 -> showProgress()
                    2 -> hideProgress()
                    1 -> Toast.makeText(this, payload.toString(), Toast.LENGTH_SHORT).show()
                    7 -> {
                        binding.toolbarTitle.text = viewModel.dialog?.name
                        // Falls back to 0 when the dialog or its occupants are null. It counts
                        // occupant ids, so it can be larger than users.size while some members are
                        // not yet known locally.
                        binding.tvSubTitle.text = getString(R.string.conference_members_count, viewModel.dialog?.occupants?.size ?: 0)
                        adapter.users = viewModel.users
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.load(dialogId)
    }

    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    companion object {
        fun start(context: Context, dialogId: String) =
            context.startActivity(Intent(context, ChatInfoActivity::class.java).putExtra(Constants.EXTRA_DIALOG_ID, dialogId))
    }
}
