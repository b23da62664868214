/*
 * Identity function on a nullable ViewGroup that returns its argument, null included, unchanged.
 */
package io.devlight.host.main

import android.view.ViewGroup

private object ViewGroupIdentity : (ViewGroup?) -> ViewGroup? {
    override fun invoke(p1: ViewGroup?): ViewGroup? = p1
}
