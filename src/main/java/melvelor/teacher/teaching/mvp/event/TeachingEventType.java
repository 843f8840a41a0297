/*
 * Holds source-only event-type string keys; the one key here names the statistics-target event.
 */
package melvelor.teacher.teaching.mvp.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
public @interface TeachingEventType {
    // 统计目标事件
    String STATISTICS_TARGET = "STATISTICS_TARGET";
}
