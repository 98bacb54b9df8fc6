/*
 * Two public, non-final static ints named for the stamp card menu widget.
 */
package com.privomex.tellenia;

public final class TelleNiaMenuWidgetIds {
    public static int stamp_card_menu_widget_in_progress_cta = 2131886109;
    public static int stamp_card_menu_widget_in_progress_cd = 2131886108;
}
