/*
 * Connects Smack connection events to logging and to one snackbar on the given view. An error
 * close shows an indefinite snackbar and keeps a reference to it, and a successful reconnection
 * dismisses it. Other events are only logged; the class is open, so subclasses can add to any of
 * them.
 */
package com.peldatix.chat.utils.qb

import android.util.Log
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.peldatix.chat.R
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.XMPPConnection

private const val TAG = "QbChatConnection"

/**
 * Logs every chat connection event; while the connection is lost a snackbar on the view says so,
 * and it is dismissed once the connection is back.
 */
open class VerboseQbChatConnectionListener(private val view: View) : ConnectionListener {

    /**
     * Non-null only between connectionClosedOnError and reconnectionSuccessful.
     */
    private var snackbar: Snackbar? = null

    override fun connected(connection: XMPPConnection) {
        Log.i(TAG, "connected()")
    }

    override fun authenticated(connection: XMPPConnection, resumed: Boolean) {
        Log.i(TAG, "authenticated()")
    }

    override fun connectionClosed() {
        // A normal close shows nothing; only a close on error shows the snackbar.
        Log.i(TAG, "connectionClosed()")
    }

    override fun connectionClosedOnError(e: Exception) {
        Log.i(TAG, "connectionClosedOnError(): " + e.localizedMessage)
        // LENGTH_INDEFINITE keeps the snackbar up until reconnectionSuccessful dismisses it.
        snackbar = Snackbar.make(view, R.string.connection_error, Snackbar.LENGTH_INDEFINITE).also { it.show() }
    }

    override fun reconnectingIn(seconds: Int) {
        Log.i(TAG, "reconnectingIn(): $seconds")
    }

    override fun reconnectionSuccessful() {
        Log.i(TAG, "reconnectionSuccessful()")
        snackbar?.dismiss()
        snackbar = null
    }

    override fun reconnectionFailed(error: Exception) {
        // A failed reconnection leaves the snackbar showing.
        Log.i(TAG, "reconnectionFailed(): " + error.localizedMessage)
    }
}
