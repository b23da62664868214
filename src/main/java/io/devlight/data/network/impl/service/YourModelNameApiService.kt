/*
 * An interface with no members, so it declares no endpoints and no calls.
 */
package io.devlight.data.network.impl.service

interface YourModelNameApiService
