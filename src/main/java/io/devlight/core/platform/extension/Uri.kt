package io.devlight.core.platform.extension

import android.net.Uri

import java.net.URLDecoder

/**
 * Also turns '+' into a space and throws on malformed escapes such as "%G1".
 */
val Uri.decodedString: String
    get() = URLDecoder.decode(toString(), "UTF-8")
