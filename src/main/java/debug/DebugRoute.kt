/*
 * Routes to the debug screen, bringing an existing instance to the top and closing activities
 * above it.
 */
package debug

import android.content.Context
import android.content.Intent
import routes.ActivityRoute

internal class DebugRoute : ActivityRoute(
    route = "debug"
) {
    override fun prepareIntent(context: Context, intent: Intent) {
        intent.run {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }
}
