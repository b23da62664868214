package com.quickblox.sample.conference.kotlin.presentation.screens.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quickblox.sample.conference.kotlin.domain.chat.ChatManager
import com.quickblox.sample.conference.kotlin.domain.user.UserManager

/**
 * A screen's events go out as (code, payload) through [liveData]; 0 shows the progress, 1 an error
 * text, 2 hides the progress and 3 closes the screen, the other codes are the screen's own.
 */
abstract class BaseViewModel(protected val userManager: UserManager, protected val chatManager: ChatManager) : ViewModel() {
    protected val mutableLiveData = MutableLiveData<Pair<Int, Any?>?>()
    val liveData: LiveData<Pair<Int, Any?>?> get() = mutableLiveData

    protected fun emit(code: Int, payload: Any? = null) {
        mutableLiveData.value = code to payload
    }

    /** Back on screen: a chat that dropped is logged in again with the current user. */
    open fun onResumeView() {
        val user = userManager.getCurrentUser() ?: return
        if (!chatManager.isLoggedIn()) chatManager.connect(user) { result -> result.onFailure { emit(1, it.message) } }
    }
}
