package command

import android.app.Application
import controller.AssistantController

/**
 * Debug commands typed into the chat ("/new", "/retry"): they act on the registered assistant
 * instead of being sent to the backend.
 */
class ChatCommandController {
    private var assistant: AssistantController? = null

    fun register(application: Application, assistant: AssistantController) {
        this.assistant = assistant
    }

    /** True when [message] was a command and has been carried out. */
    fun tryExecute(message: String): Boolean {
        val assistant = assistant ?: return false
        when (message.trim()) {
            "/new" -> assistant.newSession()
            "/retry" -> assistant.retryAssist()
            else -> return false
        }
        return true
    }
}
