package injection

import android.content.Context
import dependencies.getComponent as applicationComponent

/** The application's component, as [type]. */
fun <T : Any> Context.getComponent(type: Class<T>): T = applicationComponent(this, type)
