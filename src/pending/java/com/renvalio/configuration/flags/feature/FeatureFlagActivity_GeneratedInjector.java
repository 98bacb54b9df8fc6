/*
 * Interface that Hilt_FeatureFlagActivity casts its component to before injecting
 * FeatureFlagActivity.
 */
package com.renvalio.configuration.flags.feature;

public interface FeatureFlagActivity_GeneratedInjector {
  void inject(FeatureFlagActivity featureFlagActivity);
}
