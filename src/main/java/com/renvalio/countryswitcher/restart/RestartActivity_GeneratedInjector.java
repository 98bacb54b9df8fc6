package com.renvalio.countryswitcher.restart;

/**
 * Hilt_RestartActivity casts the result of generatedComponent() to this type; any other type fails with
 * ClassCastException.
 */
public interface RestartActivity_GeneratedInjector {
  void inject(RestartActivity restartActivity);
}
