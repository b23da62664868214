package io.devlight.pharmacy.order.create

/**
 * Default listener that ignores the passed [String].
 */
internal object ConfirmOrderStringListener : (String) -> Unit {
	/**
	 * Does nothing.
	 * @param value passed [String] instance.
	 */
	override fun invoke(value: String) {}
}
