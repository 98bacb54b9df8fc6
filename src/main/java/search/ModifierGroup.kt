package search

/** How the assistant's restaurant search matched: by meaning (Vector) or by meaning and words (Hybrid). */
enum class ModifierGroup { Vector, Hybrid }
