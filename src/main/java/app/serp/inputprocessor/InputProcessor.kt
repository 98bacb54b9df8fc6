package app.serp.inputprocessor

/** What the search screens' input processors are, so the screen can pick each from one list. */
interface InputProcessor
