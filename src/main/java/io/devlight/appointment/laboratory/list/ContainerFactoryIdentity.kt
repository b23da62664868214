package io.devlight.appointment.laboratory.list

import android.view.ViewGroup

/** Возвращает тот же container, который и был передан. */
object ContainerFactoryIdentity : (ViewGroup?) -> ViewGroup? {
    /**
     * A null container stays null, and no parent is substituted.
     */
    override fun invoke(container: ViewGroup?): ViewGroup? {
        return container
    }
}
