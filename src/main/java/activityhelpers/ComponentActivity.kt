package activityhelpers

import android.app.Activity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponentManager

/**
 * An activity whose injection and view models come from the application's component, as Hilt's
 * generated base gives them: its activity component is built from the application's.
 */
interface HiltActivity : GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any {
        val activity = this as Activity
        val application = activity.application as GeneratedComponentManager<*>
        val retained = (application.generatedComponent() as HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
            .retainedComponentBuilder().build()
        return (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(activity).build()
    }
}

/** The activity's component; the activity must be one that has one. */
fun requireComponent(activity: Activity): Any =
    (activity as? GeneratedComponentManager<*>)?.generatedComponent()
        ?: error("${activity.javaClass.name} has no component")

/**
 * The activity that shows the composition, found through the context's wrappers; null when the
 * content is not shown by an activity. (activity-compose 1.10's own LocalActivity is not on the
 * class path here.)
 */
object LocalActivity {
    val current: android.app.Activity?
        @androidx.compose.runtime.Composable
        @androidx.compose.runtime.ReadOnlyComposable
        get() {
            var context = androidx.compose.ui.platform.LocalContext.current
            while (context is android.content.ContextWrapper) {
                if (context is android.app.Activity) return context
                context = context.baseContext
            }
            return null
        }
}
