package com.quickblox.sample.conference.kotlin.presentation.screens.createchat.newchat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quickblox.sample.conference.kotlin.domain.user.UserManager
import com.quickblox.users.model.QBUser

/**
 * The users to choose from: (0) loading, (2) loaded, (1) an error text, (7) the users.
 */
class NewChatViewModel(private val userManager: UserManager) : ViewModel() {
    val liveData = MutableLiveData<Pair<Int, Any?>?>()
    private var lastSearch = 0

    /** The users whose name holds the text, without the current user. */
    fun search(text: String) {
        val searchId = ++lastSearch
        liveData.value = 0 to null
        userManager.searchUsers(text, 0) { result ->
            if (searchId != lastSearch) return@searchUsers
            liveData.value = 2 to null
            val me = userManager.getCurrentUser()?.id
            result.onFailure { liveData.value = 1 to it.message }
                .onSuccess { users -> liveData.value = 7 to users.filter { it.id != me } }
        }
    }
}
