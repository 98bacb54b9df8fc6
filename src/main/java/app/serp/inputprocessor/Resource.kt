package app.serp.inputprocessor

/** The search screens' input processors, as their wiring names them. */
typealias Resource = InputProcessor
