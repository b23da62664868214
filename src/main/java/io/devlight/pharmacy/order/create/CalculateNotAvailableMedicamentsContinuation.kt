package io.devlight.pharmacy.order.create

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation holding the suspended state of [PharmacyOrderCreateViewModel.calculateNotAvailableMedicaments].
 */
internal class CalculateNotAvailableMedicamentsContinuation(
	private val viewModel: PharmacyOrderCreateViewModel,
	continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

	/**
	 * Resume point within the suspended function; its sign bit is also set to flag a resumed call.
	 */
	private var label = 0
	/**
	 * Locals kept across a suspension so they are still available once the function resumes.
	 */
	private var spilledLocal0: Any? = null
	private var spilledLocal1: Any? = null
	private var spilledLocal2: Any? = null

	var result: Any? = null

	override fun invokeSuspend(result: Any?): Any? {
		this.result = result
		// Marks the call as a resumption of the suspended function.
		this.label = label or Integer.MIN_VALUE
		return viewModel.calculateNotAvailableMedicaments(0L, 0L, null, this)
	}

}
