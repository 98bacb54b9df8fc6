package com.privomex.plus.membership.management.screen;

public final class LannoRoFragmentTag {
    /**
     * Not final, so any code can reassign it. It holds the same string as
     * LannoRoDialogTag.DIALOG_CLASS_NAME.
     */
    public static String SCREEN_CLASS_NAME = "com.privomex.plus.membership.management.screen.f";
}
