/*
 * Stand-in for the app's backend: pulls the title, main image and paragraph text out of a
 * fetched HTML page.
 */
package com.zalmemex.backend;

import java.net.URI;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class ArticleExtractor {

    /** What a page says about itself; image is absolute, or empty when the page has none. */
    record Article(String title, String image, String text) {
    }

    private static final int FLAGS = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
    private static final Pattern COMMENT = Pattern.compile("<!--.*?-->", Pattern.DOTALL);
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", FLAGS);
    private static final Pattern IMG = Pattern.compile("<img\\s[^>]*>", FLAGS);
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", FLAGS);
    private static final Pattern PARAGRAPH = Pattern.compile("<p(?:\\s[^>]*)?>(.*?)</p>", FLAGS);
    private static final Pattern ATTRIBUTE =
            Pattern.compile("([\\w:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))");
    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);");
    private static final Map<String, String> NAMED_ENTITIES = Map.of(
            "amp", "&", "lt", "<", "gt", ">", "quot", "\"", "apos", "'", "nbsp", " ");

    private ArticleExtractor() {
    }

    static Article extract(String html, URI page) {
        String source = COMMENT.matcher(html).replaceAll("");
        Map<String, String> openGraph = openGraph(source);
        String title = Optional.ofNullable(openGraph.get("og:title"))
                .or(() -> first(TITLE, source, 1).map(ArticleExtractor::text))
                .orElse("");
        String image = Optional.ofNullable(openGraph.get("og:image"))
                .or(() -> first(IMG, source, 0).map(tag -> attributes(tag).get("src")))
                .flatMap(src -> resolve(page, src))
                .orElse("");
        String text = PARAGRAPH.matcher(source).results()
                .map(m -> text(m.group(1)))
                .filter(paragraph -> !paragraph.isEmpty())
                .collect(Collectors.joining("\n"));
        return new Article(title, image, text);
    }

    private static Map<String, String> openGraph(String html) {
        Map<String, String> values = new HashMap<>();
        META.matcher(html).results().map(m -> attributes(m.group())).forEach(attributes -> {
            String property = attributes.getOrDefault("property", attributes.get("name"));
            String content = attributes.get("content");
            if (property != null && content != null) {
                values.putIfAbsent(property.toLowerCase(Locale.ROOT), content);
            }
        });
        return values;
    }

    /** The attributes of one start tag, names in lower case and values unescaped. */
    private static Map<String, String> attributes(String tag) {
        Map<String, String> attributes = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(tag);
        while (m.find()) {
            String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            attributes.putIfAbsent(m.group(1).toLowerCase(Locale.ROOT), unescape(value));
        }
        return attributes;
    }

    private static Optional<String> first(Pattern pattern, String html, int group) {
        Matcher m = pattern.matcher(html);
        return m.find() ? Optional.of(m.group(group)) : Optional.empty();
    }

    /** A possibly relative URL made absolute against the page; empty if blank or malformed. */
    private static Optional<String> resolve(URI page, String url) {
        if (url == null || url.isBlank()) {
            return Optional.empty();
        }
        try {
            return Optional.of(page.resolve(url.trim()).toString());
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }

    /** Markup to plain text: tags dropped, entities decoded, white space collapsed. */
    private static String text(String markup) {
        return unescape(TAG.matcher(markup).replaceAll(" ")).replaceAll("\\s+", " ").trim();
    }

    private static String unescape(String text) {
        return ENTITY.matcher(text).replaceAll(m -> Matcher.quoteReplacement(entity(m.group(1), m.group())));
    }

    /** The character an entity stands for, or the entity itself if it is unknown or invalid. */
    private static String entity(String name, String original) {
        try {
            if (name.startsWith("#x") || name.startsWith("#X")) {
                return Character.toString(Integer.parseInt(name.substring(2), 16));
            }
            if (name.startsWith("#")) {
                return Character.toString(Integer.parseInt(name.substring(1)));
            }
        } catch (IllegalArgumentException e) {
            return original;
        }
        return NAMED_ENTITIES.getOrDefault(name.toLowerCase(Locale.ROOT), original);
    }
}
