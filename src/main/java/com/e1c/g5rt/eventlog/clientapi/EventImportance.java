package com.e1c.g5rt.eventlog.clientapi;

/**
 * Event importance level.
 */
public enum EventImportance {
	/**
	 * Critical for application and data consistent.
	 */
	CRITICAL,
	/**
	 * Important for application.
	 */
	MAJOR,
	/**
	 * Information for administrator.
	 */
	GENERAL,
	/**
	 * Information for developer or auditor.
	 */
	MINOR
}
