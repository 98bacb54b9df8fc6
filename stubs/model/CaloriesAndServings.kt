// Stand-in for a Rokt UX library value type that its style transitions animate (no artifact is
// served).
package model

class CaloriesAndServings
