package com.peldatix.chat.ui.activity

/**
 * These match ChatActivity's private constants but are declared separately here.
 */
private const val INCOME_CALL_FRAGMENT = "income_call_fragment"
private const val REQUEST_PERMISSION_SETTING = 545
private const val SEND_TYPING_STATUS_DELAY = 3000L
private const val REQUEST_CODE_ATTACHMENT = 721
private const val PERMISSIONS_FOR_SAVE_FILE_IMAGE_REQUEST = 1010
