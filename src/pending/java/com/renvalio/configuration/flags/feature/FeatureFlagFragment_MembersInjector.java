/*
 * Single static setter that stores a ComposeUiNode in FeatureFlagFragment.composeUiNode, with no
 * null check; a repeated call overwrites it.
 */
package com.renvalio.configuration.flags.feature;

import SA.b_2;

public final class FeatureFlagFragment_MembersInjector implements b_2<FeatureFlagFragment> {
  public static void injectComposeUiNode(final FeatureFlagFragment featureFlagFragment, final ComposeUiNode dependency) {
    featureFlagFragment.composeUiNode = dependency;
  }
}
