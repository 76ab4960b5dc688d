package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the game's web server (games.example), which is not rebuilt: the leaderboard
 * (players kept in memory), over HTTPS only, and the "more games" list it was started with, over
 * HTTP. Run on ports 80 and 443 of this machine, with games.example pointed at 127.0.0.1
 * (src/test/resources/hosts) and the key of javax.net.ssl.keyStore (the build makes
 * target/games.example.p12, password changeit).
 * java ... server.GameServer [port] [https port] [games.json]
 */
public class GameServer {
    static class Player {
        String id, token, packageName, name;
        int level;
    }

    private final HttpServer http;
    private final HttpsServer https;
    private final List<Player> players = new ArrayList<>();
    private final List<Map<String, Object>> games;
    private final Gson gson = new Gson();

    public GameServer(int port, int securePort, List<Map<String, Object>> games) throws IOException {
        this.games = games;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/lwp/", this::handle);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", securePort), 0);
        try {
            https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        https.createContext("/leaderboard/", this::handle);
        https.start();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Object answer;
        synchronized (this) {
            if (path.equals("/leaderboard/Api_leaderboard/add_user_level")) {
                answer = addUserLevel(form);
            } else if (path.equals("/leaderboard/Api_leaderboard/get_leaderboard_user_list")) {
                answer = Map.of("status_code", 1, "leaderboar_info", rows(form.get("package_name")));
            } else if (path.equals("/lwp//index.php/c_psdata/get_psdata_new")) {
                answer = moreGames(parse(exchange.getRequestURI().getRawQuery()).get("group_id"));
            } else {
                answer = null;
            }
        }
        byte[] body = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> values = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    // without a known token a new player signs up; with one, that player's level and name are set
    private Map<String, Object> addUserLevel(Map<String, String> form) {
        Player player = null;
        for (Player p : players) {
            if (p.token.equals(form.get("token"))) {
                player = p;
            }
        }
        if (player == null) {
            player = new Player();
            player.id = String.valueOf(players.size() + 1);
            player.token = UUID.randomUUID().toString();
            player.packageName = form.get("package_name");
            players.add(player);
        }
        player.name = form.get("username");
        player.level = Integer.parseInt(form.getOrDefault("level", "0"));
        List<Map<String, String>> rows = rows(player.packageName);
        Map<String, String> own = null;
        for (Map<String, String> row : rows) {
            if (row.get("lb_auto_id").equals(player.id)) {
                own = row;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status_code", 1);
        answer.put("token", player.token);
        answer.put("leaderboar_info", rows);
        answer.put("current_user_rank", own);
        return answer;
    }

    // players of the package by level, highest first; ties by who signed up first
    private List<Map<String, String>> rows(String packageName) {
        List<Player> ranked = new ArrayList<>();
        for (Player p : players) {
            if (p.packageName.equals(packageName)) {
                ranked.add(p);
            }
        }
        ranked.sort((a, b) -> b.level - a.level);
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < ranked.size(); i++) {
            Player p = ranked.get(i);
            rows.add(Map.of("lb_auto_id", p.id, "lb_username", p.name,
                    "lb_level", String.valueOf(p.level), "lb_rank", String.valueOf(i + 1)));
        }
        return rows;
    }

    private Map<String, Object> moreGames(String groupId) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> game : games) {
            if (String.valueOf(game.get("groupId")).equals(groupId)) {
                data.add(game);
            }
        }
        return Map.of("statusCode", "200", "data", data, "msg", "");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int securePort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        List<Map<String, Object>> games = new ArrayList<>();
        if (args.length > 2) {
            games = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(args[2])), StandardCharsets.UTF_8),
                    new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
        }
        new GameServer(port, securePort, games);
        System.out.println("games.example stand-in on ports " + port + " and " + securePort);
    }
}
