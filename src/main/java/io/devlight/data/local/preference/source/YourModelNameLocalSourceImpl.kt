package io.devlight.data.local.preference.source

import io.devlight.data.local.preference.SharedPrefsHelper
import io.devlight.data.local.source.YourModelNameLocalSource

/**
 * Local Source Implementation
 */
class YourModelNameLocalSourceImpl constructor(private val sharedPrefsHelper: SharedPrefsHelper) :
    YourModelNameLocalSource
