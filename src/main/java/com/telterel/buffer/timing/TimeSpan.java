/*
 * Abstract marker over TimeValue that adds no members of its own.
 */
package com.telterel.buffer.timing;

public abstract class TimeSpan extends TimeValue {
}
