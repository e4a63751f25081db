/*
 * Checks that execute fails when nothing answers at the ledger URL. The Guice-built client posts
 * to localhost port 1, the refused connection surfaces through join as a CompletionException, and
 * the timeout stops a hang.
 */
package com.evneren.ordering.client;

import com.google.inject.Guice;
import com.evneren.ordering.config.OrderingConfig;
import com.evneren.ordering.service.OrderingModule;
import com.evneren.rpc.ContractExecutionRequest;

import java.util.concurrent.CompletionException;

import org.junit.Test;

public class LedgerClientTest {
  @Test(timeout = 10000, expected = CompletionException.class)
  public void executeFailsWhenTheLedgerCannotBeReached() {
    LedgerClient client =
        Guice.createInjector(new OrderingModule(new OrderingConfig(null, "http://localhost:1")))
            .getInstance(LedgerClient.class);
    client.execute("r1", new ContractExecutionRequest("c"));
  }
}
