/*
 * Wraps the contract text that LedgerClient sends as the ledger POST body.
 */
package com.evneren.rpc;

public record ContractExecutionRequest(String contract) {}
