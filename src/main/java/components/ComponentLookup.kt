/*
 * Looks up the Hilt-generated component of the application and checks its type.
 */
package components

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Finds the application's component of a given type.
 */
object ComponentLookup {
    fun find(application: Application, type: Class<*>): Any {
        val component = (application as? GeneratedComponentManager<*>)?.generatedComponent()
        require(type.isInstance(component)) { "${application.javaClass.name} has no component of type ${type.name}" }
        // The require above fails on a null component, so the non-null assertion cannot throw
        // here.
        return component!!
    }
}
