package com.peldatix.chat.ui.activity

/**
 * Private to this file, so no other file can refer to it.
 */
private const val DUMMY_VALUE = "dummy_value"
