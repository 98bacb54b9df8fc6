package tilestate

/** Whether a rewards tile's value could be loaded. */
sealed class TileLoadState {
    object Loading : TileLoadState()

    object Success : TileLoadState()

    object Error : TileLoadState()
}
