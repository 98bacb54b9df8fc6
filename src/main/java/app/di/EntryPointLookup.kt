package app.di

import android.app.Activity
import dagger.hilt.EntryPoints

/** The entry point [type] of the activity's component. */
object EntryPointLookup {
    fun <T : Any> get(activity: Activity, type: Class<T>): T = EntryPoints.get(activity, type)
}
