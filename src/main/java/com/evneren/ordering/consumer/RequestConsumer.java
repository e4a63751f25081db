/*
 * Hands incoming contract requests, each with a string key, to a caller's handler.
 */
package com.evneren.ordering.consumer;

import com.evneren.rpc.ContractExecutionRequest;

import java.util.function.BiConsumer;

public interface RequestConsumer {
  void consume(BiConsumer<String, ContractExecutionRequest> handler);
}
