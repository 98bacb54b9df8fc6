/*
 * One public static int, not final, so any code can reassign it.
 */
package com.privomex.tellenia;

public final class TelleNiaListIds {
    static public int stamp_card_list_columns = 2131427427;
}
