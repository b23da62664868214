package com.quickblox.sample.conference.kotlin.presentation.utils

object Constants {
    const val EXTRA_DIALOG_ID = "extra_dialog_id"
    /** The engine data (QuickBlox credentials and endpoints) of a consultation. */
    const val EXTRA_DIALOG_DATA = "extra_dialog_data"
    /** The consultation order. */
    const val EXTRA_ENGINE_DATA = "extra_engine_data"

    const val USERS_PAGE_SIZE = 100
    const val MESSAGES_PAGE_SIZE = 100
    const val DIALOGS_PAGE_SIZE = 100
}
