// Stand-in for the news server at http://www.newsportal.example, which can't be reached from here.
// GET /m/g.cfm?id=N answers {"planetnews":[...]} with the news of the data file whose newsid is
// greater than N; any other path answers the file of that name beside the data file (the news
// images), or 404. The data file holds one news a line and is read again at each request.
// Start: java stubs/NewsServer.java PORT DATAFILE, then point the app at it with the JVM's
// http.proxyHost=127.0.0.1 and http.proxyPort=PORT.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsServer {
    private static final Pattern NEWSID = Pattern.compile("\"newsid\"\\s*:\\s*\"?(\\d+)");
    private static final Pattern QUERY_ID = Pattern.compile("(?:^|&)id=(\\d+)");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("News server on 127.0.0.1:" + args[0] + " serving " + args[1]);
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            if (path.equals("/m/g.cfm")) {
                String query = exchange.getRequestURI().getQuery();
                Matcher id = QUERY_ID.matcher(query == null ? "" : query);
                long after = id.find() ? Long.parseLong(id.group(1)) : 0;
                StringJoiner news = new StringJoiner(",\n", "{\"planetnews\":[\n", "\n]}");
                for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
                    Matcher m = NEWSID.matcher(line);
                    if (m.find() && Long.parseLong(m.group(1)) > after)
                        news.add(line.trim().replaceAll(",$", ""));
                }
                body = news.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Path file = data.resolveSibling(path.substring(path.lastIndexOf('/') + 1));
                if (!Files.isRegularFile(file)) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                body = Files.readAllBytes(file);
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
