/*
 * Posts a contract to the ledger over HTTP and returns the ledger's reply. execute sends the
 * request's contract string as the POST body to the configured ledger URL and blocks until the
 * reply arrives. It stores the reply body with the synchronization under the caller's id, then
 * returns whatever consume yields for that id.
 */
package com.evneren.ordering.client;

import com.google.inject.Inject;
import com.evneren.ordering.config.OrderingConfig;
import com.evneren.ordering.sync.Synchronization;
import com.evneren.rpc.ContractExecutionRequest;
import com.evneren.rpc.ContractExecutionResponse;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

public class LedgerClient {
  private final HttpClient client = HttpClient.newHttpClient();
  private final OrderingConfig config;
  private final Synchronization<ContractExecutionResponse> synchronization;

  @Inject
  public LedgerClient(OrderingConfig config, Synchronization synchronization) {
    this.config = config;
    this.synchronization = synchronization;
  }

  public ContractExecutionResponse execute(String id, ContractExecutionRequest request) {
    client
        .sendAsync(
            HttpRequest.newBuilder(URI.create(config.getLedgerUrl()))
                .POST(HttpRequest.BodyPublishers.ofString(request.contract()))
                .build(),
            HttpResponse.BodyHandlers.ofString())
        .thenAccept(
            response -> {
              // Any status of 300 or more counts as failure. The exception escapes through join
              // wrapped in a CompletionException, so nothing is produced for the id.
              if (response.statusCode() >= 300) {
                throw new IllegalStateException(response.body());
              }
              synchronization.produce(id, new ContractExecutionResponse(response.body()));
            })
        .join();
    return synchronization.consume(id);
  }
}
