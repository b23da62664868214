package io.devlight.core.platform.resource.request

/**
 * Marks what a view model launches, so loading states and errors can tell their requests apart.
 * Each screen family is a sealed interface with its requests as objects.
 */
interface LaunchRequest

object DefaultLaunchRequest : LaunchRequest
