/*
 * Component contract that injects dependencies into a given MainActivity instance.
 */
package com.privomex.singleactivity.ui;

public interface MainActivityInjector {
    void inject(MainActivity activity);
}
