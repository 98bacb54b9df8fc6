package server

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.JEApplicationComponent
import org.junit.rules.ExternalResource

/**
 * Starts the replacement server on a free port before a test and points the program's server
 * setting at it; [state] is the server's data, which a test may read or change.
 */
class ServerRule : ExternalResource() {
    lateinit var server: ReplacementServer
    val state: ServerState = ServerState.seeded()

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
