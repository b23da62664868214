package com.peldatix.chat.utils

/**
 * Request code kept private to this file, so only code here can match results carrying it.
 */
private const val PERMISSIONS_FOR_SAVE_FILE_IMAGE_REQUEST = 1010
