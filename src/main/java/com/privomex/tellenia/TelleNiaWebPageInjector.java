/*
 * Component contract that injects dependencies into a given TelleNiaWebPageActivity instance.
 */
package com.privomex.tellenia;

public interface TelleNiaWebPageInjector {
    void inject(TelleNiaWebPageActivity activity);
}
