/*
 * Callback that a download task drives with status snapshots. attachTask binds it to a running
 * task and that task's lifecycle listener. The on-methods receive pending, started, connected,
 * progress, retry, warn, paused, error and completed snapshots. The boolean queries expose
 * canceled, released and running state.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;

import com.liulishuo.filedownloader.message.MessageSnapshot;

/**
 * 接收下载任务状态快照的回调。
 */

public interface DownloadCallback {

    void attachTask(BaseDownloadTask.IRunningTask downloadTask, BaseDownloadTask.LifeCycleCallback downloadListener);


    void onStarted(MessageSnapshot snapshot);


    boolean isCanceled();


    boolean isReleased();


    void release();

    void recycle();

    void onProgress(final MessageSnapshot snapshot);

    void onWarn(MessageSnapshot snapshot);

    void onEvent(MessageSnapshot snapshot);

    void onRetry(MessageSnapshot snapshot);

    void onPaused(MessageSnapshot snapshot);

    void onConnected(MessageSnapshot snapshot);

    void onError(MessageSnapshot snapshot);

    void onCompleted(MessageSnapshot snapshot);

    void onPending(MessageSnapshot snapshot);

    boolean isRunning();
}
