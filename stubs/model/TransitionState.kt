// Stand-in for the Rokt UX library's transition state (no artifact is served): the states that a
// layout element's style transitions run between.
package model

enum class TransitionState { Default, Pressed }
