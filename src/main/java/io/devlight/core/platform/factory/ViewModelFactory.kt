package io.devlight.core.platform.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.devlight.core.kodein.createInstance
import org.kodein.di.DirectDI
import org.kodein.di.instanceOrNull

/**
 * Factory for Android ViewModels.
 *
 *  You create your Android View Models by binding them like this on your Kodein DI Module:
 *  ```
 *   bind<ViewModel>(tag = <View Model class name>) with provider { <View Model instance> }
 *  ```
 *
 * This will take an instance of [ViewModel] by using kodein. **All of parameters are delegated to kodein.**
 * If no binding is found, the instance is created by kodein from the model class.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelFactory(private val directDI: DirectDI) : ViewModelProvider.Factory {

    /**
     * A binding tagged with the simple class name wins. Without one, kodein builds the class.
     * Classes sharing a simple name share that tag.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (directDI.instanceOrNull<ViewModel>(tag = modelClass.simpleName)
            ?: directDI.createInstance(modelClass.kotlin)) as T
}
