/*
 * Kodein DI helpers that build instances by reflection: the singleton and provider bindings both
 * delegate to createInstance. That function requires exactly one constructor and resolves each
 * constructor parameter from the container by its Java type. When a parameter carries the Tag
 * annotation, its value is used as the binding tag.
 */
package io.devlight.core.kodein

import kotlin.reflect.KClass
import kotlin.reflect.jvm.javaType
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DirectDI
import org.kodein.di.Typed
import org.kodein.di.direct
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.RefMaker
import org.kodein.di.bindings.Singleton
import org.kodein.type.TypeToken
import org.kodein.type.generic
import org.kodein.type.typeToken

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any> DI.BindBuilder.WithScope<Any>.createSingleton(
    ref: RefMaker? = null,
    sync: Boolean = true
) =
    (Singleton(
        scope,
        contextType,
        explicitContext,
        generic<T>(),
        ref,
        sync,
        {
            directDI.createInstance(T::class)
        }
    ) as Singleton<Any, T>)

inline fun <reified T : Any> DI.BindBuilder<Any>.createProvider() =
    Provider(
        contextType,
        generic<T>()
    ) {
        directDI.createInstance(T::class)
    }

@JvmName("createInstanceBy")
fun <T : Any> createInstance(directDI: DirectDI, clazz: KClass<T>): T = directDI.createInstance(clazz)

@Suppress("UNCHECKED_CAST")
fun <T : Any> DirectDI.createInstance(clazz: KClass<T>) : T {
    // Fails fast for classes with zero or several constructors, because there is no rule for
    // choosing between them.
    if (clazz.constructors.size != 1) {
        throw IllegalStateException("The target class[$clazz] must have exact one constructor!")
    }
    val primary = clazz.constructors.first()
    val parameters = primary.parameters
    return primary.call(
        *parameters.indices
            .map { index -> parameters[index] }
            .map { parameter -> this.directDI.Instance(
                type = typeToken(parameter.type.javaType) as TypeToken<Any>,
                tag = parameter.annotations.firstOrNull { annotation ->
                    annotation is Tag
                }.let { annotation ->
                    annotation as? Tag
                }?.tag
            )}
            .toTypedArray()
    )
}

/**
 * Resolution is deferred until the Lazy is first read; the typed argument is then passed to the
 * factory binding.
 */
inline fun <A, reified T : Any> DIAware.lazyInstance(
    tag: Any? = null,
    arg: Typed<A>
): Lazy<T> = lazy { direct.Instance(arg.type, generic<T>(), tag = tag, arg = arg.value) }
