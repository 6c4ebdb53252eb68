package app.notifyhistory;

/** A unit of work run by execute(). */
public abstract class Task {
    public abstract void execute();
}
