package server

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.JEApplicationComponent
import org.junit.rules.ExternalResource

/**
 * Starts the replacement server on a free port before a test and points the program's server
 * setting at it; [state] is the server's data, which a test may read or change. The seed's order in
 * progress (placed minutes before the start) is there only when [liveOrder] asks for it: the main
 * screen's first run opens a live order (MainScreenBehaviour) instead of the tab a test launches.
 */
class ServerRule(liveOrder: Boolean = false) : ExternalResource() {
    lateinit var server: ReplacementServer
    val state: ServerState = ServerState.seeded().apply { if (!liveOrder) orders.removeAll { it.placedMinutesAgo != null } }

    override fun before() {
        server = ReplacementServer.start(0, state)
        point(ApplicationProvider.getApplicationContext(), server.baseUrl)
    }

    override fun after() = server.stop()

    companion object {
        fun point(context: Context, baseUrl: String) {
            context.getSharedPreferences(JEApplicationComponent.SERVER_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(JEApplicationComponent.SERVER_BASE_URL, baseUrl).commit()
        }
    }
}
