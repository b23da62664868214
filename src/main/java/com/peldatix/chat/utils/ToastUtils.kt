package com.peldatix.chat.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import io.devlight.core.platform.app.CorePlatformApp
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Вызов короткого тоста по id текста.
 *
 * @param text text.
 */
fun shortToast(@StringRes text: Int) {
    // Goes through shortToastWithoutDebug, because shortToast(String?) shows nothing.
    shortToastWithoutDebug(CorePlatformApp.coreDI.direct.instance<Context>().getString(text))
}

/**
 * Тост по строке: ничего не показывает.
 *
 * @param text text.
 */
fun shortToast(text: String?) {
}

/**
 * Вызов короткого тоста без привязки к контексту.
 *
 * @param text текст.
 */
fun shortToastWithoutDebug(text: String?) {
    show(text, Toast.LENGTH_SHORT)
}

/**
 * Вызов длинного тоста по id текста.
 *
 * @param text text.
 */
fun longToast(@StringRes text: Int) {
    longToast(CorePlatformApp.coreDI.direct.instance<Context>().getString(text))
}

/**
 * Вызов длинного тоста по строке.
 *
 * @param text text.
 */
fun longToast(text: String) {
    show(text, Toast.LENGTH_LONG)
}

/**
 * Length must be Toast.LENGTH_SHORT or Toast.LENGTH_LONG, as ToastLength allows.
 */
private fun show(text: String?, @ToastLength length: Int) {
    // A null text silently shows no toast.
    if (text != null) {
        makeToast(text, length).show()
    }
}

private fun makeToast(text: String, @ToastLength length: Int): Toast {
    // The Context is looked up from coreDI on every call.
    return Toast.makeText(CorePlatformApp.coreDI.direct.instance<Context>(), text, length)
}
