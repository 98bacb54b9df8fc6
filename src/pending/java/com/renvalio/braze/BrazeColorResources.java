package com.renvalio.braze;

/**
 * Container for Braze related color resources.
 */
public final class BrazeColorResources {

    /**
     * Public and non-final, so any code can reassign it; readers always get the current value.
     */
    public static int notification_tint = 2131100654;
}
