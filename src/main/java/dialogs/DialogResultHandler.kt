package dialogs

/**
 * A host that listens for the button results of the dialogs it shows.
 */
interface DialogResultHandler
