package jo

/** The quantity stepper's sizes: a small one in item rows, a large one in the item selector. */
enum class StepperSize { SMALL, MEDIUM, LARGE }
