/*
 * Declares an empty final class with no fields or methods.
 */
package com.privomex.notifications.live.work;

public final class LiveOrderWorkPlaceholderG {

}
