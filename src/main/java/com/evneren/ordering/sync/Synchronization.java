/*
 * Passes a value of type T from a producer to a consumer by id.
 */
package com.evneren.ordering.sync;

public interface Synchronization<T> {
  void produce(String id, T value);

  T consume(String id);
}
