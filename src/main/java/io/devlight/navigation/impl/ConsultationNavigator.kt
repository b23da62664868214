/*
 * Opens the consultation detail screen by building the CONSULTATION_DETAIL intent for packageName,
 * attaching the detail model as an extra and launching it, with a toast shown if no activity
 * matches.
 */
package io.devlight.navigation.impl

import android.content.Context
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.navigation.ConsultationNavigable

class ConsultationNavigator(
    override val packageName: String,
) : ConsultationNavigable {

    override fun open(context: Context, builder: ConsultationNavigable.(Context) -> Unit){
        this.builder(context)
    }

    override fun openConsultationDetail(context: Context, data: ConsultationOrderDetailModel) {
        val internalIntent = getInternalIntent("CONSULTATION_DETAIL")
        // The receiving screen must read the model back under this same key.
        internalIntent.putExtra("EXTRA_KEY_CONSULTATION_DETAIL", data)
        handleActivityNotFoundException(context, internalIntent)
    }

}
