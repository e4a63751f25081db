/*
 * Unchecked exception carrying only a message, for synchronization failures.
 */
package com.evneren.ordering.exception;

public class SynchronizationException extends RuntimeException {
  public SynchronizationException(String message) {
    super(message);
  }
}
