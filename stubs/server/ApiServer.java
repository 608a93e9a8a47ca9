/*
 * Stand-in for the app's backend (videoapi.example/appapiVideoApp2, videos.example/api), which can't be had
 * here: answers each endpoint by its file name from a catalogue (a video a line: id, name, YouTube code,
 * video, views; tab-separated). The app reaches it through the JVM's proxy setting, so its URLs stay.
 */
package server;

import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class ApiServer {
    static final int PAGE = 5;
    final List<String[]> videos = new ArrayList<>();
    final Set<String> favourites = new HashSet<>();
    final HttpServer server;

    public ApiServer(int port, Path catalogue) throws IOException {
        for (String line : Files.readAllLines(catalogue)) if (!line.isBlank()) videos.add(line.split("\t"));
        videos.sort(Comparator.comparingLong((String[] v) -> -Long.parseLong(v[4])));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = new HashMap<>();
        for (String pair : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = uri.getPath(), body = answer(path.substring(path.lastIndexOf('/') + 1), query);
        byte[] bytes = (body == null ? "not found\n" : body + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    synchronized String answer(String endpoint, Map<String, String> query) {
        String user = query.get("userid") + "/", video = query.get("videoid");
        int offset = Integer.parseInt(query.getOrDefault("offset", "1"));
        switch (endpoint) {
            case "getExitDialog.php":
                return json(videos.stream());
            case "getForYouVideos.php": // the user's favourites first, then the rest by views
                return json(videos.stream().sorted(Comparator.comparing((String[] v) -> !favourites.contains(user + v[0]))));
            case "getTrendingVideos.php":
                return json(videos.stream().skip((offset - 1) * PAGE).limit(PAGE));
            case "getSearchVideos.php":
                String keyword = query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
                return json(videos.stream().filter(v -> v[1].toLowerCase(Locale.ROOT).contains(keyword)).skip((offset - 1) * PAGE).limit(PAGE));
            case "getSuggestedVideos.php":
                return "{\"videos\": " + json(videos.stream().filter(v -> !v[0].equals(video)))
                        + ", \"isFavourite\": " + favourites.contains(user + video) + "}";
            case "setFavouriteVideo.php":
                return "{\"isFavourite\": " + (favourites.add(user + video) || !favourites.remove(user + video)) + "}";
            default:
                return null;
        }
    }

    static String json(Stream<String[]> videos) {
        return videos.map(v -> String.format("{\"id\": \"%s\", \"name\": \"%s\", \"ytcode\": \"%s\", \"video\": \"%s\", \"views\": \"%s\"}",
                (Object[]) v)).collect(Collectors.joining(", ", "[", "]"));
    }
}
