package unnamed;

/** A task that a TaskFactory makes. */
public interface Task {
    /** What a task is made with. */
    interface TaskParams {
    }
}
