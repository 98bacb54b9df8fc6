/*
 * Actions the chatbot screen reports upward, currently only error dismissal.
 */
package kj

sealed interface ChatbotUiAction {
    data object OnErrorMessageDismissed : ChatbotUiAction
}
