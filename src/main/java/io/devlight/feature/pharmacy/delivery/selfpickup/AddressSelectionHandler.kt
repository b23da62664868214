/*
 * Acts as a two-argument callback that takes the previous and newly selected search address and
 * copies the new one's city, address, street number, coordinates and building flag into the view
 * model's current user address.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

internal class AddressSelectionHandler(private val viewModel: SelfPickupDeliveryViewModel) :
    (SearchAddressModel?, SearchAddressModel?) -> Unit {

    override fun invoke(oldItem: SearchAddressModel?, newItem: SearchAddressModel?) {
        // Nothing happens while no user address is set; oldItem is never read, and a null newItem
        // sets all six copied fields to null.
        viewModel.userAddressLiveData.value?.let { userAddressItem ->
            with(viewModel) {
                userAddressLiveData.value(
                    userAddressItem.copy(
                        cityId = newItem?.cityId,
                        address = newItem?.address,
                        streetNumber = newItem?.streetNumber,
                        lat = newItem?.lat,
                        lon = newItem?.lon,
                        buildingFound = newItem?.buildingFound,
                    )
                )
            }
        }
    }
}
