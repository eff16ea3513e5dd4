/*
 * Stand-in for the app's backend: extractive summaries. A sentence scores the text-wide counts of
 * its words that recur in the text (stop words aside, crudely stemmed); the best sentences are kept
 * in their original order.
 */
package com.zalmemex.backend;

import java.nio.charset.StandardCharsets;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

final class Summarizer {

    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}']+");
    private static final List<String> SUFFIXES = List.of("'s", "ing", "ed", "s");

    private final Set<String> stopWords;

    Summarizer() {
        String list = new String(Catalog.resource("stopwords.txt"), StandardCharsets.UTF_8);
        stopWords = list.lines()
                .filter(line -> !line.startsWith("#"))
                .flatMap(line -> Arrays.stream(line.trim().split("\\s+")))
                .filter(word -> !word.isEmpty())
                .collect(Collectors.toUnmodifiableSet());
    }

    /** The best three sentences of a text of five or more, else the best two; a text of two whole. */
    String summarize(String text) {
        List<String> sentences = sentences(text);
        int keep = sentences.size() > 4 ? 3 : 2;
        if (sentences.size() <= keep) {
            return String.join(" ", sentences);
        }
        List<List<String>> words = sentences.stream().map(this::words).toList();
        Map<String, Long> frequency = words.stream()
                .flatMap(List::stream)
                .collect(Collectors.groupingBy(word -> word, Collectors.counting()));
        long[] score = words.stream()
                .mapToLong(list -> list.stream().mapToLong(frequency::get).filter(n -> n > 1).sum())
                .toArray();
        return IntStream.range(0, sentences.size()).boxed()
                .sorted(Comparator.comparingLong((Integer i) -> -score[i]).thenComparingInt(i -> i))
                .limit(keep)
                .sorted()
                .map(sentences::get)
                .collect(Collectors.joining(" "));
    }

    private static List<String> sentences(String text) {
        BreakIterator boundaries = BreakIterator.getSentenceInstance(Locale.ENGLISH);
        boundaries.setText(text);
        List<String> sentences = new ArrayList<>();
        for (int start = boundaries.first(), end = boundaries.next(); end != BreakIterator.DONE;
                start = end, end = boundaries.next()) {
            String sentence = text.substring(start, end).trim();
            if (!sentence.isEmpty()) {
                sentences.add(sentence);
            }
        }
        return sentences;
    }

    /** The sentence's content words, in lower case and stemmed. */
    private List<String> words(String sentence) {
        return WORD.matcher(sentence.toLowerCase(Locale.ROOT)).results()
                .map(MatchResult::group)
                .filter(word -> word.length() > 1 && !stopWords.contains(word))
                .map(Summarizer::stem)
                .toList();
    }

    /** A crude stem, so that "walks", "walked" and "walking" count as one word. */
    private static String stem(String word) {
        for (String suffix : SUFFIXES) {
            if (word.endsWith(suffix) && word.length() - suffix.length() >= 3) {
                return word.substring(0, word.length() - suffix.length());
            }
        }
        return word;
    }
}
