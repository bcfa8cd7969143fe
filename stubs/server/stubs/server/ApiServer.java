/*
 * Stand-in for the app's own web API (the hosts behind network/api and network/auth), which
 * cannot be reached from here. A JDK-only HTTP server on the loopback address that does the real
 * work on small data files of its own (data/): dictionary search and language detection, search
 * and spelling suggestions, examples, phrases, word of the day, learning feed, vocabulary lists
 * and streaks. Sign-in, billing receipts and machine translation are plain stand-ins: sign-in
 * knows no accounts and refuses every credential, billing always answers not paid, and
 * translation goes word by word over the server's own word list.
 *
 * Every endpoint is served at the host root and also under /listas/ and /guia/, the paths of the
 * app's base URLs. Start: stubs/server/run [port] (port 0 or none = any free port).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static stubs.server.Json.obj;

public final class ApiServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final Words words;
    private final Learning learning;
    private volatile boolean verbose;

    private ApiServer(HttpServer server, Words words, Learning learning) {
        this.server = server;
        this.words = words;
        this.learning = learning;
        this.executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-api");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /**
     * Starts the server on 127.0.0.1 at the given port, 0 for any free one. The data files are
     * read from the system property stubs.server.data, else from stubs/server/data under the
     * working directory.
     */
    public static ApiServer start(int port) throws IOException {
        Path data = Paths.get(System.getProperty("stubs.server.data", "stubs/server/data"));
        if (!Files.isDirectory(data)) throw new IOException("No data directory " + data.toAbsolutePath());
        Words words = Words.load(data);
        Learning learning = new Learning(data, words, LocalDate.now());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer api = new ApiServer(http, words, learning);
        http.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        api.verbose = true;
        System.out.println("Stand-in API server at " + api.baseUrl() + " (lists URL " + api.baseUrl() + "listas/)");
    }

    // ---- HTTP

    private record Reply(int status, Object body) {}

    /** A refused request: answered with its status and {"error": message}. */
    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/(listas|guia)(?=/)", "");
            Map<String, String> query = Json.form(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            reply = route(exchange.getRequestMethod(), path, query, body, auth != null && !auth.isBlank());
        } catch (Refused e) {
            reply = new Reply(e.status, obj("error", e.getMessage()));
        } catch (RuntimeException e) {
            reply = new Reply(500, obj("error", e.toString()));
        }
        byte[] bytes = Json.write(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        if (verbose) System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
    }

    private static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isBlank()) throw new Refused(400, "Missing parameter " + name);
        return value;
    }

    private static int number(String text, String name) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new Refused(400, "Not a number: " + name);
        }
    }

    private static LocalDate date(String text, DateTimeFormatter format) {
        try {
            return LocalDate.parse(text, format);
        } catch (DateTimeParseException e) {
            throw new Refused(400, "Not a date: " + text);
        }
    }

    private static String language(String lang) {
        String l = lang.toLowerCase();
        if (!l.equals("en") && !l.equals("es")) throw new Refused(400, "Unknown language " + lang);
        return l;
    }

    private static void signedIn(boolean hasAuthorization) {
        if (!hasAuthorization) throw new Refused(401, "Not signed in");
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    private Reply route(String method, String path, Map<String, String> q, String body, boolean auth) {
        String[] s = path.replaceAll("^/+|/+$", "").split("/");
        boolean get = method.equals("GET"), post = method.equals("POST");
        LocalDate today = LocalDate.now();
        switch (path) {
            case "/dictionary/search":
                if (get) return ok(words.search(required(q, "q")));
                break;
            case "/dictionary/detect-language":
                if (get) return ok(obj("data", obj("lang", words.detectLanguage(required(q, "q")))));
                break;
            case "/dictionary/translate_es_suggest":
                if (get) return ok(obj("results", words.suggest(required(q, "q"), 10)));
                break;
            case "/api/v2/spelling":
                if (get) return ok(obj("data", obj("suggestions", words.spelling(required(q, "q"), 5))));
                break;
            case "/explore":
                if (get) {
                    int count = number(required(q, "numExplorationSentences"), "numExplorationSentences");
                    List<Object> found = words.examples(required(q, "q"), language(required(q, "lang")), count);
                    return ok(obj("data", obj("sentences", found)));
                }
                break;
            case "/v3/phrase":
                if (get) return ok(obj("data", words.phrases(required(q, "q"), language(required(q, "source")))));
                break;
            case "/v3/wotd/en", "/v3/wotd/es":
                if (get) {
                    LocalDate start = date(required(q, "date"), DateTimeFormatter.ISO_LOCAL_DATE);
                    int range = Math.min(number(required(q, "range"), "range"), 366);
                    return ok(obj("data", words.wordsOfTheDay(s[2], start, range, today)));
                }
                break;
            case "/learning-feed":
                if (get) {
                    required(q, "mixpanelId");
                    String lang = language(required(q, "learningLang"));
                    return ok(learning.feed(lang, date(required(q, "date"), DateTimeFormatter.BASIC_ISO_DATE)));
                }
                break;
            case "/streaks":
                if (get) {
                    signedIn(auth);
                    Map<String, Object> streaks = learning.streaks(today);
                    if (streaks == null) throw new Refused(404, "No streak yet");
                    return ok(streaks);
                }
                break;
            case "/streaks/repair":
                if (post) {
                    signedIn(auth);
                    String day = Json.field(body, "streakRepairDate");
                    if (day == null) throw new Refused(400, "Missing streakRepairDate");
                    String refused = learning.repair(date(day, DateTimeFormatter.BASIC_ISO_DATE), today);
                    if (refused != null) throw new Refused(409, refused);
                    return ok(learning.streaks(today));
                }
                break;
            case "/billing/android/process-transaction":
                if (post) return ok(unpaidReceipt(body));
                break;
            case "/session/authenticated-user":
                if (get) return authError(401, "token", "Not signed in", "lookup");
                break;
            case "/session/token-login":
                if (post) return login(Json.form(body));
                break;
            case "/session/facebook/token-login", "/session/facebook/token-signup",
                 "/session/google/token-login", "/session/google/token-signup":
                if (post) return socialLogin(body, s[1]);
                break;
            case "/send-forgot-password-info":
                if (post) {
                    Reply invalid = checkEmail(Json.field(body, "email"));
                    return invalid != null ? invalid : ok(obj());
                }
                break;
            case "/email-available":
                if (post) {
                    String email = Json.field(body, "email");
                    Reply invalid = checkEmail(email);
                    return invalid != null ? invalid : ok(obj("email", email, "available", true));
                }
                break;
            case "/username-available":
                if (post) {
                    String username = Json.field(body, "username");
                    Reply invalid = checkUsername(username);
                    return invalid != null ? invalid : ok(obj("username", username, "available", true));
                }
                break;
            case "/create-user":
                if (post) return createUser(body);
                break;
            default:
                Reply reply = routeWithParameters(method, s, q, body, auth);
                if (reply != null) return reply;
                throw new Refused(404, "No endpoint " + method + " " + path);
        }
        throw new Refused(405, "Method " + method + " not allowed on " + path);
    }

    /** Endpoints with path parameters; null when none matches. */
    private Reply routeWithParameters(String method, String[] s, Map<String, String> q, String body, boolean auth) {
        boolean get = method.equals("GET"), post = method.equals("POST");
        String first = s.length >= 2 ? s[0] + "/" + s[1] : "";
        if (first.equals("vocab/lists") && s.length == 3) {
            String lang = language(s[2]);
            if (get) {
                required(q, "userId");
                return ok(learning.lists(lang));
            }
            if (post) {
                signedIn(auth);
                if (!"true".equals(q.get("generateName"))) throw new Refused(400, "A list needs a name: send generateName=true");
                return ok(learning.createList(lang));
            }
        } else if (first.equals("vocab/lists") && s.length == 4 && get) {
            Map<String, Object> details = learning.listDetails(language(s[2]), number(s[3], "id"));
            if (details == null) throw new Refused(404, "No vocabulary list " + s[3]);
            return ok(details);
        } else if (first.equals("vocab/translations") && s.length == 3 && post) {
            signedIn(auth);
            String listId = Json.field(body, "vocabListId"), translationId = Json.field(body, "translationId");
            if (listId == null || translationId == null) throw new Refused(400, "Missing vocabListId or translationId");
            Object added = learning.addWord(language(s[2]), number(listId, "vocabListId"), number(translationId, "translationId"));
            if (added instanceof String) throw new Refused(404, (String) added);
            return ok(added);
        } else if (first.equals("dictionary/translations") && s.length == 3 && get) {
            Map<String, Object> data = words.translationsOf(language(s[2]), required(q, "wordId"));
            if (data == null) throw new Refused(404, "No word " + q.get("wordId"));
            return ok(obj("data", data));
        } else if (first.equals("dictionary/words") && s.length == 3 && get) {
            return ok(obj("data", words.wordsTranslatedAs(language(s[2]), required(q, "translation"))));
        } else if (s[0].equals("machine-translation") && s.length == 2 && get
                && List.of("sdl", "promt", "microsoft").contains(s[1])) {
            String translation = words.translateWordByWord(language(required(q, "langFrom")), required(q, "query"));
            return ok(obj("data", obj("translation", translation)));
        }
        return null;
    }

    // ---- billing stand-in: every receipt is answered as not paid

    private static Map<String, Object> unpaidReceipt(String body) {
        for (String key : List.of("token", "packageName", "subscriptionId")) {
            if (Json.field(body, key) == null) throw new Refused(400, "Missing " + key);
        }
        long now = System.currentTimeMillis();
        return obj("startTimeMillis", now, "expiryTimeMillis", now, "autoRenewing", false,
                "priceCurrencyCode", "USD", "priceAmountMicros", 0, "countryCode", "US",
                "paymentState", 0, "orderId", "", "purchaseType", null, "acknowledgementState", 0,
                "kind", "androidpublisher#subscriptionPurchase", "renewalCount", 0);
    }

    // ---- sign-in stand-in: no accounts, so no credential is accepted

    private static Reply authError(int status, String field, String message, String type) {
        return new Reply(status, obj("errors", List.of(obj("field", field, "message", message, "type", type))));
    }

    private static Reply login(Map<String, String> form) {
        if (form.getOrDefault("email_or_username", "").isBlank()) return authError(422, "email_or_username", "Enter your email or username", "presence");
        if (form.getOrDefault("password", "").isBlank()) return authError(422, "password", "Enter your password", "presence");
        return authError(401, "password", "Incorrect email, username or password", "lookup");
    }

    private static Reply socialLogin(String body, String service) {
        String token = Json.field(body, service.equals("google") ? "idToken" : "accessToken");
        if (token == null || token.isBlank()) return authError(422, "token", "Missing " + service + " token", "presence");
        return authError(401, "token", "The " + service + " token could not be verified", "lookup");
    }

    private static Reply checkEmail(String email) {
        if (email == null || email.isBlank()) return authError(422, "email", "Enter your email", "presence");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return authError(422, "email", "Not a valid email", "format");
        return null;
    }

    private static Reply checkUsername(String username) {
        if (username == null || username.isBlank()) return authError(422, "username", "Enter a username", "presence");
        if (username.length() < 3 || username.length() > 20) return authError(422, "username", "Use 3 to 20 characters", "length");
        if (!username.matches("[A-Za-z0-9_.-]+")) return authError(422, "username", "Use letters, digits, _ . or -", "format");
        return null;
    }

    private static Reply createUser(String body) {
        Reply invalid = checkUsername(Json.field(body, "username"));
        if (invalid == null) invalid = checkEmail(Json.field(body, "email"));
        if (invalid != null) return invalid;
        String password = Json.field(body, "password");
        if (password == null || password.isEmpty()) return authError(422, "password", "Enter a password", "presence");
        return authError(403, "email", "This stand-in server creates no accounts", "unavailable");
    }
}
