/*
 * Stand-in for the app's backend: the feed catalogue (categories, feeds, items, images) loaded
 * from the class path, and the lookups the endpoints need.
 */
package com.zalmemex.backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

final class Catalog {

    static final class Category {
        int id;
        String title;
        String description;
        String image;
    }

    static final class Feed {
        long id;
        String name;
        int category;
        String title;
        String description;
        String image;
        long timestamp;
        List<Item> items;
    }

    static final class Item {
        String name;
        String title;
        String published;
        String category;
        String image;
        String description;
        List<String> paragraphs;
    }

    /** An item together with the feed that publishes it. */
    record Article(Feed feed, Item item) {
    }

    private static final class Data {
        List<Category> categories;
        List<Feed> feeds;
    }

    private final List<Category> categories;
    private final List<Feed> feeds;
    private final Map<String, Feed> feedsByName = new HashMap<>();
    private final Map<String, Article> articlesByName = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    private Catalog(Data data) {
        categories = List.copyOf(data.categories);
        feeds = List.copyOf(data.feeds);
        categories.forEach(category -> loadImage(category.image));
        for (Feed feed : feeds) {
            if (category(feed.category).isEmpty()) {
                throw new IllegalStateException("feed " + feed.name + " has unknown category " + feed.category);
            }
            unique(feedsByName.put(feed.name, feed), "feed " + feed.name);
            loadImage(feed.image);
            for (Item item : feed.items) {
                unique(articlesByName.put(item.name, new Article(feed, item)), "item " + item.name);
                loadImage(item.image);
            }
        }
    }

    static Catalog load() {
        try (Reader reader = new InputStreamReader(open("catalog.json"), StandardCharsets.UTF_8)) {
            return new Catalog(new Gson().fromJson(reader, Data.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads a file of the server's data directory on the class path. */
    static byte[] resource(String path) {
        try (InputStream in = open(path)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static InputStream open(String path) {
        InputStream in = Catalog.class.getResourceAsStream("/backend/" + path);
        if (in == null) {
            throw new IllegalStateException("missing class path resource /backend/" + path);
        }
        return in;
    }

    private void loadImage(String name) {
        images.computeIfAbsent(name, n -> resource("images/" + n + ".png"));
    }

    private static void unique(Object previous, String what) {
        if (previous != null) {
            throw new IllegalStateException("duplicate " + what);
        }
    }

    List<Category> categories() {
        return categories;
    }

    Optional<Category> category(int id) {
        return categories.stream().filter(c -> c.id == id).findFirst();
    }

    Optional<Category> categoryTitled(String title) {
        String wanted = title.trim();
        return categories.stream().filter(c -> c.title.equalsIgnoreCase(wanted)).findFirst();
    }

    /** The feeds of the category with that id; none for an unknown id. */
    List<Feed> feedsOf(int categoryId) {
        return feeds.stream().filter(f -> f.category == categoryId).toList();
    }

    /** Feeds whose title or description contains the trimmed keyword, ignoring case. */
    List<Feed> search(String keyword) {
        String wanted = keyword.trim().toLowerCase(Locale.ROOT);
        return feeds.stream()
                .filter(f -> (f.title + "\n" + f.description).toLowerCase(Locale.ROOT).contains(wanted))
                .toList();
    }

    Optional<Feed> feed(String name) {
        return Optional.ofNullable(feedsByName.get(name));
    }

    Optional<Article> article(String name) {
        return Optional.ofNullable(articlesByName.get(name));
    }

    Optional<byte[]> image(String name) {
        return Optional.ofNullable(images.get(name));
    }
}
