/*
 * Empty interface that declares no members, so implementing it requires nothing.
 */
package io.devlight.data.local.source

interface YourModelNameLocalSource
