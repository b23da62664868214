package com.peldatix.chat.ui.activity

/**
 * Диалог
 */
const val EXTRA_DIALOG_ID = "dialogId"

/**
 * Если false диалог уже создан, иначе создать новый
 */
const val EXTRA_IS_NEW_DIALOG = "isNewDialog"
private const val REQUEST_PERMISSION_SETTING = 545
private const val SEND_TYPING_STATUS_DELAY = 3000L
private const val REQUEST_CODE_ATTACHMENT = 721
private const val PERMISSIONS_FOR_SAVE_FILE_IMAGE_REQUEST = 1010
private const val PERMISSION_BLUETOOTH = 4
private const val INCOME_CALL_FRAGMENT = "income_call_fragment"
const val IS_IN_BACKGROUND = "is_in_background"
/**
 * Both typing delays are in milliseconds: 2000 is 2 s and 10000 is 10 s.
 */
const val TYPING_STATUS_DELAY = 2000L
const val TYPING_STATUS_INACTIVITY_DELAY = 10000L
/**
 * These three are in seconds: 1200 s is 20 min, 780 s is 13 min.
 */
const val TIME_OF_ORDER = 1200L //20min
const val TIME_OF_MIN_NO_PAY = 780L //13min
const val TIME_OF_WAIT = 90L // 90 sec
const val ORDER_VALUE_UPDATED_AT = "desc string updated_at"
const val PROPERTY_FORWARD_USER_NAME = "origin_sender_name"
const val MAX_MESSAGE_SYMBOLS_LENGTH = 1000
const val MAX_ATTACHMENTS_COUNT = 1
