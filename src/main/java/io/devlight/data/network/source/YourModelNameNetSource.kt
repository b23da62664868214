/*
 * Declares an empty network source type, which any class can implement without adding members.
 */
package io.devlight.data.network.source

interface YourModelNameNetSource
