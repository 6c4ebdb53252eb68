/*
 * Wraps a Runnable as a Task, running it whenever execute is called.
 */
package app.notifyhistory;

public final class RunnableTask extends Task {
    public final Runnable task;

    public RunnableTask(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public final void execute() {
        this.task.run();
    }
}
