/*
 * Sets the activity's flowHelper field to the given AppLanguage through a single static method;
 * the class keeps no state.
 */
package com.privomex.age.verification.ui;

import language.AppLanguage;

import inject.MembersInjector;

public final class AgeVerificationFlowActivityMembersInjector implements MembersInjector<AgeVerificationFlowActivity> {
  public static void injectFlowHelper(AgeVerificationFlowActivity instance, AppLanguage flowHelper) {
    instance.flowHelper = flowHelper;
  }
}
