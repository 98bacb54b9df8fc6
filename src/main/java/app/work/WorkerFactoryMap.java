/*
 * Implements WorkManager's WorkerFactory by looking up the requested worker class name in an
 * injected map and delegating construction to the creator found there.
 */
package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import dagger.internal.Provider;

import java.util.Map;

/** A {@link WorkerFactory} that allows you to delegate to different {@link ListenableWorker}s based on the work class name.  */
public final class WorkerFactoryMap extends WorkerFactory {
  private final Map<String, Provider<WorkerCreator<? extends ListenableWorker>>> workerProviders;

  WorkerFactoryMap(Map<String, Provider<WorkerCreator<? extends ListenableWorker>>> workerProviders) {
    this.workerProviders = workerProviders;
  }

  @Override
  public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
    // The class name must match a map key exactly. The provider's get() runs on every request, not
    // once up front.
    Provider<WorkerCreator<? extends ListenableWorker>> workerCreatorProvider = workerProviders.get(workerClassName);
    if (workerCreatorProvider == null) {
      // A null result leaves creation to WorkManager's default handling for class names this map
      // does not know.
      return null;
    }
    return workerCreatorProvider.get().create(appContext, workerParameters);
  }
}
