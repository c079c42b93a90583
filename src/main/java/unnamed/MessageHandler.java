/*
 * Declares a message queue tied to an Android Looper. Callers post runnables or obtain
 * PendingMessage values by what code, arguments or object, then send them, check for pending ones,
 * or remove them. Through getTarget, a PendingMessage reaches back to its handler.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.Nullable;

public interface MessageHandler
{
    Looper getLooper();

    boolean post(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delayMillis);

    boolean removeCallbacks(Runnable runnable);

    PendingMessage obtainMessage(int what, int arg1, int arg2);

    boolean sendMessage(PendingMessage message);

    PendingMessage obtainMessageWithArgs(int what, int arg1, int arg2, @Nullable Object obj);

    PendingMessage obtainMessageWithObject(int what, @Nullable Object obj);

    PendingMessage obtainEmptyMessage(int what);

    boolean hasMessagesWithArg(int what, int arg1);

    boolean hasMessages(int what);

    void removeMessages(int what);

    void removeCallbacksAndMessages(@Nullable Object token);

    boolean sendEmptyMessage(int what);

    boolean sendEmptyMessageAtTime(int what, long uptimeMillis);

    interface PendingMessage
    {
        void sendToTarget();
        MessageHandler getTarget();
    }
}
