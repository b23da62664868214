/*
 * Returns null for any container, so inflation happens without a parent view.
 */
package io.devlight.maintab.doctor.list

import android.view.ViewGroup

internal val NoContainerFactory: (container: ViewGroup?) -> ViewGroup? = { null }
