/*
 * Returns the given container unchanged, so inflation uses the real parent.
 */
package io.devlight.maintab.doctor.list

import android.view.ViewGroup

internal val ContainerPassthrough = { container: ViewGroup? -> container }
