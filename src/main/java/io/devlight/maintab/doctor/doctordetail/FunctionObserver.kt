package io.devlight.maintab.doctor.doctordetail

import androidx.lifecycle.Observer

/**
 * Обсервер, позволяющий подписываться на LiveData с помощью лямбд
 *
 * @property observer функция, которая будет вызвана при событии
 */
class FunctionObserver<T>(
    private val observer: (T) -> Unit
) : Observer<T> {

    /**
     * Forwards each LiveData value to the lambda unchanged.
     */
    override fun onChanged(value: T) {
        observer(value)
    }
}
