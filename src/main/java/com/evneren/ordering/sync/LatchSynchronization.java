/*
 * Hands a response from a producer to a waiting consumer by id, using a one-count latch per id.
 * consume registers a latch if none exists and blocks until it is counted down. produce starts a
 * thread that polls every 50 ms until that latch appears, stores the response, then releases the
 * latch. consume then reads the response and removes both map entries, so the id can be reused.
 */
package com.evneren.ordering.sync;

import com.google.common.annotations.VisibleForTesting;
import com.evneren.ordering.exception.SynchronizationException;
import com.evneren.rpc.ContractExecutionResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class LatchSynchronization implements Synchronization<ContractExecutionResponse> {
  /**
   * Poll interval in milliseconds for the thread started by produce.
   */
  private static final int LATCH_WAIT = 50;
  private final Map<String, CountDownLatch> latches;
  private final Map<String, ContractExecutionResponse> responses;

  public LatchSynchronization() {
    this.latches = new ConcurrentHashMap<>();
    this.responses = new ConcurrentHashMap<>();
  }

  @VisibleForTesting
  LatchSynchronization(
      Map<String, CountDownLatch> latches, Map<String, ContractExecutionResponse> responses) {
    this.latches = latches;
    this.responses = responses;
  }

  @Override
  public void produce(String id, ContractExecutionResponse value) {
    new Thread(
            () -> {
              // need a thread because consume() may not be invoked at the time this method is
              // called, so wait until the latch has been registered
              while (!latches.containsKey(id)) {
                try {
                  Thread.sleep(LATCH_WAIT);
                } catch (InterruptedException e) {
                }
              }
              // Storing the response before countDown means it is already present when consume
              // returns from await.
              responses.put(id, value);
              latches.get(id).countDown();
            })
        .start();
  }

  @Override
  public ContractExecutionResponse consume(String id) {
    // If a latch already exists for this id, it is reused rather than replaced.
    if (!latches.containsKey(id)) {
      latches.put(id, new CountDownLatch(1));
    }
    try {
      // Waits with no timeout until exactly one countDown.
      latches.get(id).await();
    } catch (InterruptedException e) {
      throw new SynchronizationException("latch wait is interrupted");
    }
    ContractExecutionResponse response = responses.get(id);
    // Removing both entries lets a later produce for this id wait for a fresh consume.
    latches.remove(id);
    responses.remove(id);
    return response;
  }
}
