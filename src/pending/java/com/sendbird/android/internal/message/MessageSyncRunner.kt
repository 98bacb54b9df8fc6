/*
 * Runs queued message-sync requests for one channel on a worker executor, and starts a changelog
 * sync on a second executor. Callers enqueue SyncParams and then call run, which drains the queue
 * in order. For each request it picks a MessageSync from the sync type and the channel's current
 * message chunk, executes it with the shared result handler, and broadcasts onStart and onError to
 * lifecycle listeners around it. The changelog token is kept between changelog calls in an atomic
 * reference. dispose clears pending requests, disposes the running sync and shuts both executors
 * down.
 */
package com.sendbird.android.internal.message

import callback.ChangeLogsCallback
import changelog.ChangeLogParams
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.runForChannelType
import com.sendbird.android.exception.SendbirdException
import core.SendbirdContext
import events.Broadcaster
import log.LogCategory
import log.Logger
import manager.ChannelManager
import sync.ChangeLogsSync
import sync.ConstructorSync
import sync.ConstructorSyncParams
import sync.ExtendChunkSync
import sync.ExtendSyncParams
import sync.FetchSyncParams
import sync.MessageSync
import sync.SyncJob
import sync.SyncParams
import sync.SyncResult
import sync.SyncType
import utils.Result
import utils.TaskRunner
import utils.ThreadPoolProvider
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicReference

internal class MessageSyncRunner(
    private val context: SendbirdContext,
    private val channelManager: ChannelManager,
    val channelUrl: String,
    private val channelType: ChannelType,
    private val messageSyncLifeCycleBroadcaster: Broadcaster<MessageSyncManager.MessageSyncListener>
) {
    /**
     * Unbounded FIFO shared by enqueue and run; run polls until it is empty, so requests added
     * while a run is draining are handled by that same run.
     */
    val messageSyncParamsQueue: BlockingQueue<SyncParams> = LinkedBlockingDeque()
    /**
     * Changelog token, starting empty; replaced only by non-empty tokens returned from
     * ChangeLogsSync and cleared by its resetToken callback.
     */
    private val changeLogsToken = AtomicReference("")
    /**
     * Last sync chosen by run; it is null after FETCH requests and after cases the backSync
     * helpers decline, and dispose disposes it.
     */
    private var runningMessageSync: MessageSync? = null
    /**
     * Passed to every MessageSync.execute call and may be null.
     */
    private var resultHandler: SyncJob.ResultCallback<SyncResult>? = null

    private val workExecutor = ThreadPoolProvider.newExecutor("msw-we")
    /**
     * The changelog sync runs here, so it proceeds alongside the sync loop on the worker executor.
     */
    private val closeExecutor = ThreadPoolProvider.newExecutor("msw-clse")

    fun handleLifeCycleEvent(event: MessageSyncManager.MessageSyncMarker) {
        // No life cycle event is handled yet.
    }

    fun setResultHandler(handler: SyncJob.ResultCallback<SyncResult>?) {
        this.resultHandler = handler
    }

    fun enqueue(syncParams: SyncParams) {
        Logger.debug("add($syncParams). current count: ${messageSyncParamsQueue.size}")
        messageSyncParamsQueue.add(syncParams)
    }

    /**
     * The queue is cleared first so the drain loop's next poll finds nothing before the executors
     * are shut down and awaited.
     */
    fun dispose() {
        Logger.debug("dispose(). runningMessageSync=$runningMessageSync")
        messageSyncParamsQueue.clear()
        runningMessageSync?.dispose()
        TaskRunner.shutdownAndAwait(workExecutor)
        TaskRunner.shutdownAndAwait(closeExecutor)
    }

    fun run() {
        Logger.info("run($channelUrl). sync count: ${messageSyncParamsQueue.size}")
        // Returns without doing any work when nothing is queued or the worker executor is not
        // enabled.
        if (messageSyncParamsQueue.isEmpty() || !TaskRunner.isEnabled(workExecutor)) return
        var exception: Exception? = null
        var currentParams: SyncParams? = null
        try {
            // One task drains the whole queue; the trailing get() makes run wait for that task and
            // surfaces its failure to the outer catch.
            TaskRunner.submitIfEnabled(workExecutor) {
                while (true) {
                    val syncParams = messageSyncParamsQueue.poll() ?: break
                    Logger.debug("sync params: $syncParams")
                    currentParams = syncParams
                    // The channel is fetched again for every request, so each choice of sync sees
                    // the chunk as it is at that moment.
                    val remoteChannel = channelManager.getChannel(channelType, true, channelUrl, true)
                    Logger.debug("run for channel ${remoteChannel.channelUrl}, ${System.identityHashCode(remoteChannel)}")
                    when (syncParams.syncType) {
                        // CONSTRUCTOR also starts the changelog sync; that runs on the close
                        // executor and this loop does not wait for it.
                        SyncType.CONSTRUCTOR -> {
                            startChangeLogsSync()
                            runningMessageSync = backSyncFromConstructor(remoteChannel, syncParams)
                        }
                        SyncType.FETCH -> {
                            runningMessageSync = backSyncFromFetch(remoteChannel, syncParams)
                        }
                        SyncType.DISPOSE -> {
                            runningMessageSync = backSyncFromDispose(remoteChannel, syncParams)
                        }
                    }
                    Logger.debug("runningMessageSync=$runningMessageSync")
                    // onError is broadcast in finally after every request, including successful
                    // ones, where exception is still null. A failure is stored before rethrowing
                    // so the outer catch does not broadcast it a second time.
                    try {
                        messageSyncLifeCycleBroadcaster.broadcast {
                            onStart(this@MessageSyncRunner, syncParams)
                        }
                        runningMessageSync?.execute(resultHandler)
                    } catch (e: Exception) {
                        exception = e
                        throw e
                    } finally {
                        messageSyncLifeCycleBroadcaster.broadcast {
                            onError(this@MessageSyncRunner, syncParams, exception)
                        }
                    }
                }
            }?.get()
        } catch (e: Exception) {
            // Covers failures outside the inner try, such as getChannel throwing: onError is then
            // sent once for the request being processed. If no request had been polled yet,
            // currentParams is null and nothing is broadcast, but the exception is still rethrown.
            currentParams?.takeIf { exception == null }?.let { syncParams ->
                exception = e
                messageSyncLifeCycleBroadcaster.broadcast {
                    onError(this@MessageSyncRunner, syncParams, e)
                }
            }
            throw e
        }
        Logger.debug("MessageSyncRunner run($channelUrl) done.")
    }

    /**
     * Skips the sync when the cached chunk already reaches the starting timestamp. With
     * chunk.latestTs 1000, a startingTs of 900 returns null, while a startingTs of 1200, or no
     * chunk, builds a ConstructorSync. Params of any other type also give null.
     */
    private fun backSyncFromConstructor(
        channel: BaseChannel,
        params: SyncParams
    ): MessageSync? {
        val chunk = channel.runForChannelType { it.messageChunk }
        Logger.debug("backSyncFromConstructor. params: $params, chunk: $chunk")
        if (params is ConstructorSyncParams) {
            if (chunk != null && params.startingTs <= chunk.latestTs) {
                Logger.debug(
                    "run($channelUrl) unhandled. triggered from constructor. " +
                        "messageChunk: $chunk, startingTs: ${params.startingTs}"
                )
                return null
            }
            Logger.debug(
                "run($channelUrl) Doesn't have chunk ($chunk) or " +
                    "${params.startingTs} later than ${chunk?.latestTs}"
            )
            return ConstructorSync(
                context,
                channelManager,
                channel,
                params.startingTs,
                Result.Success(params.prevCount),
                Result.Success(params.nextCount)
            )
        }
        return null
    }

    /**
     * With no chunk, only ConstructorSyncParams build a new chunk through ConstructorSync. With a
     * chunk, only ExtendSyncParams lead to an ExtendChunkSync over their start and end timestamps.
     * Every other combination returns null.
     */
    private fun backSyncFromDispose(
        channel: BaseChannel,
        params: SyncParams
    ): MessageSync? {
        val chunk = channel.runForChannelType { it.messageChunk }
        Logger.debug("backSyncFromDispose. params: $params, chunk: $chunk")
        if (chunk == null) {
            if (params is ConstructorSyncParams) {
                Logger.debug(
                    "run($channelUrl) Doesn't have chunk. " +
                        "create new chunk from ${params.startingTs}"
                )
                return ConstructorSync(
                    context,
                    channelManager,
                    channel,
                    params.startingTs,
                    Result.Success(params.prevCount),
                    Result.Success(params.nextCount)
                )
            }
            return null
        }

        if (params is ExtendSyncParams) {
            Logger.debug("run($channelUrl) Extend chunk. [${params.startTs}, ${params.endTs}]")
            return ExtendChunkSync(
                context,
                channelManager,
                channel,
                Result.Failure(params.startTs),
                Result.Failure(params.endTs)
            )
        }
        return null
    }

    /**
     * Never returns a sync, so runningMessageSync becomes null for FETCH. It merges the fetched
     * chunk into the channel and upserts the channel only when applyChunks reports a change.
     */
    private fun backSyncFromFetch(
        channel: BaseChannel,
        params: SyncParams
    ): MessageSync? {
        val chunk = channel.runForChannelType { it.messageChunk }
        Logger.debug("backSyncFromFetch. params: $params, chunk: $chunk")
        if (params is FetchSyncParams) {
            Logger.debug(
                "extending chunk from fetched list. chunk: ${params.chunk ?: "null"}"
            )
            channel.runForChannelType { groupChannel ->
                if (groupChannel.applyChunks(params.chunk)) {
                    channelManager.upsertChannel(channel)
                }
            }
        }
        return null
    }

    /**
     * Submitted once per CONSTRUCTOR request; a SendbirdException ends it quietly and is only
     * logged.
     */
    private fun startChangeLogsSync() {
        Logger.debug("MessageSyncRunner:startChangeLogsSync($channelUrl)")
        TaskRunner.submitIfEnabled(closeExecutor) {
            try {
                val channel = channelManager.getChannel(
                    channelType,
                    true,
                    channelUrl,
                    true
                )

                ChangeLogsSync(
                    context,
                    channelManager,
                    channel,
                    ChangeLogParams.create(),
                    object : ChangeLogsCallback {
                        override fun resetToken() {
                            changeLogsToken.set("")
                        }

                        // The base is the chunk's oldestTs; context.changelogBaseTs is used when
                        // there is no chunk or its oldestTs is null.
                        override fun getChangeLogsBaseTs(): Long {
                            return channel.runForChannelType { it.messageChunk }.let {
                                Logger.debugWithCategory(LogCategory.MESSAGE_SYNC, "chunk: $it")
                                it?.oldestTs
                            } ?: run {
                                Logger.debugWithCategory(
                                    LogCategory.MESSAGE_SYNC,
                                    "changelogBaseTs=${context.changelogBaseTs}"
                                )
                                context.changelogBaseTs
                            }
                        }

                        override fun getToken(): String {
                            return changeLogsToken.get()
                        }
                    }
                ).execute {
                    Logger.debug("Changelogs onNext: $channelUrl, result: $it")
                    if (it.token.isNotEmpty()) {
                        changeLogsToken.set(it.token)
                    }
                }
                Logger.debug("MessageChangeLogsSync done: $channelUrl")
            } catch (e: SendbirdException) {
                Logger.debug("MessageChangeLogsSync interrupted: $channelUrl, e: $e")
            }
        }
    }

    override fun toString(): String {
        return "MessageSyncRunner(" +
            "channelUrl='$channelUrl', " +
            "messageSyncParamsQueue=$messageSyncParamsQueue, " +
            "runningMessageSync=$runningMessageSync" +
            ")"
    }
}
