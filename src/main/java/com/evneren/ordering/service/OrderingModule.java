/*
 * Wires the ordering service with Guice and runs it: main builds the injector from two
 * command-line arguments, then loops forever, feeding each consumed request to the ledger client's
 * execute and printing the id with its result. Requests come from a Kafka consumer built from a
 * properties file and subscribed to one topic. RequestConsumer, Synchronization and LedgerClient
 * are singletons, so each resolves to one shared instance.
 */
package com.evneren.ordering.service;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.evneren.ordering.client.LedgerClient;
import com.evneren.ordering.config.OrderingConfig;
import com.evneren.ordering.consumer.KafkaRequestConsumer;
import com.evneren.ordering.consumer.RequestConsumer;
import com.evneren.ordering.sync.LatchSynchronization;
import com.evneren.ordering.sync.Synchronization;
import com.evneren.rpc.ContractExecutionRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;

import org.apache.kafka.clients.consumer.KafkaConsumer;

public class OrderingModule extends AbstractModule {
  private final OrderingConfig config;

  public OrderingModule(OrderingConfig config) {
    this.config = config;
  }

  public static void main(String[] args) {
    // Needs at least two arguments; fewer makes args[1] throw ArrayIndexOutOfBoundsException
    // before any wiring.
    Injector injector =
        Guice.createInjector(new OrderingModule(new OrderingConfig(args[0], args[1])));
    RequestConsumer consumer = injector.getInstance(RequestConsumer.class);
    LedgerClient client = injector.getInstance(LedgerClient.class);
    // There is no exit path; each pass calls consume with a callback that receives an id and
    // request.
    while (true) {
      consumer.consume(
          (id, request) -> System.out.println(id + " " + client.execute(id, request).result()));
    }
  }

  @Override
  protected void configure() {
    // Requests for RequestConsumer resolve through provideKafkaRequestConsumer below; the
    // singleton scope means the properties file is read once for it.
    bind(RequestConsumer.class).to(KafkaRequestConsumer.class).in(Singleton.class);
    bind(Synchronization.class).to(LatchSynchronization.class).in(Singleton.class);
    bind(LedgerClient.class).in(Singleton.class);
  }

  @Provides
  OrderingConfig provideOrderingConfig() {
    return config;
  }

  @Provides
  KafkaRequestConsumer provideKafkaRequestConsumer() throws IOException {
    Properties props = new Properties();
    // If the file is missing or unreadable, the IOException makes provisioning of the consumer
    // fail.
    props.load(new FileInputStream(config.getConsumerConfigPath()));
    KafkaConsumer<String, ContractExecutionRequest> consumer = new KafkaConsumer<>(props);
    // Subscribes to the single topic "scalar" only.
    consumer.subscribe(Arrays.asList("scalar"));
    return new KafkaRequestConsumer(consumer);
  }
}
