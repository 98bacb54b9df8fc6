/*
 * Supplies SnowplowScreenViewEventParser instances, which need no dependencies. create() returns
 * one shared factory, and get() builds a new parser on each call.
 */
package com.renvalio.analytics.snowplowtracker;

import dagger.internal.Factory;

public final class SnowplowScreenViewEventParser_Factory implements Factory<SnowplowScreenViewEventParser> {
  @Override
  public SnowplowScreenViewEventParser get() {
    return newInstance();
  }

  public static SnowplowScreenViewEventParser_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnowplowScreenViewEventParser newInstance() {
    return new SnowplowScreenViewEventParser();
  }

  /**
   * The holder class delays creating the shared factory until create() first uses it, which relies
   * on lazy, thread-safe JVM class initialization.
   */
  private static final class InstanceHolder {
    static final SnowplowScreenViewEventParser_Factory INSTANCE = new SnowplowScreenViewEventParser_Factory();
  }
}
