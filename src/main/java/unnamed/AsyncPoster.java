/*
 * Queues each posted event with its subscription and hands this runnable to the handler's
 * executor, so that each run polls one pending post and invokes its subscriber; each post call
 * triggers exactly one execute call.
 */
package unnamed;

public class AsyncPoster implements Runnable, EventPoster {

    public final PendingPostQueue pendingQueue;
    public final PostTarget handler;

    public AsyncPoster(PostTarget handler) {
        this.handler = handler;
        this.pendingQueue = new PendingPostQueue();
    }

    @Override
    public void post(Event event, Object subscription) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(event, subscription);
        pendingQueue.enqueue(pendingPost);
        handler.getExecutorService().execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = pendingQueue.poll();
        if (pendingPost == null) {
            // A run that finds the queue empty fails at once instead of invoking nothing.
            throw new IllegalStateException("No pending post available");

        }
        handler.invokeSubscriber(pendingPost);
    }

}
