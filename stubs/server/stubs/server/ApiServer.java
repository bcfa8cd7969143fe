/*
 * Stand-in for the app's own web API (the hosts behind network/api and network/auth), which
 * cannot be reached from here. A JDK-only HTTP server on the loopback address that does the real
 * work on small data files of its own (data/): dictionary search and language detection, search
 * and spelling suggestions, examples, phrases, word of the day, learning feed, vocabulary lists
 * and streaks. Sign-in, billing receipts and machine translation are plain stand-ins: sign-in
 * keeps the accounts it creates in memory and signs them in (Google and Facebook tokens are
 * refused), billing always answers not paid, and translation goes word by word over the server's
 * own word list.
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
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static stubs.server.Json.obj;

/**
 * Serves JSON over HTTP on the loopback address. start checks the data directory and loads Words
 * and Learning from it, then binds an HttpServer whose single root context sends every request to
 * handle on a cached pool of daemon threads. handle strips a leading /listas or /guia segment and
 * parses the query and body. route then matches on the method plus a path pattern, in which the
 * segment after selected prefixes becomes *, and hands the work to Words, Learning or the
 * in-memory sign-in. A Refused thrown on the way becomes its status with {"error": message}, and
 * any other runtime exception becomes a 500. Each account is stored under both its lower-case
 * username and its lower-case email, so one map answers availability and login by either name, and
 * sessions map random tokens to accounts until the server stops.
 */
public final class ApiServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final Words words;
    private final Learning learning;
    private volatile boolean verbose;
    /** Sign-in stand-in: accounts by lower-case username and email, and sessions by token. */
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();

    private record Account(int id, String username, String email, String password) {}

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

    private record Reply(int status, Object body, String session) {
        Reply(int status, Object body) {
            this(status, body, null);
        }
    }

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
            if (path.equals("/session/authenticated-user")) {
                reply = authenticatedUser(auth, exchange.getRequestHeaders().getFirst("Cookie"));
            } else {
                reply = route(exchange.getRequestMethod(), path, query, body, auth);
            }
        } catch (Refused e) {
            reply = new Reply(e.status, obj("error", e.getMessage()));
        } catch (RuntimeException e) {
            reply = new Reply(500, obj("error", e.toString()));
        }
        byte[] bytes = Json.write(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (reply.session != null) exchange.getResponseHeaders().add("Set-Cookie", "session=" + reply.session + "; Path=/");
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

    private static void signedIn(String authorization) {
        if (authorization == null || authorization.isBlank()) throw new Refused(401, "Not signed in");
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    private static <T> T found(T value, String what) {
        if (value == null) throw new Refused(404, "No " + what);
        return value;
    }

    private Reply route(String method, String path, Map<String, String> q, String body, String auth) {
        String[] s = path.replaceAll("^/+|/+$", "").split("/");
        String pattern = path.replaceFirst("^/(vocab/lists|vocab/translations|dictionary/translations|dictionary/words"
                + "|v3/wotd|machine-translation)/[^/]+", "/$1/*").replaceFirst("^/vocab/lists/\\*/[^/]+$", "/vocab/lists/*/*");
        LocalDate today = LocalDate.now();
        return switch (method + " " + pattern) {
            case "GET /dictionary/search" -> ok(words.search(required(q, "q")));
            case "GET /dictionary/detect-language" -> ok(obj("data", obj("lang", words.detectLanguage(required(q, "q")))));
            case "GET /dictionary/translate_es_suggest" -> ok(obj("results", words.suggest(required(q, "q"), 10)));
            case "GET /api/v2/spelling" -> ok(obj("data", obj("suggestions", words.spelling(required(q, "q"), 5))));
            case "GET /explore" -> ok(obj("data", obj("sentences", words.examples(required(q, "q"),
                    language(required(q, "lang")), number(required(q, "numExplorationSentences"), "numExplorationSentences")))));
            case "GET /v3/phrase" -> ok(obj("data", words.phrases(required(q, "q"), language(required(q, "source")))));
            case "GET /v3/wotd/*" -> ok(obj("data", words.wordsOfTheDay(language(s[2]),
                    date(required(q, "date"), DateTimeFormatter.ISO_LOCAL_DATE),
                    Math.min(number(required(q, "range"), "range"), 366), today)));
            case "GET /learning-feed" -> {
                required(q, "mixpanelId");
                yield ok(learning.feed(language(required(q, "learningLang")),
                        date(required(q, "date"), DateTimeFormatter.BASIC_ISO_DATE)));
            }
            case "GET /dictionary/translations/*" ->
                    ok(obj("data", found(words.translationsOf(language(s[2]), required(q, "wordId")), "word " + q.get("wordId"))));
            case "GET /dictionary/words/*" -> ok(obj("data", words.wordsTranslatedAs(language(s[2]), required(q, "translation"))));
            case "GET /vocab/lists/*" -> {
                required(q, "userId");
                yield ok(learning.lists(language(s[2])));
            }
            case "POST /vocab/lists/*" -> {
                signedIn(auth);
                if (!"true".equals(q.get("generateName"))) throw new Refused(400, "A list needs a name: send generateName=true");
                yield ok(learning.createList(language(s[2])));
            }
            case "GET /vocab/lists/*/*" -> ok(found(learning.listDetails(language(s[2]), number(s[3], "id")), "vocabulary list " + s[3]));
            case "POST /vocab/translations/*" -> {
                signedIn(auth);
                String listId = Json.field(body, "vocabListId"), translationId = Json.field(body, "translationId");
                if (listId == null || translationId == null) throw new Refused(400, "Missing vocabListId or translationId");
                Object added = learning.addWord(language(s[2]), number(listId, "vocabListId"), number(translationId, "translationId"));
                if (added instanceof String) throw new Refused(404, (String) added);
                yield ok(added);
            }
            case "GET /streaks" -> {
                signedIn(auth);
                yield ok(found(learning.streaks(auth, today), "streak yet"));
            }
            case "POST /streaks/repair" -> {
                signedIn(auth);
                String day = Json.field(body, "streakRepairDate");
                if (day == null) throw new Refused(400, "Missing streakRepairDate");
                String refused = learning.repair(auth, date(day, DateTimeFormatter.BASIC_ISO_DATE), today);
                if (refused != null) throw new Refused(409, refused);
                yield ok(learning.streaks(auth, today));
            }
            case "GET /machine-translation/*" -> {
                if (!List.of("sdl", "promt", "microsoft").contains(s[1])) throw new Refused(404, "No engine " + s[1]);
                String translation = words.translateWordByWord(language(required(q, "langFrom")), required(q, "query"));
                yield ok(obj("data", obj("translation", translation)));
            }
            case "POST /billing/android/process-transaction" -> ok(unpaidReceipt(body));
            // Sign-in stand-in: the accounts that create-user made, kept in memory.
            case "POST /session/token-login" -> {
                Map<String, String> form = Json.form(body);
                String name = form.getOrDefault("email_or_username", "");
                Account account = accounts.get(name.trim().toLowerCase());
                yield name.isBlank() ? authError(422, "email_or_username", "Enter your email or username", "presence")
                        : account == null || !account.password.equals(form.get("password"))
                        ? authError(401, "password", "Incorrect email, username or password", "lookup")
                        : signedInAs(account);
            }
            case "POST /session/facebook/token-login", "POST /session/facebook/token-signup",
                 "POST /session/google/token-login", "POST /session/google/token-signup" ->
                    authError(401, "token", "The " + s[1] + " token could not be verified", "lookup");
            case "POST /send-forgot-password-info" -> emailError(body, !free(body, "email")
                    ? ok(obj()) : authError(422, "email", "No account with this email", "lookup"));
            case "POST /email-available" -> emailError(body, ok(obj("email", Json.field(body, "email"), "available", free(body, "email"))));
            case "POST /username-available" -> {
                String username = Json.field(body, "username");
                yield username == null || username.isBlank() ? authError(422, "username", "Enter a username", "presence")
                        : ok(obj("username", username, "available", free(body, "username")));
            }
            case "POST /create-user" -> createUser(body);
            default -> throw new Refused(404, "No endpoint " + method + " " + path);
        };
    }

    /** Billing stand-in: every receipt is answered as not paid (already expired, payment pending). */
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

    /** Whether no account has the body's username or email. */
    private boolean free(String body, String key) {
        String value = Json.field(body, key);
        return value == null || !accounts.containsKey(value.trim().toLowerCase());
    }

    /** Keeps a new account (username, email, password) and signs it in. */
    private synchronized Reply createUser(String body) {
        String username = Json.field(body, "username");
        String password = Json.field(body, "password");
        if (username == null || username.isBlank()) return authError(422, "username", "Enter a username", "presence");
        if (password == null || password.isBlank()) return authError(422, "password", "Enter a password", "presence");
        Reply emailProblem = emailError(body, null);
        if (emailProblem != null) return emailProblem;
        if (!free(body, "username")) return authError(422, "username", "This username is taken", "lookup");
        if (!free(body, "email")) return authError(422, "email", "This email is taken", "lookup");
        Account account = new Account(1000 + accounts.size() / 2, username.trim(), Json.field(body, "email").trim(), password);
        accounts.put(account.username.toLowerCase(), account);
        accounts.put(account.email.toLowerCase(), account);
        return signedInAs(account);
    }

    /** A new session for the account: its token and user in the body, the session cookie set. */
    private Reply signedInAs(Account account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        return new Reply(200, obj("token", token, "user", user(account)), token);
    }

    /** The user of the session named by the bearer token or the session cookie. */
    private Reply authenticatedUser(String authorization, String cookie) {
        String token = authorization != null ? authorization.replaceFirst("^Bearer ", "").trim() : "";
        if (!sessions.containsKey(token) && cookie != null) token = cookie.replaceFirst(".*session=([^;]*).*", "$1");
        Account account = sessions.get(token);
        return account == null ? authError(401, "token", "Not signed in", "lookup") : ok(obj("user", user(account)));
    }

    /** A signed-up user without a subscription (billing answers unpaid too); it has no subscription dates. */
    private static Map<String, Object> user(Account account) {
        return obj("username", account.username, "id", account.id, "isPremium", false, "email", account.email,
                "firstName", "", "lastName", "", "subscriptionAutoRenew", false,
                "subscriptionFreeTrialUsed", false, "subscriptionPlanId", "", "subscriptionPlatform", "",
                "subscriptionStatus", "", "subscriptionRenewalCount", 0, "loggedInTestGroup", 0);
    }

    private static Reply authError(int status, String field, String message, String type) {
        return new Reply(status, obj("errors", List.of(obj("field", field, "message", message, "type", type))));
    }

    /** The answer for a well-formed "email" in the body, else the error to show. */
    private static Reply emailError(String body, Reply answer) {
        String email = Json.field(body, "email");
        if (email == null || email.isBlank()) return authError(422, "email", "Enter your email", "presence");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return authError(422, "email", "Not a valid email", "format");
        return answer;
    }
}
