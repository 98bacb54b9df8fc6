/*
 * Produces a PostcodeConverter, not Resources, from Android Resources via ServiceModule.instance;
 * FiltersEventProvider takes it as input.
 */
package app.di.modules;

import accessibility.PostcodeConverter;

import android.content.res.Resources;

public final class ResourcesProvider implements inject.Factory<PostcodeConverter> {
  public static PostcodeConverter provide(Resources resources) {
    return inject.Preconditions.checkNotNull(ServiceModule.instance.providePostcodeConverter(resources));
  }
}
