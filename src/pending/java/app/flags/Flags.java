/*
 * isEnabled reads no state and always returns true.
 */
package app.flags;

public final class Flags {

    public static boolean isEnabled() {
        return true;
    }
}
