// Stand-in for the ad config server, which can't be had here. Run from the project's root:
// java stubs/config-server/ConfigServer.java  (on 127.0.0.1:18080, where the tests' http.proxyHost/Port point)
// GET /android_agent/agent1.php?pkgname=P&location=L answers the config of the line "P L config" in configs.txt; else 404.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/", exchange -> {
            String query = "&" + exchange.getRequestURI().getQuery() + "&", config = null;
            if (exchange.getRequestURI().getPath().equals("/android_agent/agent1.php")) {
                for (String line : Files.readAllLines(Path.of("stubs/config-server/configs.txt"))) {
                    String[] f = line.split(" ", 3);
                    if (f.length == 3 && query.contains("&pkgname=" + f[0] + "&") && query.contains("&location=" + f[1] + "&")) config = f[2];
                }
            }
            byte[] body = config == null ? new byte[0] : config.getBytes("UTF-8");
            exchange.sendResponseHeaders(config == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
