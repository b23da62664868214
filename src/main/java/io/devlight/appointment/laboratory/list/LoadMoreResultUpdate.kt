/*
 * Applies one loaded page to the view model: it publishes the list to show, records whether more
 * pages exist and advances the page counter.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel

internal class LoadMoreResultUpdate(
    private val viewModel: LaboratoryAppointmentListViewModel,
    private val newSearchResult: List<LaboratoryAppointmentModel>,
    private val pageItems: List<LaboratoryAppointmentModel>,
    private val pendingPage: Int
) {

    /**
     * With perPage 20, a page of 20 items sets hasNextPage true and a page of 12 sets it false;
     * currentPage then becomes pendingPage.
     */
    fun invoke() {
        viewModel.value(viewModel.appointmentListLiveData, newSearchResult)
        //Save has next page
        viewModel.hasNextPage = pageItems.size >= viewModel.perPage

        //Save current page
        viewModel.currentPage = pendingPage
    }

}
