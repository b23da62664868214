/*
 * Handles the chat login result for one user. On success it saves the user and has the fragment
 * create a dialog with one fixed QBUser and an empty string. Every error is first logged through
 * the fragment's view model.
 */
package io.devlight.maintab

import android.os.Bundle
import android.util.Log
import com.peldatix.chat.utils.SharedPrefsHelper
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser
import io.devlight.core.platform.toolbox.helper.AppSignatureHelper
import io.devlight.data.repository.model.telemed.Any
import io.devlight.data.repository.model.telemed.Object
import java.util.Date

internal class MainTabFragmentLoginToChatCallback(
    private val user: QBUser,
    private val fragment: MainTabFragment
) : QBEntityCallback<Void> {

    override fun onSuccess(v: Void?, bundle: Bundle?) {
        SharedPrefsHelper.saveQbUser(user)
        fragment.createDialog(arrayListOf(QBUser(20894)), "")
    }

    override fun onError(e: QBResponseException) {
        fragment.viewModel.logError(e.message.toString(), Date().time,"qb login to chat", e.stackTraceToString(), Object(Any("user = $user ")))
        // The exact "already logged in" message is treated as success, which saves the user and
        // creates the dialog; any other error only writes a warning.
        if (e.message == "You have already logged in chat") {
            onSuccess(null, null)
        } else {
            Log.w(AppSignatureHelper.TAG, "Chat login onError(): $e")
        }
    }
}
