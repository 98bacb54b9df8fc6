/*
 * Component contract that injects dependencies into a LannoRoManagementActivity instance.
 */
package com.privomex.plus.membership.management.screen;

public interface LannoRoManagementInjector {
    void inject(LannoRoManagementActivity activity);
}
