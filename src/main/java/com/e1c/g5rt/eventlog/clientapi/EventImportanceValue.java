/*
 * Runtime-retained annotation that attaches an EventImportance level to a class, so it can be read
 * through reflection.
 */
package com.e1c.g5rt.eventlog.clientapi;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Event importance level annotation.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventImportanceValue {
	/**
	 * Required member with no default, so every use must name a level.
	 */
	public EventImportance value();
}
