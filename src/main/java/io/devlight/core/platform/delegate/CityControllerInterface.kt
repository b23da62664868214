/*
 * Shares one mutable, nullable city value through observable LiveData for implementers.
 */
package io.devlight.core.platform.delegate

import androidx.lifecycle.MutableLiveData
import io.devlight.model.dictionary.city.CityModel

interface CityControllerInterface {

    val cityLiveData: MutableLiveData<CityModel?>

}
