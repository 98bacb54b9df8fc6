package activityhelpers

import android.app.Activity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

private val componentManagers = HashMap<Activity, ActivityComponentManager>()

/**
 * An activity whose injection and view models come from the application's component, as Hilt's
 * generated base gives them: its activity component is built from the application's.
 */
interface HiltActivity : GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any {
        val activity = this as Activity
        val manager = synchronized(componentManagers) {
            componentManagers.keys.removeAll { it.isDestroyed }
            componentManagers.getOrPut(activity) { ActivityComponentManager(activity) }
        }
        return manager.generatedComponent()
    }
}

/** The activity's component; the activity must be one that has one. */
fun requireComponent(activity: Activity): Any =
    (activity as? GeneratedComponentManager<*>)?.generatedComponent()
        ?: error("${activity.javaClass.name} has no component")
