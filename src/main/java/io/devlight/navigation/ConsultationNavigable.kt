/*
 * Navigation contract for opening a consultation's detail screen, plus the extra key and two
 * request codes.
 */
package io.devlight.navigation

import android.content.Context
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.navigation.base.BaseNavigable

interface ConsultationNavigable : BaseNavigable<ConsultationNavigable> {
    companion object {
        const val EXTRA_KEY_CONSULTATION_DETAIL = "EXTRA_KEY_CONSULTATION_DETAIL"
        /**
         * Two distinct codes let a result handler tell the camera-photo flow from the file flow.
         */
        const val CHOOSE_PHOTO_CAMERA = 102
        const val CHOOSE_FILE = 103
    }

    fun openConsultationDetail(context: Context, data: ConsultationOrderDetailModel)
}
