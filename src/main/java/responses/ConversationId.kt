package responses

import com.renvalio.ordersapi.data.remote.service.OrchestratorResponse

/** The conversation id the orchestrator gave an answer, or "" when it gave none. */
fun OrchestratorResponse<*>.conversationId(): String = conversationId.orEmpty()
