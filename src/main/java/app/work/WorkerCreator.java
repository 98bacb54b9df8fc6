package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * A factory that creates {@link ListenableWorker}s. Factories that create specific worker types should implement this
 * interface.
 */
public interface WorkerCreator<T extends ListenableWorker> {
  /**
   * Called from WorkerFactoryMap.createWorker each time a mapped worker class is requested.
   */
  T create(Context appContext, WorkerParameters workerParams);
}
