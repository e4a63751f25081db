package com.evneren.ordering.client;

import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.evneren.ordering.config.OrderingConfig;
import com.evneren.ordering.service.OrderingModule;
import com.evneren.rpc.ContractExecutionRequest;

import org.junit.Test;

public class LedgerClientTest {
  @Test(timeout = 10000)
  public void executeAnswersTheFailureWhenTheLedgerCannotBeReached() {
    LedgerClient client =
        Guice.createInjector(new OrderingModule(new OrderingConfig(null, "http://localhost:1")))
            .getInstance(LedgerClient.class);
    String result = client.execute("r1", new ContractExecutionRequest("c")).result();
    assertTrue(result, result.contains("ConnectException"));
  }
}
