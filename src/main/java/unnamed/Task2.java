/*
 * A task that runs once and gives back its result; DraftTask is one.
 */
package unnamed;

public interface Task2 {
    Object invoke();
}
