/*
 * Serializable base type that lets an executor travel as an Intent extra.
 */
package com.fenvetix.foundation.schedule;

import java.io.Serializable;

public abstract class ScheduleExecutor implements Serializable {}
