/*
 * Marker type; tasks cast it to ThreadPoolScheduler to submit work.
 */
package com.pelretia.common;

public interface TaskScheduler {
}
