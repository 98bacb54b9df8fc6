/*
 * Holds one application Context in an AtomicReference, so setContext replaces it atomically across
 * threads.
 */
package appcontext

import android.content.Context
import java.util.concurrent.atomic.AtomicReference

object AppContextHolder {
    private var context = AtomicReference<Context?>(null)
    fun setContext(context: Context) {
        AppContextHolder.context.set(context)
    }

}
