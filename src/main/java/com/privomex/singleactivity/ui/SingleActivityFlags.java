/*
 * Flag holder whose isEnabled returns true unconditionally, with no stored state.
 */
package com.privomex.singleactivity.ui;

public final class SingleActivityFlags {
    public static boolean isEnabled() {
        return true;
    }
}
