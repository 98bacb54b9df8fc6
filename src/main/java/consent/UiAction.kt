package consent

/** What the user did on the assistant's consent screens. */
sealed class UiAction {
    data object ConsentAccepted : UiAction()
    data object ConsentDeclined : UiAction()
    data object ConsentContinue : UiAction()
    data object ConsentLearnMore : UiAction()
    data object ConsentSettings : UiAction()
    data class ConsentOptionSelected(val option: String) : UiAction()
    data class ConsentOptionChanged(val option: String) : UiAction()
    /** The onboarding's pages: a page swiped away or its continue button pressed. */
    data class WelcomeSwiped(val direction: actions.SwipeDirection) : UiAction()
    data class WeirdRepliesSwiped(val direction: actions.SwipeDirection) : UiAction()
    data object WelcomeContinueClicked : UiAction()
    data object WeirdRepliesContinueClicked : UiAction()
    /** The chat's details shown or hidden, the chat opened, and an action the host app handles. */
    data object ShowDetails : UiAction()
    data object HideDetails : UiAction()
    data object OpenChat : UiAction()
    data object External : UiAction()
}
