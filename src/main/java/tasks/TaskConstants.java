/*
 * Two shared executors; TaskCompletionSource registers its success listener with directExecutor.
 */
package tasks;

public abstract class TaskConstants {
    public static final z.e_2 directExecutor = new z.e_2(2);
    public static final z.a_2 immediateExecutor = new z.a_2(1);
}
