/*
 * First step of creating a dialog. It lists users from a search that reruns each time the query
 * text changes, and lets several of them be ticked. On next, it stores the ticked users in the
 * activity-scoped CreateChatViewModel and asks the activity for the name step. Two view models are
 * in play: NewChatViewModel, scoped to this fragment, holds the search results, and the shared
 * CreateChatViewModel carries the selection on to ChatNameFragment. Results arrive as (code,
 * payload) pairs, where code 7 carries the user list.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.createchat.newchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quickblox.sample.conference.kotlin.ConferenceComponent
import com.quickblox.sample.conference.kotlin.R
import com.quickblox.sample.conference.kotlin.databinding.FragmentNewChatBinding
import com.quickblox.sample.conference.kotlin.presentation.screens.base.UsersAdapter
import com.quickblox.sample.conference.kotlin.presentation.screens.createchat.CreateChatActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.createchat.CreateChatViewModel
import com.quickblox.users.model.QBUser

/**
 * Choosing the users of a new dialog, searched by name; "next" goes on to its name.
 */
class NewChatFragment : Fragment() {
    private val viewModel: NewChatViewModel by viewModels { ConferenceComponent.viewModelFactory }
    private val createChatViewModel: CreateChatViewModel by activityViewModels { ConferenceComponent.viewModelFactory }
    private val adapter = UsersAdapter(true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentNewChatBinding.inflate(inflater, container, false)
        with(binding) {
            toolbarTitle.setText(R.string.conference_new_chat)
            flBack.setOnClickListener { requireActivity().finish() }
            rvUsers.layoutManager = LinearLayoutManager(requireContext())
            rvUsers.adapter = adapter
            adapter.onSelectionChanged = { tvSubTitle.text = getString(R.string.conference_selected_users, adapter.selected.size) }
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false leaves submit to the SearchView's default handling; the search
                // has already run while the user typed.
                override fun onQueryTextSubmit(query: String) = false

                // Each keystroke starts a new search. NewChatViewModel drops answers to older
                // searches, so only the latest query's results are shown.
                override fun onQueryTextChange(newText: String): Boolean {
                    viewModel.search(newText)
                    return true
                }
            })
            toolbar.menu.add(R.string.conference_next).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            toolbar.setOnMenuItemClickListener {
                // Without a selection, next only shows a toast, so selectedUsers is never set to
                // an empty list from here.
                if (adapter.selected.isEmpty()) {
                    Toast.makeText(requireContext(), R.string.conference_select_users, Toast.LENGTH_SHORT).show()
                } else {
                    // toList copies the selected users into a new list, so later ticks in the
                    // adapter do not change what the name step receives.
                    createChatViewModel.selectedUsers = adapter.selected.values.toList()
                    (requireActivity() as CreateChatActivity).showChatName()
                }
                true
            }
            // Tied to viewLifecycleOwner, so updates stop while the view is destroyed, for example
            // while this fragment sits on the back stack behind the name step.
            viewModel.liveData.observe(viewLifecycleOwner) {
                it?.let { (code, payload) ->
                    when (code) {
                        0 -> progressBar.visibility = View.VISIBLE
                        2 -> progressBar.visibility = View.GONE
                        1 -> Toast.makeText(requireContext(), payload.toString(), Toast.LENGTH_SHORT).show()
                        7 -> {
                            @Suppress("UNCHECKED_CAST")
                            adapter.users = payload as List<QBUser>
                            // The placeholder shows when a search finds no users, for example a
                            // query that matches nobody.
                            tvPlaceHolder.visibility = if (adapter.users.isEmpty()) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
        }
        // An empty query loads the full list, but only on first creation. After recreation, the
        // fragment-scoped view model survives, and LiveData replays its last value to the new
        // observer.
        if (savedInstanceState == null) viewModel.search("")
        return binding.root
    }
}
