package loading

/** Whether an action is waiting for its answer. */
enum class LoadingState {
    NOT_LOADING,
    LOADING,
}
