/*
 * Stand-in for the app's backend: the server's own content, i.e. the URLs of its images, feeds
 * and articles, and the RSS 2.0 documents and article pages rendered from the catalogue.
 */
package com.zalmemex.backend;

import com.zalmemex.backend.Catalog.Feed;
import com.zalmemex.backend.Catalog.Item;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Pages {

    private static final DateTimeFormatter RFC_822 =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\{(\\w+)}}");

    private final String base;
    private final Catalog catalog;
    private final String articleTemplate;

    Pages(String base, Catalog catalog) {
        this.base = base;
        this.catalog = catalog;
        this.articleTemplate = new String(Catalog.resource("article.html"), StandardCharsets.UTF_8);
    }

    String site() {
        return base;
    }

    String imageUrl(String image) {
        return base + "images/" + image + ".png";
    }

    String rssUrl(Feed feed) {
        return base + "rss/" + feed.name + ".xml";
    }

    String articleUrl(Item item) {
        return base + "articles/" + item.name + ".html";
    }

    Optional<String> rss(String feedName) {
        return catalog.feed(feedName).map(this::rss);
    }

    Optional<String> article(String itemName) {
        return catalog.article(itemName).map(this::article);
    }

    private String rss(Feed feed) {
        StringBuilder xml = new StringBuilder()
                .append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\">\n")
                .append("<channel>\n");
        element(xml, "  ", "title", feed.title);
        element(xml, "  ", "link", site());
        element(xml, "  ", "description", feed.description);
        element(xml, "  ", "language", "en");
        xml.append("  <image>\n");
        element(xml, "    ", "url", imageUrl(feed.image));
        element(xml, "    ", "title", feed.title);
        element(xml, "    ", "link", site());
        xml.append("  </image>\n");
        for (Item item : feed.items) {
            String image = escape(imageUrl(item.image));
            xml.append("  <item>\n");
            element(xml, "    ", "title", item.title);
            element(xml, "    ", "link", articleUrl(item));
            element(xml, "    ", "guid", articleUrl(item));
            element(xml, "    ", "pubDate", pubDate(item));
            element(xml, "    ", "description", item.description);
            element(xml, "    ", "category", item.category);
            xml.append("    <enclosure url=\"").append(image).append("\" type=\"image/png\" length=\"")
                    .append(catalog.image(item.image).orElseThrow().length).append("\"/>\n")
                    .append("    <media:content url=\"").append(image).append("\" type=\"image/png\" medium=\"image\"/>\n")
                    .append("  </item>\n");
        }
        return xml.append("</channel>\n</rss>\n").toString();
    }

    private String article(Catalog.Article article) {
        Item item = article.item();
        String paragraphs = item.paragraphs.stream()
                .map(p -> "<p>" + escape(p) + "</p>")
                .collect(Collectors.joining("\n"));
        Map<String, String> values = Map.of(
                "title", escape(item.title),
                "feed", escape(article.feed().title),
                "site", escape(site()),
                "image", escape(imageUrl(item.image)),
                "description", escape(item.description),
                "published", escape(item.published),
                "date", escape(pubDate(item)),
                "category", escape(item.category),
                "paragraphs", paragraphs);
        return PLACEHOLDER.matcher(articleTemplate).replaceAll(m -> Matcher.quoteReplacement(values.get(m.group(1))));
    }

    private static String pubDate(Item item) {
        return RFC_822.format(Instant.parse(item.published).atOffset(ZoneOffset.UTC));
    }

    private static void element(StringBuilder xml, String indent, String name, String text) {
        xml.append(indent).append('<').append(name).append('>').append(escape(text))
                .append("</").append(name).append(">\n");
    }

    /** Escapes text for XML and HTML content and attribute values. */
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
