package app.loadstate

/** How far the stamp cards have loaded; RequiresLogin when the customer must sign in to see them. */
enum class TelleNiaLoadState { Loading, RequiresLogin, Success, Error }
