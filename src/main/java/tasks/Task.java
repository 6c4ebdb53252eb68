/*
 * A single-method callback that receives the Event it is run for.
 */
package tasks;

public interface Task {
    void run(Event event);
}
