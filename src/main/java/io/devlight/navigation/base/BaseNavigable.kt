/*
 * Defines a navigation contract in which an implementer supplies a package name, builds intents
 * whose action is a fixed prefix plus a suffix, and launches them through a helper. The helper
 * shows a toast when no activity can handle the intent. The open method hands the implementer to a
 * builder lambda as its receiver. A broadcast receiver base runs a callback only for one
 * configured action.
 */
package io.devlight.navigation.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast

interface BaseNavigable<T : BaseNavigable<T>> {

    val packageName: String

    /**
     * For example, the suffix "CONSULTATION_DETAIL" gives the action
     * "app.intent.action.open.CONSULTATION_DETAIL", and setPackage limits resolution to components
     * in packageName.
     */
    fun getInternalIntent(actionSuffix: String): Intent =
        Intent("app.intent.action.open.$actionSuffix").setPackage(packageName)

    /**
     * Allow to create convenient base builder to users
     */
    fun open(context: Context, builder: T.(Context) -> Unit)

    /**
     * Contains intent filter constructor and onReceive(context: Context?, intent: Intent?) already implemented
     * @param predicate is invoked when a broadcast with the matching action is received
     */
    abstract class NavigableBroadcastReceiver(
        private val intentFilterAction: String,
        private val predicate: () -> Unit
    ) : BroadcastReceiver() {
        // Built from the same action that onReceive checks, so registering with this filter and
        // the check in onReceive agree.
        val intentFilter = IntentFilter(intentFilterAction)

        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or any other action is ignored.
            if (intent?.action == intentFilterAction) {
                predicate.invoke()
            }
        }
    }

    class RefreshFilterReceiver(intentFilter: String, onRefreshListReceived: () -> Unit) : NavigableBroadcastReceiver(intentFilter, onRefreshListReceived)

    fun handleActivityNotFoundException(
        context: Context,
        intent: Intent,
        requestCode: Int? = null,
        bundle: Bundle? = null,
    ) = context.handleActivityNotFoundException(intent, requestCode, bundle)

}

fun Context.handleActivityNotFoundException(
    intent: Intent,
    requestCode: Int? = null,
    bundle: Bundle? = null,
) {
    val context = this
    try {
        // A result launch needs both an Activity context and a request code; otherwise a plain
        // startActivity runs, and a requestCode passed with a non-Activity context is dropped.
        if (context is Activity && requestCode != null) {
            context.startActivityForResult(intent, requestCode, bundle)
        } else {
            context.startActivity(intent, bundle)
        }
    } catch (e: ActivityNotFoundException) {
        // Only ActivityNotFoundException is caught, so other launch exceptions still propagate to
        // the caller.
        Toast.makeText(context, "Currently unavailable", Toast.LENGTH_SHORT).show()
    }
}
