/*
 * A stand-in for the game's score server, not the real one: it keeps the names and scores sent to
 * it in memory and answers the top 10, best first, as "name|score" lines. A POST of one such line
 * adds it. Run: java stubs/ScoreServer.java PORT
 */
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ScoreServer {
    public static void main(String[] args) throws Exception {
        List<String[]> scores = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            StringBuilder table = new StringBuilder();
            synchronized (scores) {
                if (exchange.getRequestMethod().equals("POST")) {
                    String line = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                    int bar = line.lastIndexOf('|');
                    scores.add(new String[] {line.substring(0, bar), String.valueOf(Integer.parseInt(line.substring(bar + 1)))});
                    scores.sort(Comparator.comparingInt((String[] entry) -> -Integer.parseInt(entry[1])));
                }
                for (int i = 0; i < scores.size() && i < 10; i++) {
                    table.append(scores.get(i)[0]).append('|').append(scores.get(i)[1]).append('\n');
                }
            }
            byte[] body = table.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("score server on port " + args[0]);
    }
}
