/*
 * Turns each non-null value set on it into a pulse: observers get true, then the value resets to
 * null.
 */
package io.devlight.maintab.doctor

import androidx.lifecycle.MutableLiveData

internal class CloseClinicDetailsTriggerLiveData : MutableLiveData<Boolean>() {

    override fun setValue(value: Boolean?) {
        value ?: return

        super.setValue(true)
        super.setValue(null)
    }
}
