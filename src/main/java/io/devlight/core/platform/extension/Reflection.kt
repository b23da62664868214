/*
 * Reads, writes or calls members by their name, given as the receiver string, through Java
 * reflection on the instance's runtime class, with access checks turned off first; reading returns
 * null on failure, writing ignores failure, and invoking rethrows it.
 */
package io.devlight.core.platform.extension

@Suppress("UNCHECKED_CAST")
private inline fun <reified Out> String.findFieldInstance(instance: Any): Out? {
    return try {
        val field = instance.javaClass.getDeclaredField(this)
        field.isAccessible = true
        field.get(instance) as Out
    } catch (ex: Exception) {
        ex.printStackTrace()
        null
    }
}

inline fun <reified T> String.findFieldAndGetValue(instance: Any): T? {
    return try {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass throws here and yields null.
        val field = instance.javaClass.getDeclaredField(this)
        field.isAccessible = true
        field.get(instance) as T
    } catch (ex: Exception) {
        null
    }
}

fun String.findFieldAndSetValue(instance: Any, value: Any?) {
    // Any failure, such as a missing field or a wrong value type, is swallowed silently.
    runCatching {
        val field = instance.javaClass.getDeclaredField(this)
        field.isAccessible = true
        field.set(instance, value)
    }
}

@Suppress("UNCHECKED_CAST")
fun <R> String.findMethodAndInvoke(
    instance: Any,
    clazz: Array<Class<*>> = emptyArray(),
    vararg values: Any?
): R =
    runCatching {
        // The types in clazz must match the declared parameter types exactly.
        val method = instance.javaClass.getDeclaredMethod(this, *clazz)
        method.isAccessible = true
        return@runCatching if (values.isEmpty())
            method.invoke(instance)
        else
            method.invoke(instance, *values)
    }.getOrThrow() as R
