/*
 * Holds one route class name in a public, reassignable static field.
 */
package com.privomex.singleactivity.ui;

public final class SingleActivityNamesA {
    public static String ROUTE_CLASS_NAME = "com.privomex.singleactivity.ui.y";
}
