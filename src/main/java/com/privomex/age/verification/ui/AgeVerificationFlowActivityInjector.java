package com.privomex.age.verification.ui;

/**
 * The activity's generated component must implement this, because injectOnce casts to it.
 */
public interface AgeVerificationFlowActivityInjector {
  /**
   * Injects the members of {@link AgeVerificationFlowActivity}.
   */
  void injectActivity(AgeVerificationFlowActivity activity);
}
