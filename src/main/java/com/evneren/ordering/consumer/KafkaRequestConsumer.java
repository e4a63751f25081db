/*
 * Feeds contract requests from Kafka to a handler. Each consume call polls the wrapped consumer
 * once, waiting up to one second, and passes each returned record's key and request to the handler
 * in order. RequestDeserializer reads a record's raw bytes as UTF-8 text to build the request.
 */
package com.evneren.ordering.consumer;

import com.evneren.rpc.ContractExecutionRequest;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BiConsumer;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.Deserializer;

public class KafkaRequestConsumer implements RequestConsumer {
  private final KafkaConsumer<String, ContractExecutionRequest> consumer;

  public KafkaRequestConsumer(KafkaConsumer<String, ContractExecutionRequest> consumer) {
    this.consumer = consumer;
  }

  @Override
  public void consume(BiConsumer<String, ContractExecutionRequest> handler) {
    for (ConsumerRecord<String, ContractExecutionRequest> record :
        consumer.poll(Duration.ofSeconds(1))) {
      // An exception from the handler ends the loop, so later records from this poll are not
      // handled.
      handler.accept(record.key(), record.value());
    }
  }

  public static class RequestDeserializer implements Deserializer<ContractExecutionRequest> {
    @Override
    public ContractExecutionRequest deserialize(String topic, byte[] data) {
      return new ContractExecutionRequest(new String(data, StandardCharsets.UTF_8));
    }
  }
}
