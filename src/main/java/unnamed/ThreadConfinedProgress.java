/*
 * Lets worker threads report progress to a JGit ProgressMonitor that is driven from one owner
 * thread. Workers call update, which only adds to a counter, and bracket their work with
 * addPending or incrementPending and decrementPending. The owner thread calls awaitCompletion,
 * which forwards the summed updates to the delegate and sleeps on a semaphore until a new update
 * arrives or the pending count reaches zero. Task start and end calls made off the owner thread
 * throw IllegalStateException.
 */
package unnamed;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import org.eclipse.jgit.lib.ProgressMonitor;

/**
 * <p>
 * 线程监听工具
 */
public class ThreadConfinedProgress implements ProgressMonitor {

    public final ProgressMonitor delegate;
    /**
     * Captured at construction; start, beginTask, endTask and flushUpdates must run on this thread.
     */
    public final Thread ownerThread;
    public final Semaphore waitSignal;
    public final AtomicInteger pendingCount;
    public final AtomicInteger pendingUpdates;
    public final ReentrantLock lock;

    public ThreadConfinedProgress(ProgressMonitor delegate) {
        this.delegate = delegate;
        lock = new ReentrantLock();
        ownerThread = Thread.currentThread();
        pendingCount = new AtomicInteger(0);
        pendingUpdates = new AtomicInteger(0);
        waitSignal = new Semaphore(0);
    }


    public final boolean isOwnerThread() {
        return Thread.currentThread() == ownerThread;
    }

    @Override
    public boolean isCancelled() {
        lock.lock();
        try {
            return delegate.isCancelled();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void start(int totalWork) {
        if (!isOwnerThread()) throw new IllegalStateException();
        delegate.start(totalWork);
    }

    @Override
    public void update(int work) {
        // Updates are accumulated here and handed to the delegate by flushUpdates()
        if (pendingUpdates.getAndAdd(work) == 0) {
            waitSignal.release();
        }
    }

    @Override
    public void beginTask(String event, int requestedWork) {
        if (!isOwnerThread()) throw new IllegalStateException();
        delegate.beginTask(event, requestedWork);
    }

    @Override
    public void endTask() {
        if (!isOwnerThread()) throw new IllegalStateException();
        delegate.endTask();
    }

    public void flushPendingUpdates() {
        flushUpdates();
    }

    public void incrementPending() {
        addPending(1);
    }

    public void addPending(int count) {
        pendingCount.addAndGet(count);
    }

    public void decrementPending() {
        if (pendingCount.decrementAndGet() == 0) {
            waitSignal.release();
        }
    }

    public void awaitCompletion() throws InterruptedException {
        // Surplus permits only cause an extra flush, since the loop re-checks the count; pending
        // work must be added before this check, because a count of 0 or below ends the loop at
        // once.
        while (pendingCount.get() > 0) {
            flushUpdates();
            waitSignal.acquire();
        }
        flushUpdates();
    }

    public final void flushUpdates() {
        // Must be called from owner thread
        int updates = pendingUpdates.getAndSet(0);
        if (updates > 0) {
            delegate.update(updates);
        }
    }
}
