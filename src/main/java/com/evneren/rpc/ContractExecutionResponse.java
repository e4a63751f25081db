/*
 * Holds the ledger's reply body as plain result text.
 */
package com.evneren.rpc;

public record ContractExecutionResponse(String result) {}
