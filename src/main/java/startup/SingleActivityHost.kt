package startup

/**
 * Marks the activity that hosts the whole app (the single activity).
 */
interface SingleActivityHost
