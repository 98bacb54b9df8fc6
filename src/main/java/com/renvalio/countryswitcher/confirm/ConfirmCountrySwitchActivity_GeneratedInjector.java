package com.renvalio.countryswitcher.confirm;

/**
 * Hilt_ConfirmCountrySwitchActivity casts the result of generatedComponent() to this type; any other type fails
 * with ClassCastException.
 */
public interface ConfirmCountrySwitchActivity_GeneratedInjector {
  void inject(ConfirmCountrySwitchActivity confirmCountrySwitchActivity);
}
