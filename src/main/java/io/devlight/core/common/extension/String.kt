/*
 * Computes lowercase hex MD5 digests of a text's UTF-8 bytes and checks a string against several
 * prefixes.
 */
package io.devlight.core.common.extension

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

val String.md5: String
    get() {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(toByteArray())
        val sb = StringBuilder(2 * digest.size)
        for (b in digest) {
            // Masking after the shift drops sign extension, so byte 0xAB gives "ab" and the result
            // is always 32 characters.
            sb.append("0123456789abcdef"[b.toInt().shr(4) and 0xf])
            sb.append("0123456789abcdef"[b.toInt() and 0xf])
        }
        return sb.toString()
    }

val CharSequence?.md5: String
    @Throws(NoSuchAlgorithmException::class)
    get() {
        val md = MessageDigest.getInstance("MD5")
        // A null receiver hashes like an empty string.
        val digest = (this?.toString() ?: "").toByteArray().let(md::digest)
        val sb = StringBuilder(2 * digest.size)
        for (b in digest) {
            sb.append("0123456789abcdef"[b.toInt().shr(4) and 0xf])
            sb.append("0123456789abcdef"[b.toInt() and 0xf])
        }
        return sb.toString()
    }

/**
 * With no prefixes this returns false.
 */
fun String.hasAnyPrefix(vararg prefixes: String): Boolean = prefixes.any(this::startsWith)
