/*
 * Returns the value of the entry whose pattern is the longest case-insensitive substring of a
 * name, or the given fallback when no pattern occurs in it.
 */
package dev.breeze.epithet.client.model;

import java.util.Locale;

public final class LongestNameMatch {

    public record Entry<T>(String pattern, T value) {}

    private LongestNameMatch() {}

    public static <T> T find(String name, Iterable<Entry<T>> entries, T fallback) {
        String lower = name.toLowerCase(Locale.ROOT);
        T best = fallback;
        int bestLen = -1;
        for (Entry<T> e : entries) {
            String key = e.pattern().toLowerCase(Locale.ROOT);
            // The strict greater-than means the earlier entry wins a tie: with patterns "ab" then
            // "AB" and the name "xAbx", both have length 2, so the first is kept.
            if (key.length() > bestLen && lower.contains(key)) {
                bestLen = key.length();
                best = e.value();
            }
        }
        return best;
    }
}
