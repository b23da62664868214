/*
 * Keeps a screen's saved state in one private Bundle that property delegates read and write
 * through InstanceStateProvider, and copies that Bundle into and out of the framework's outState
 * under a key built from the class's simple name. prepareArguments seeds the Bundle from
 * arguments, and restoreState merges in the saved copy and then tells each LiveData-backed
 * property to publish its stored value. Those LiveData properties write every set value back into
 * the Bundle.
 */
package io.devlight.core.platform.delegate.savestate

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import kotlin.properties.ObservableProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class InstanceStateDelegate(clazz: KClass<*>) : InstanceState{

    /**
     * The providers made here and the LiveData properties all share this one Bundle, and saveState
     * stores this same object.
     */
    private val savable = Bundle()
    /**
     * For a class named Foo, the key is "_state_Foo".
     */
    private var key = "_state_" + clazz.simpleName

    override val savableViewTag = clazz.java.name

    override fun <T> instanceStateNullable(
        customKey: String?,
        beforeSetPredicate: (T?, T?) -> T?,
        afterSetPredicate: (T?, T?) -> Unit,
        getPredicate: (T?, T?) -> Unit
    ): InstanceStateProvider.Nullable<T> {

        return InstanceStateProvider.Nullable(
            savable,
            customKey,
            beforeSetPredicate,
            afterSetPredicate,
            getPredicate
        )

    }

    override fun <T> instanceState(
        defaultValue: T,
        customKey: String?,
        beforeSetPredicate: (T?, T) -> T,
        afterSetPredicate: (T?, T) -> Unit,
        getPredicate: (T?, T?) -> Unit
    ): InstanceStateProvider.NotNull<T> {
        return InstanceStateProvider.NotNull(
            savable,
            defaultValue,
            customKey,
            beforeSetPredicate,
            afterSetPredicate,
            getPredicate
        )
    }

    /**
     * restoreState walks this list to call each property's notifyRestore.
     */
    private val restoreAwareObservablePropertySet = arrayListOf<RestoreAwareObservableProperty<*>>()
    override fun <T> instanceStateLiveData(
        initialValue: T,
        customKey: String?
    ): ObservableProperty<MutableLiveData<T>> {
        val property = RestoreAwareObservableProperty(initialValue, customKey)
        if (property !in restoreAwareObservablePropertySet) {
            restoreAwareObservablePropertySet += property
        }
        return property
    }

    inner class RestoreAwareObservableProperty<T>(
        val initialValue: T,
        val customKey: String?
    ) :
        ObservableProperty<MutableLiveData<T>>(MutableLiveData(initialValue)) {

        var name: String = ""
        /**
         * This stays a no-op until getValue builds the LiveData, so a restore before the first
         * read publishes nothing for that property.
         */
        var notifyRestore: () -> Unit = { }

        private lateinit var instanceStateLiveData: MutableLiveData<T>

        /**
         * The getter of a property is called each time the property is read from.
         * This function can be used to return a wrapper for a value, for example,
         * implement lazy initialization for the value.
         *
         * @return the value of the property.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): MutableLiveData<T> {
            // The LiveData is built on first read because the key can fall back to the property
            // name, which is only known here.
            if (!::instanceStateLiveData.isInitialized) {
                // If customKey is null, a property named counter is stored under "counter".
                val s = customKey ?: property.name
                instanceStateLiveData = object:MutableLiveData<T>(){

                    private var isInitialized = false
                    // The backing value is itself an instanceState delegate over the shared
                    // Bundle, under the same key, so it starts from whatever the Bundle already
                    // holds.
                    private var savedValue : T by instanceState(initialValue, s)

                    init {
                        name = s
                        // Publishes the saved value only once, on the first restore or activation
                        notifyRestore = {
                            synchronized(this) {
                                // After the first publish, later restores or activations leave the
                                // current value alone.
                                if(!isInitialized){
                                    isInitialized = true
                                    setValue(savedValue)
                                }
                            }
                        }
                    }

                    override fun setValue(value: T) {
                        // Set values reach observers and are written to the bundle.
                        savedValue = value
                        super.setValue(value)
                    }

                    override fun postValue(value: T) {
                        // Posted values reach the bundle through setValue on the main thread.
                        super.postValue(value)
                    }

                    override fun onActive() {
                        super.onActive()
                        notifyRestore()
                    }
                }
            }
            return instanceStateLiveData
        }
    }

    override fun saveState(outState: Bundle?, savableViewTag: String?) {

        // A null outState means nothing is saved.
        outState?.putBundle(key, savable)

    }

    override fun prepareArguments(arguments: Bundle?, savableViewTag: String?) {
        // Empty arguments are skipped, and putAll overwrites any existing entries with the same
        // keys.
        arguments?.takeIf { it.isEmpty.not() }
            ?.let { savable.putAll(it) }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {

        // The Bundle is merged before the notifications run, so each notified LiveData reads the
        // restored value.
        savedInstanceState?.takeIf { it.isEmpty.not() }
            ?.getBundle(key)
            ?.takeIf { it.isEmpty.not() }
            ?.let { savable.putAll(it) }

        restoreAwareObservablePropertySet.forEach {
            it.notifyRestore()
        }
    }

}
