/*
 * Starts the task manager with its loaded config on the background handler, then runs one reminder
 * check. It is scheduled only from the process named after the package.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class MainProcessStartTask implements Runnable {

    public Context context;

    public MainProcessStartTask(Context context) {
        this.context = context;
    }

    public static void schedule(Context context) {
        scheduleDelayed(context, 0);
    }

    /**
     * Compares the current process name with the package name, which Android uses as the main
     * process name by default.
     */
    public static void scheduleDelayed(Context context, int delayMs) {
        try {
            // 不是主进程不做任何操作
            if (!ProcessHelper.getInstance().getCurrentProcessName().equals(context.getPackageName())) return;
        } catch (Exception e) {
            // 获取进程名失败时照常执行
        }
        Handler runHandler = BackgroundHandler.getHandler();
        runHandler.postDelayed(new MainProcessStartTask(context), delayMs);
    }

    @Override
    public void run() {
        // Errors from loading the config or starting the manager are logged and swallowed, and the
        // reminder check in finally runs either way.
        try {
            // 启动任务管理器
            TaskManager PackScheduler = new TaskManager(context);
            PackScheduler.start(TaskConfig.load(context));
        } catch (Throwable e) {
            CrashLogger.log(e);
        } finally {
            // 启动时执行一次检查
            ReminderChecker checker = ReminderChecker.getInstance(BackgroundHandler.getHandler(), context);
            checker.check();
        }
    }
}
