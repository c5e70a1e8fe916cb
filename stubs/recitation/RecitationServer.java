// Stand-in for the recitation audio server (http://www.everyayah.com/data/), which can't be
// reached from here. It serves the files of a folder under the same path layout,
// <reciter>/<SSS><AAA>.mp3, and answers 404 for a missing file. Start it with
//   java stubs/recitation/RecitationServer.java <folder> <port>
// and point the app at it with -Drecitation.base.url=http://127.0.0.1:<port>/
package recitation;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class RecitationServer {

    /** Serves folder on 127.0.0.1:port (0 picks a free port) and returns the running server. */
    public static HttpServer start(File folder, int port) throws IOException {
        Path root = folder.toPath().toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
                exchange.sendResponseHeaders(200, Files.size(file));
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file, out);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Recitation server: http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + args[0]);
    }
}
