/*
 * Immutable holder of a consumer config path and the ledger URL that LedgerClient posts contracts
 * to; neither value is checked for null.
 */
package com.evneren.ordering.config;

public class OrderingConfig {
  private final String consumerConfigPath;
  private final String ledgerUrl;

  public OrderingConfig(String consumerConfigPath, String ledgerUrl) {
    this.consumerConfigPath = consumerConfigPath;
    this.ledgerUrl = ledgerUrl;
  }

  public String getConsumerConfigPath() {
    return consumerConfigPath;
  }

  public String getLedgerUrl() {
    return ledgerUrl;
  }
}
