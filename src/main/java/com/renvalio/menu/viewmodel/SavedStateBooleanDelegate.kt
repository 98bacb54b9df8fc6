/*
 * Backs a Boolean property with a SavedStateHandle entry. provideDelegate reads the saved value
 * once; after that, reads return the in-memory copy, and each write updates both the copy and the
 * handle.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Boolean property stored in the SavedStateHandle under the property's name, falling back to initialValue.
internal class SavedStateBooleanDelegate(
    private val savedStateHandle: SavedStateHandle,
    private val initialValue: Boolean
) {
    operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): ReadWriteProperty<Any?, Boolean> {
        return object : ReadWriteProperty<Any?, Boolean> {
            /**
             * The value is read once when the property is set up, so later changes made to the
             * handle elsewhere are not seen. For example, with no saved key and initialValue
             * false, the property starts false.
             */
            private var value = savedStateHandle.get<Boolean>(property.name) ?: initialValue

            override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
                return value
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
                this.value = value
                savedStateHandle.set<Boolean>(property.name, value)
            }
        }
    }
}
