/*
 * Supplies SnowplowUnstructuredEventParser instances, which take no dependencies. create() hands
 * back one shared factory, and get() makes a new parser on each call.
 */
package com.renvalio.analytics.snowplowtracker;

import dagger.internal.Factory;

public final class SnowplowUnstructuredEventParser_Factory implements Factory<SnowplowUnstructuredEventParser> {
  @Override
  public SnowplowUnstructuredEventParser get() {
    return newInstance();
  }

  public static SnowplowUnstructuredEventParser_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnowplowUnstructuredEventParser newInstance() {
    return new SnowplowUnstructuredEventParser();
  }

  /**
   * Holds the single factory and creates it lazily on first access through JVM class
   * initialization.
   */
  private static final class InstanceHolder {
    static final SnowplowUnstructuredEventParser_Factory INSTANCE = new SnowplowUnstructuredEventParser_Factory();
  }
}
