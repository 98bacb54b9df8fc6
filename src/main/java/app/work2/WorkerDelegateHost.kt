package app.work2

import app.work.WorkerFactoryMap

/**
 * Host of a [WorkerFactoryMap]
 */
interface WorkerDelegateHost {
    /**
     * Returns the WorkerFactoryMap held by the implementing object.
     */
    fun getDelegate(): WorkerFactoryMap
}
