package unnamed;

/**
 * One guarded block runs beforeRun, runInner and afterRun in order. If beforeRun throws, the other
 * two are skipped, and afterRun is skipped when runInner throws.
 */
public class SafeCallTask extends TestWrapper
{
    public SafeCallTask(final WrappedTest test) {
        super(test);
    }
    
    @Override
    public void run(final ResultCollector result) {
        result.runGuarded(this, new GuardedBlock()
        {
            @Override
            public void execute() throws Exception {
                SafeCallTask.this.beforeRun();
                SafeCallTask.this.runInner(result);
                SafeCallTask.this.afterRun();
            }
        });
    }
    
    /**
     * Empty hooks that subclasses can override.
     */
    public void afterRun() throws Exception {
    }
    
    public void beforeRun() throws Exception {
    }
}
