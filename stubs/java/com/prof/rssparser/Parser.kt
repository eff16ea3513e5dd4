// Stand-in for RSS-Parser (com.prof.rssparser, not served here): fetches a feed with OkHttp on
// Dispatchers.IO, decodes it with the caller's charset and reads RSS 2.0/1.0 items or Atom entries
// with the platform's XmlPullParser. A fetched body is kept in the context's cache directory and
// reused, without fetching, until it is older than cacheExpirationMillis (no context: no cache).
// An HTTP error status or a body that is not a feed throws.
package com.prof.rssparser

import android.content.Context
import android.util.Xml
import java.io.File
import java.io.IOException
import java.io.StringReader
import java.nio.charset.Charset
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.xmlpull.v1.XmlPullParser

class Parser private constructor(
    private val cacheDir: File?,
    private val charset: Charset,
    private val cacheExpirationMillis: Long?
) {

    class Builder {
        private var context: Context? = null
        private var charset: Charset = Charsets.UTF_8
        private var cacheExpirationMillis: Long? = null

        fun context(context: Context) = apply { this.context = context }

        fun charset(charset: Charset) = apply { this.charset = charset }

        fun cacheExpirationMillis(cacheExpirationMillis: Long) =
            apply { this.cacheExpirationMillis = cacheExpirationMillis }

        fun build() = Parser(context?.cacheDir?.let { File(it, "rssparser") }, charset, cacheExpirationMillis)
    }

    suspend fun getChannel(url: String): Channel = withContext(Dispatchers.IO) {
        val cached = readCache(url)
        if (cached != null) {
            FeedReader.parse(String(cached, charset))
        } else {
            val body = fetch(url)
            FeedReader.parse(String(body, charset)).also { writeCache(url, body) }
        }
    }

    private fun fetch(url: String): ByteArray {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()} for $url")
            return response.body()?.bytes() ?: throw IOException("Empty response for $url")
        }
    }

    private fun cacheFile(url: String): File? {
        val dir = cacheDir ?: return null
        val expiry = cacheExpirationMillis ?: return null
        if (expiry <= 0) return null
        val hash = MessageDigest.getInstance("SHA-256").digest(url.toByteArray(Charsets.UTF_8))
        return File(dir, hash.joinToString("") { "%02x".format(it) })
    }

    private fun readCache(url: String): ByteArray? {
        val file = cacheFile(url) ?: return null
        val age = System.currentTimeMillis() - file.lastModified()
        return if (file.isFile && age < cacheExpirationMillis!!) file.readBytes() else null
    }

    private fun writeCache(url: String, body: ByteArray) {
        val file = cacheFile(url) ?: return
        try {
            file.parentFile?.mkdirs()
            file.writeBytes(body)
        } catch (e: IOException) {
            // A cache that cannot be written only means the next call fetches again.
        }
    }

    private companion object {
        val client = OkHttpClient()
    }
}

/** Reads an RSS 2.0, RSS 1.0 (RDF) or Atom document into a Channel. */
private object FeedReader {
    private const val ATOM = "http://www.w3.org/2005/Atom"
    private const val RSS1 = "http://purl.org/rss/1.0/"
    private const val RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#"
    private const val MEDIA = "http://search.yahoo.com/mrss/"
    private const val CONTENT = "http://purl.org/rss/1.0/modules/content/"
    private const val DC = "http://purl.org/dc/elements/1.1/"
    private val IMG_SRC = Regex("""<img[^>]+src\s*=\s*["']([^"']+)["']""", RegexOption.IGNORE_CASE)

    fun parse(text: String): Channel {
        val parser = Xml.newPullParser()
        if (!parser.getFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES)) {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
        }
        try {
            // Tolerates HTML entities such as &nbsp; that many feeds use undeclared.
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true)
        } catch (e: Exception) {
        }
        parser.setInput(StringReader(text.removePrefix("\uFEFF")))
        parser.nextTag()
        return when {
            parser.name == "rss" && parser.namespace.isEmpty() -> readRss(parser)
            parser.name == "RDF" && parser.namespace == RDF -> readRss(parser)
            parser.name == "feed" && parser.namespace == ATOM -> readAtom(parser)
            else -> throw IOException("Not an RSS or Atom feed: <${parser.name}>")
        }
    }

    /** Channel fields and items at any depth below <rss> or <rdf:RDF>. */
    private fun readRss(parser: XmlPullParser): Channel {
        // Only the channel's title, link, description and items are read here; the library's
        // Channel also carries the feed's image, lastBuildDate and updatePeriod, which this stub
        // neither parses nor holds.
        val channel = Channel()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            val core = parser.namespace.isEmpty() || parser.namespace == RSS1
            // The channel's own fields are the children of <channel> (depth 3), not of <image>.
            val ofChannel = core && parser.depth == 3
            when {
                core && parser.name == "item" -> channel.articles.add(readRssItem(parser))
                ofChannel && parser.name == "title" -> channel.title = readText(parser)
                ofChannel && parser.name == "link" -> channel.link = readText(parser)
                ofChannel && parser.name == "description" -> channel.description = readText(parser)
            }
        }
        return channel
    }

    private fun readRssItem(parser: XmlPullParser): Article {
        // This Article has no fields for guid, author, audio, video or content, all of which the
        // library's Article fills from the item.
        val article = Article()
        var mediaImage: String? = null
        var enclosureImage: String? = null
        var content: String? = null
        val depth = parser.depth
        while (!(parser.next() == XmlPullParser.END_TAG && parser.depth == depth)) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            val ns = parser.namespace
            val core = (ns.isEmpty() || ns == RSS1) && parser.depth == depth + 1
            when {
                core && parser.name == "title" -> article.title = readText(parser)
                core && parser.name == "link" -> article.link = readText(parser)
                core && parser.name == "pubDate" -> article.pubDate = readText(parser)
                ns == DC && parser.name == "date" && article.pubDate == null -> article.pubDate = readText(parser)
                core && parser.name == "description" -> article.description = readText(parser)
                core && parser.name == "category" -> readText(parser).takeIf { it.isNotBlank() }
                    ?.let { article.categories.add(it.trim()) }
                ns == CONTENT && parser.name == "encoded" -> content = readText(parser)
                core && parser.name == "enclosure" && enclosureImage == null && isImage(parser) ->
                    enclosureImage = attribute(parser, "url")
                isMedia(parser) && parser.name == "thumbnail" && mediaImage == null ->
                    mediaImage = attribute(parser, "url")
                isMedia(parser) && parser.name == "content" && mediaImage == null && isImage(parser) ->
                    mediaImage = attribute(parser, "url")
            }
        }
        // The library keeps content:encoded in a content field of its own and leaves description
        // as the item's <description>. This stub has no content field, so when an item has no
        // <description>, the content:encoded markup becomes its description.
        if (article.description == null) article.description = content
        article.image = mediaImage ?: enclosureImage ?: imageIn(article.description) ?: imageIn(content)
        return article
    }

    private fun readAtom(parser: XmlPullParser): Channel {
        val channel = Channel()
        val depth = parser.depth
        while (!(parser.next() == XmlPullParser.END_TAG && parser.depth == depth)) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            if (parser.namespace != ATOM) {
                skip(parser)
                continue
            }
            when (parser.name) {
                "entry" -> channel.articles.add(readAtomEntry(parser))
                "title" -> channel.title = readText(parser)
                "subtitle" -> channel.description = readText(parser)
                "link" -> if (isAlternate(parser)) channel.link = attribute(parser, "href") else skip(parser)
                else -> skip(parser)
            }
        }
        return channel
    }

    private fun readAtomEntry(parser: XmlPullParser): Article {
        val article = Article()
        var summary: String? = null
        var content: String? = null
        var updated: String? = null
        var mediaImage: String? = null
        val depth = parser.depth
        while (!(parser.next() == XmlPullParser.END_TAG && parser.depth == depth)) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            // Only the entry's own children: a <source> inside it has a title of its own.
            val atom = parser.namespace == ATOM && parser.depth == depth + 1
            when {
                atom && parser.name == "title" -> article.title = readText(parser)
                atom && parser.name == "link" && isAlternate(parser) && article.link == null ->
                    article.link = attribute(parser, "href")
                atom && parser.name == "published" -> article.pubDate = readText(parser)
                atom && parser.name == "updated" -> updated = readText(parser)
                atom && parser.name == "summary" -> summary = readText(parser)
                atom && parser.name == "content" -> content = readText(parser)
                atom && parser.name == "category" -> attribute(parser, "term")
                    ?.takeIf { it.isNotBlank() }?.let { article.categories.add(it.trim()) }
                isMedia(parser) && parser.name == "thumbnail" && mediaImage == null ->
                    mediaImage = attribute(parser, "url")
                isMedia(parser) && parser.name == "content" && mediaImage == null && isImage(parser) ->
                    mediaImage = attribute(parser, "url")
            }
        }
        if (article.pubDate == null) article.pubDate = updated
        article.description = summary ?: content
        article.image = mediaImage ?: imageIn(summary) ?: imageIn(content)
        return article
    }

    /** The text inside the current element (markup inside it dropped); ends on its END_TAG. */
    private fun readText(parser: XmlPullParser): String {
        val depth = parser.depth
        val text = StringBuilder()
        while (!(parser.next() == XmlPullParser.END_TAG && parser.depth == depth)) {
            if (parser.eventType == XmlPullParser.TEXT) text.append(parser.text)
        }
        return text.toString().trim()
    }

    private fun skip(parser: XmlPullParser) {
        val depth = parser.depth
        while (!(parser.next() == XmlPullParser.END_TAG && parser.depth == depth)) {
            // Moves past the element and everything in it.
        }
    }

    private fun attribute(parser: XmlPullParser, name: String): String? =
        parser.getAttributeValue(null, name)?.trim()?.takeIf { it.isNotEmpty() }

    private fun isMedia(parser: XmlPullParser) = parser.namespace == MEDIA || parser.prefix == "media"

    /** An enclosure or media:content is an image when its type or medium says so (or says nothing). */
    private fun isImage(parser: XmlPullParser): Boolean {
        val type = attribute(parser, "type")
        val medium = attribute(parser, "medium")
        return when {
            medium != null -> medium == "image"
            type != null -> type.startsWith("image/")
            else -> parser.name == "content"
        }
    }

    private fun isAlternate(parser: XmlPullParser): Boolean =
        attribute(parser, "rel").let { it == null || it == "alternate" }

    private fun imageIn(html: String?): String? = html?.let { IMG_SRC.find(it)?.groupValues?.get(1) }
}
