package injection

import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.EntryPointAccessors

/**
 * The entry point [T] of the activity's component.
 */
inline fun <reified T : Any> AppCompatActivity.get(): T = EntryPointAccessors.fromActivity(this, T::class.java)
