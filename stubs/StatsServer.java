// Stand-in for the statistics server, not the server itself: it listens on 127.0.0.1, prints each
// request's method, query and form body, and answers 200 with the jsonparam it received.
// Run: java stubs/StatsServer.java [port]
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class StatsServer {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println(exchange.getRequestMethod() + " query=" + query + " body=" + body);
			String jsonparam = "";
			for (String pair : (query + "&" + body).split("&")) {
				if (pair.startsWith("jsonparam=")) {
					jsonparam = URLDecoder.decode(pair.substring(10), StandardCharsets.UTF_8);
				}
			}
			byte[] reply = jsonparam.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		System.out.println("statistics server stand-in on 127.0.0.1:" + port);
	}
}
