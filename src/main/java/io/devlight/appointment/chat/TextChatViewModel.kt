/*
 * Holds a text chat's state: the current QuickBlox dialog, plus LiveData for the chat info with
 * its item list and for a single chat item.
 */
package io.devlight.appointment.chat

import androidx.lifecycle.MutableLiveData
import com.quickblox.chat.model.QBChatDialog
import io.devlight.appointment.chat.models.ChatInfo
import io.devlight.appointment.chat.models.UIChatItemModel
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.request.DefaultLaunchRequest

class TextChatViewModel(connectivityLiveData: ConnectivityInfoLiveData) : BaseViewModel<DefaultLaunchRequest>(connectivityLiveData) {

    var dialog: QBChatDialog? = null
    /**
     * Starts as null so observers can tell that no chat has been loaded yet.
     */
    val chatInfo = MutableLiveData<Pair<ChatInfo, ArrayList<UIChatItemModel>>?>(null)
    val chatMessage = MutableLiveData<UIChatItemModel?>(null)

}
