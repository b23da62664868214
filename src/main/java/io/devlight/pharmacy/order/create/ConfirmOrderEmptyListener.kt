package io.devlight.pharmacy.order.create

/**
 * Listener that does nothing.
 */
internal object ConfirmOrderEmptyListener : (String?) -> Unit {
	/**
	 * Does nothing.
	 * @param value passed [String] instance, may be null.
	 */
	override fun invoke(value: String?) {}
}
