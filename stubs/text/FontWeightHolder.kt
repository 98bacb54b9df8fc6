// Stand-in for a Rokt UX library value type that its text style transitions animate (no artifact
// is served).
package text

class FontWeightHolder
