/*
 * Stand-in for the app's backend: one HTTP server on 127.0.0.1 in place of both of the app's
 * servers. It serves the feed catalogue API, device token registration and summaries of fetched
 * article pages, plus its own RSS feeds, article pages and images.
 */
package com.zalmemex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalmemex.backend.Catalog.Category;
import com.zalmemex.backend.Catalog.Feed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    private static final Logger LOG = Logger.getLogger(BackendServer.class.getName());
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int REQUEST_THREADS = 8;
    private static final int FETCH_THREADS = 2;
    private static final Duration FETCH_TIMEOUT = Duration.ofSeconds(20);
    private static final Pattern ASSET = Pattern.compile("/(rss|articles|images)/([a-z0-9-]+)\\.([a-z]+)");
    private static final String JSON = "application/json; charset=utf-8";
    private static final String RSS = "application/rss+xml; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final String PNG = "image/png";

    private record Response(int status, String contentType, byte[] body) {

        static Response json(int status, JsonElement json) {
            return new Response(status, JSON, GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Response text(String contentType, String text) {
            return new Response(200, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        static Response error(int status, String message) {
            JsonObject json = new JsonObject();
            json.addProperty("error", message);
            return json(status, json);
        }
    }

    /** A request the client got wrong, answered with HTTP 400. */
    private static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }

    private interface Endpoint {
        CompletionStage<Response> handle(Map<String, String> parameters);
    }

    private final HttpServer server;
    private final String baseUrl;
    private final Catalog catalog;
    private final Pages pages;
    private final Summarizer summarizer;
    private final ExecutorService requestThreads;
    private final ExecutorService fetchThreads;
    private final HttpClient client;
    private final List<String> tokens = new CopyOnWriteArrayList<>();
    private final Map<String, Endpoint> endpoints = Map.of(
            "GET /feed/categories.php", p -> done(categories()),
            "GET /feed/category_feed.php", p -> done(feedsOfCategory(required(p, "category"))),
            "GET /feed/feeds.php", p -> done(feedsOfCategoryId(required(p, "id"))),
            "GET /feed/feed_search.php", p -> done(search(required(p, "keyword"))),
            "POST /tokens/tokens_summary.php", p -> done(registerToken(required(p, "token"))),
            "POST /get_data_for", p -> articleData(required(p, "link")));

    private BackendServer(HttpServer server) {
        this.server = server;
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        catalog = Catalog.load();
        pages = new Pages(baseUrl, catalog);
        summarizer = new Summarizer();
        requestThreads = Executors.newFixedThreadPool(REQUEST_THREADS, daemonThreads("backend-request"));
        fetchThreads = Executors.newFixedThreadPool(FETCH_THREADS, daemonThreads("backend-fetch"));
        client = HttpClient.newBuilder()
                .version(HttpClient.Version.HTTP_1_1)
                .followRedirects(HttpClient.Redirect.NORMAL)
                .connectTimeout(FETCH_TIMEOUT)
                .executor(fetchThreads)
                .build();
        server.setExecutor(requestThreads);
        server.createContext("/", this::dispatch);
    }

    /** Starts a server on 127.0.0.1 at the given port, or at any free port for 0. */
    public static BackendServer start(int port) {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on 127.0.0.1:" + port, e);
        }
        try {
            BackendServer backend = new BackendServer(server);
            server.start();
            return backend;
        } catch (RuntimeException e) {
            server.stop(0);
            throw e;
        }
    }

    /** The root URL of the server, with a trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The device tokens registered so far, in the order they arrived. */
    public List<String> registeredTokens() {
        return List.copyOf(tokens);
    }

    /** Stops serving and frees the port. */
    public void stop() {
        server.stop(0);
        requestThreads.shutdownNow();
        fetchThreads.shutdownNow();
    }

    /** Serves on the port given as the first argument (default 8080) until the process is killed. */
    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    private void dispatch(HttpExchange exchange) {
        CompletionStage<Response> response;
        try {
            response = respond(exchange);
        } catch (BadRequest e) {
            response = done(Response.error(400, e.getMessage()));
        } catch (IOException | RuntimeException e) {
            response = CompletableFuture.failedFuture(e);
        }
        response.whenComplete((ok, failure) -> {
            if (failure != null) {
                LOG.log(Level.WARNING, "failed to answer " + exchange.getRequestURI(), failure);
            }
            send(exchange, failure == null ? ok : Response.error(500, "internal error"));
        });
    }

    private CompletionStage<Response> respond(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Endpoint endpoint = endpoints.get(method + " " + path);
        if (endpoint != null) {
            return endpoint.handle(parameters(exchange));
        }
        Optional<Response> asset = method.equals("GET") ? asset(path) : Optional.empty();
        return done(asset.orElseGet(() -> Response.error(404, "not found: " + method + " " + path)));
    }

    private Optional<Response> asset(String path) {
        Matcher m = ASSET.matcher(path);
        if (!m.matches()) {
            return Optional.empty();
        }
        String name = m.group(2);
        return switch (m.group(1) + "." + m.group(3)) {
            case "rss.xml" -> pages.rss(name).map(xml -> Response.text(RSS, xml));
            case "articles.html" -> pages.article(name).map(html -> Response.text(HTML, html));
            case "images.png" -> catalog.image(name).map(png -> new Response(200, PNG, png));
            default -> Optional.empty();
        };
    }

    private Response categories() {
        JsonArray list = new JsonArray();
        for (Category category : catalog.categories()) {
            JsonObject json = new JsonObject();
            json.addProperty("id", category.id);
            json.addProperty("title", category.title);
            json.addProperty("description", category.description);
            json.addProperty("image", pages.imageUrl(category.image));
            list.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("categories", list);
        return Response.json(200, json);
    }

    private Response feedsOfCategory(String title) {
        return feedList(catalog.categoryTitled(title).map(c -> catalog.feedsOf(c.id)).orElse(List.of()), true);
    }

    private Response feedsOfCategoryId(String id) {
        List<Feed> feeds;
        try {
            feeds = catalog.feedsOf(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            feeds = List.of();
        }
        return feedList(feeds, false);
    }

    /** {"rssUrls": [...]} in the app's Feed shape, or FeedForCategory shape when withCategory. */
    private Response feedList(List<Feed> feeds, boolean withCategory) {
        JsonArray list = new JsonArray();
        for (Feed feed : feeds) {
            JsonObject json = new JsonObject();
            json.addProperty("title", feed.title);
            if (withCategory) {
                json.addProperty("category", catalog.category(feed.category).orElseThrow().title);
            }
            json.addProperty("description", feed.description);
            json.addProperty("feedUrl", pages.site());
            json.addProperty("image", pages.imageUrl(feed.image));
            json.addProperty("rssUrl", pages.rssUrl(feed));
            json.addProperty("isUserSelected", false);
            json.addProperty("timestamp", feed.timestamp);
            json.addProperty("id", feed.id);
            list.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("rssUrls", list);
        return Response.json(200, json);
    }

    private Response search(String keyword) {
        return feedList(catalog.search(keyword), false);
    }

    private Response registerToken(String token) {
        tokens.add(token);
        JsonObject json = new JsonObject();
        json.addProperty("message", "Device registered for notifications");
        return Response.json(200, json);
    }

    /** Fetches the page without holding a request thread, so the server can serve its own pages meanwhile. */
    private CompletionStage<Response> articleData(String link) {
        HttpRequest request = HttpRequest.newBuilder(httpUri(link))
                .timeout(FETCH_TIMEOUT)
                .header("Accept", "text/html, */*")
                .build();
        return client.sendAsync(request, HttpResponse.BodyHandlers.ofString()).handle((page, failure) -> {
            if (failure != null) {
                return Response.error(502, "could not fetch " + link);
            }
            if (page.statusCode() / 100 != 2) {
                return Response.error(502, "fetching " + link + " gave HTTP " + page.statusCode());
            }
            ArticleExtractor.Article article = ArticleExtractor.extract(page.body(), page.uri());
            JsonObject json = new JsonObject();
            json.addProperty("image_url", article.image());
            json.addProperty("summary", summarizer.summarize(article.text()));
            json.addProperty("title", article.title());
            json.addProperty("text", article.text());
            return Response.json(200, json);
        });
    }

    private static URI httpUri(String link) {
        URI uri;
        try {
            uri = new URI(link.trim());
        } catch (URISyntaxException e) {
            throw new BadRequest("malformed link: " + link);
        }
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        if (!(scheme.equals("http") || scheme.equals("https")) || uri.getHost() == null) {
            throw new BadRequest("link is not an http(s) URL: " + link);
        }
        return uri;
    }

    private static void send(HttpExchange exchange, Response response) {
        try {
            exchange.getResponseHeaders().set("Content-Type", response.contentType());
            exchange.sendResponseHeaders(response.status(), response.body().length == 0 ? -1 : response.body().length);
            exchange.getResponseBody().write(response.body());
        } catch (IOException e) {
            LOG.log(Level.FINE, "client went away", e);
        } finally {
            exchange.close();
        }
    }

    /** The query parameters, and for POST the form fields of the body, which win over the query. */
    private static Map<String, String> parameters(HttpExchange exchange) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), parameters);
        if (exchange.getRequestMethod().equals("POST")) {
            decodeForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), parameters);
        }
        return parameters;
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        try {
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            throw new BadRequest("malformed form data");
        }
    }

    private static String required(Map<String, String> parameters, String name) {
        String value = parameters.get(name);
        if (value == null || value.isBlank()) {
            throw new BadRequest("missing parameter: " + name);
        }
        return value;
    }

    private static CompletionStage<Response> done(Response response) {
        return CompletableFuture.completedFuture(response);
    }

    private static ThreadFactory daemonThreads(String name) {
        AtomicInteger count = new AtomicInteger();
        return task -> {
            Thread thread = new Thread(task, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
