package dependencies

import android.content.Context
import dagger.hilt.EntryPoints

/** The application's component, as [type]. */
fun <T : Any> getComponent(context: Context, type: Class<T>): T = EntryPoints.get(context.applicationContext, type)
