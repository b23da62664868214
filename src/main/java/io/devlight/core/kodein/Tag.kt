package io.devlight.core.kodein

/**
 * Annotation for the parameter at constructor of the target class when needing the DI to resolve
 * its dependencies and to which name the parameter to be binded.
 *
 * */
@Retention(AnnotationRetention.RUNTIME)
annotation class Tag(val tag: String)
