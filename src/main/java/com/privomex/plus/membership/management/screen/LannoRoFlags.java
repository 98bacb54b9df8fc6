/*
 * Feature flag check whose isEnabled method always returns true.
 */
package com.privomex.plus.membership.management.screen;

public final class LannoRoFlags {
    public static boolean isEnabled() {
        return true;
    }
}
