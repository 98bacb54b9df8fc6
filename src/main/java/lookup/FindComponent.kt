package lookup

import android.app.Activity
import dagger.hilt.EntryPoints

/** The activity's component seen as [type], one of the entry points it implements. */
fun <T : Any> Activity.findComponent(type: Class<T>): T = EntryPoints.get(this, type)
