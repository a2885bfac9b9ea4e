/*
 * Three event levels, declared from ERROR down to INFO.
 */
package com.e1c.g5rt.eventlog.clientapi;

/**
 * Уровень события.
 */
public enum EventLevel {
	ERROR, WARNING, INFO
}
