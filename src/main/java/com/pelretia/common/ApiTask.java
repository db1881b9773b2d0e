/*
 * Base for background API tasks; subclasses cast scheduler to ThreadPoolScheduler and submit
 * themselves to it.
 */
package com.pelretia.common;

public abstract class ApiTask implements Runnable {
    public TaskScheduler scheduler;

    public ApiTask(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
