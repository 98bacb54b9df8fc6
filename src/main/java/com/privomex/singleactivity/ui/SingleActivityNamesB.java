/*
 * Holds the same class name string as SingleActivityNamesA, reassignable.
 */
package com.privomex.singleactivity.ui;

public final class SingleActivityNamesB {
    public static String ROUTE_CLASS_NAME_ALT = "com.privomex.singleactivity.ui.y";
}
