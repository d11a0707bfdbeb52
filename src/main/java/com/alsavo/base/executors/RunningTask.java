package com.alsavo.base.executors;

/**
 * 运行时的任务
 *
 */
public interface RunningTask extends Cancellable {

}
