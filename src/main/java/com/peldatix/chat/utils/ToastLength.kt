package com.peldatix.chat.utils

import android.widget.Toast
import androidx.annotation.IntDef

/**
 * Переключение для длительности вызова тоста.
 */
@IntDef(Toast.LENGTH_SHORT, Toast.LENGTH_LONG)
@Retention(AnnotationRetention.RUNTIME)
annotation class ToastLength
