package ug

/** What the sign-in challenge page does next: check the challenge again, or stop checking. */
sealed class PollState {
    data object Poll : PollState()
    data object Stop : PollState()
}
