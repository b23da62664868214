/*
 * Second step of creating a dialog. It asks for a name and passes it to the activity-scoped
 * CreateChatViewModel, which already holds the users chosen in the previous step because both
 * fragments share the activity's instance. Progress, errors and the opening of the created chat
 * are handled by CreateChatActivity, which observes the same view model.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.createchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.quickblox.sample.conference.kotlin.ConferenceComponent
import com.quickblox.sample.conference.kotlin.R
import com.quickblox.sample.conference.kotlin.databinding.FragmentChatNameBinding

/**
 * The name of the new dialog; "create" makes it.
 */
class ChatNameFragment : Fragment() {
    private val viewModel: CreateChatViewModel by activityViewModels { ConferenceComponent.viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentChatNameBinding.inflate(inflater, container, false)
        with(binding) {
            toolbarTitle.setText(R.string.conference_new_chat)
            tvTitle.setText(R.string.conference_chat_name)
            // Returns to the user list that showChatName kept on the back stack.
            flBack.setOnClickListener { parentFragmentManager.popBackStack() }
            ivClear.setOnClickListener { etChatName.text.clear() }
            toolbar.menu.add(R.string.conference_create).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            toolbar.setOnMenuItemClickListener {
                // A blank name is passed as is, and createChat then names the dialog after its
                // users.
                viewModel.createChat(etChatName.text.toString())
                true
            }
        }
        return binding.root
    }
}
