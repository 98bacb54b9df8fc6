package com.privomex.plus.membership.management.screen;

public final class LannoRoDialogTag {
    /**
     * Not final, so any code can reassign it. It holds the same string as
     * LannoRoFragmentTag.SCREEN_CLASS_NAME.
     */
    public static String DIALOG_CLASS_NAME = "com.privomex.plus.membership.management.screen.f";
}
