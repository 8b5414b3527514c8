/*
 * Three lifecycle states; AbstractAsyncRunner starts in READY.
 */
package asyncclient;

public enum WorkerState {READY, RUNNING, TERMINATED}
