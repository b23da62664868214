/*
 * Supplies the activity-scoped MainViewModel, created through the ViewModelProvider.Factory
 * resolved from the activity's DI container.
 */
package io.devlight.main

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

class MainViewModelProvider(private val activity: FragmentActivity) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // The cast requires the activity to implement DIAware; otherwise a ClassCastException is
        // thrown.
        return ViewModelProvider(activity, (activity as DIAware).direct.instance<ViewModelProvider.Factory>()).get( MainViewModel::class.java)
    }
}
