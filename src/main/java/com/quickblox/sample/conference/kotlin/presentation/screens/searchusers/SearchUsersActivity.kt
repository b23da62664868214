/*
 * Reuses the new-chat layout to search users and add the ticked ones to the dialog whose id the
 * intent carries. Typing reruns the search, and the add item passes the selection to the view
 * model. Code 3 closes the screen, so ChatInfoActivity reloads the members in its onResume. Codes
 * 0 and 2 toggle the progress bar, 1 shows the error, and 7 fills the list and shows the
 * placeholder when the list is empty.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.searchusers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.quickblox.sample.conference.kotlin.R
import com.quickblox.sample.conference.kotlin.databinding.FragmentNewChatBinding
import com.quickblox.sample.conference.kotlin.presentation.screens.base.BaseActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.base.UsersAdapter
import com.quickblox.sample.conference.kotlin.presentation.utils.Constants
import com.quickblox.users.model.QBUser

/**
 * Finds users by name and adds the chosen ones to a dialog (the user list of the new-chat screen).
 */
class SearchUsersActivity : BaseActivity<SearchUserViewModel>(SearchUserViewModel::class.java) {
    private lateinit var binding: FragmentNewChatBinding
    private val adapter = UsersAdapter(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentNewChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The !! throws if the activity was started without the extra, which start always
        // supplies.
        val dialogId = intent.getStringExtra(Constants.EXTRA_DIALOG_ID)!!
        with(binding) {
            toolbarTitle.setText(R.string.conference_add_members)
            flBack.setOnClickListener { finish() }
            rvUsers.layoutManager = LinearLayoutManager(this@SearchUsersActivity)
            rvUsers.adapter = adapter
            adapter.onSelectionChanged = { tvSubTitle.text = getString(R.string.conference_selected_users, adapter.selected.size) }
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false leaves submit to the SearchView's default handling; the search
                // already runs as the text changes.
                override fun onQueryTextSubmit(query: String) = false

                override fun onQueryTextChange(newText: String): Boolean {
                    // Each change starts a new search, and SearchUserViewModel ignores replies to
                    // earlier ones.
                    viewModel.search(newText)
                    return true
                }
            })
            toolbar.menu.add(R.string.conference_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            toolbar.setOnMenuItemClickListener {
                // With nothing ticked, add does nothing and shows no message.
                if (adapter.selected.isNotEmpty()) viewModel.addUsers(dialogId, adapter.selected.values.toList())
                true
            }
        }
        viewModel.liveData.observe(this) {
            it?.let { (code, payload) ->
                when (code) {
                    0 -> showProgress()
                    2 -> hideProgress()
                    1 -> Toast.makeText(this, payload.toString(), Toast.LENGTH_SHORT).show()
                    3 -> finish()
                    7 -> {
                        @Suppress("UNCHECKED_CAST")
                        adapter.users = payload as List<QBUser>
                        binding.tvPlaceHolder.visibility = if (adapter.users.isEmpty()) View.VISIBLE else View.GONE
                    }
                }
            }
        }
        // An empty query fills the list with all users, but only on first creation of the
        // activity.
        if (savedInstanceState == null) viewModel.search("")
    }

    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    companion object {
        fun start(context: Context, dialogId: String) =
            context.startActivity(Intent(context, SearchUsersActivity::class.java).putExtra(Constants.EXTRA_DIALOG_ID, dialogId))
    }
}
