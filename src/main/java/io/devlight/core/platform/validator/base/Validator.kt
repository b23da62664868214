/*
 * A Validator keeps input text in a LiveData and reruns validate and then the afterValidation hook
 * whenever that text, the delimiter or the combine flag changes to a different value. validate
 * gets an array of triples (rule name, passed, error text) from validationResult. It publishes
 * whether every rule passed, plus an error text: either the first failed rule's text or all failed
 * texts joined. Subclasses override validationResult to define their rules and afterValidation to
 * react to each run.
 */
package io.devlight.core.platform.validator.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.devlight.core.common.extension.getNonNullString

abstract class Validator {

    companion object {
        /** Rule names of the validation results. */
        const val VALID = "VALID"
        const val NON_EMPTY = "NON_EMPTY"
        const val MAX_LENGTH = "MAX_LENGTH"
    }

    /**
     * Setting an equal value is ignored, so validation and observers run only on real changes.
     * Validation runs right after the new value is stored.
     */
    open val inputLiveData: MutableLiveData<CharSequence?> = object : MutableLiveData<CharSequence?>() {
        override fun setValue(value: CharSequence?) {
            if (this.value != value) {
                super.setValue(value)
                validate()
                afterValidation()
            }
        }
    }

    /**
     * Stays null until the first validate call.
     */
    open val isValidLiveData: LiveData<Boolean> = MutableLiveData<Boolean>(null)

    open val errorTextLiveData: LiveData<CharSequence?> = MutableLiveData()

    /**
     * The default rule set has one failing rule with no text, so a subclass that does not override
     * it is never valid.
     */
    open val validationResult: (CharSequence?) -> Array<Triple<String, Boolean, CharSequence?>> = {
        arrayOf(Triple("INVALID", false, null))
    }

    var delimiter: String = ", "
        set(value) {
            if (field != value) {
                field = value
                validate()
                afterValidation()
            }
        }

    var shouldCombineErrorsText: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                validate()
                afterValidation()
            }
        }

    private fun getErrorText(triples: Array<Triple<String, Boolean, CharSequence?>>): CharSequence? {
        return when (shouldCombineErrorsText) {
            true -> obtainCombinedText(triples)
            // For failures A (null text) then B ("x"), the result is null, because only the first
            // failure is looked at.
            false -> triples.firstOrNull { !it.second }?.third
        }
    }

    open fun obtainCombinedText(triples: Array<Triple<String, Boolean, CharSequence?>>): CharSequence {
        // Every failed rule's text is closed with ')' and joined by the delimiter
        return triples.filter { !it.second }
            .foldIndexed("") { index, acc, triple ->
                "$acc${when {
                    index != 0 -> delimiter
                    else -> ""
                }}${triple.third.getNonNullString()})"
            }
    }

    /**
     * The cast holds for this class's own LiveData fields, which are all created as
     * MutableLiveData.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> updateValue(liveData: LiveData<T>, value: T) {
        (liveData as MutableLiveData<T>).value = value
    }

    protected open fun afterValidation() {}

    open fun validate() {
        val triples = validationResult.invoke(inputLiveData.value)
        // all() on an empty array is true, so a rule list with no entries counts as valid.
        updateValue(isValidLiveData, triples.all { it.second })
        updateValue(errorTextLiveData, getErrorText(triples))
    }
}
