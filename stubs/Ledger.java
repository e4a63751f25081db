// A stand-in for the ledger server, which can't be had here.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class Ledger {
  private static int entries;

  public static void main(String[] args) throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
    server.createContext(
        "/",
        exchange -> {
          byte[] contract = exchange.getRequestBody().readAllBytes();
          String entry = ++entries + " " + new String(contract, StandardCharsets.UTF_8);
          System.out.println(entry);
          byte[] body = entry.getBytes(StandardCharsets.UTF_8);
          exchange.sendResponseHeaders(200, body.length);
          exchange.getResponseBody().write(body);
          exchange.close();
        });
    server.start();
  }
}
