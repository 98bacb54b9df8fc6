package livedata;

/**
 * A value handed out once through a LiveData: after the first read of
 * getContentIfNotHandled() it gives null, so a re-delivered event is not acted on twice.
 */
public class Event<T> {
    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }
}
