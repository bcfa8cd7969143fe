/*
 * Part of the stand-in for the app's own web API (see ApiServer): the learning feed, the user's
 * vocabulary lists and the daily streak, from data/learning.txt. Lists and streak days are kept
 * in memory for the life of the server; the server has no accounts, so every signed-in caller
 * shares them.
 */
package stubs.server;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static stubs.server.Json.obj;

final class Learning {
    record Icon(int id, String filename, int backgroundColor) {}

    static final class VocabList {
        int id, iconId;
        String lang, name;
        final Map<Integer, Integer> entries = new LinkedHashMap<>(); // entry id -> translation id
    }

    private final Words words;
    private final List<String[]> tiles = new ArrayList<>();
    private final List<Icon> icons = new ArrayList<>();
    private final Map<Integer, VocabList> lists = new LinkedHashMap<>();
    private final TreeSet<LocalDate> activeDays = new TreeSet<>();
    private LocalDate lastRepair;
    private int nextListId = 1, nextEntryId = 1;

    Learning(Path dataDir, Words words, LocalDate today) throws IOException {
        this.words = words;
        for (String[] row : Words.rows(dataDir.resolve("learning.txt"), "\\|")) {
            switch (row[0]) {
                case "tile" -> tiles.add(row);
                case "icon" -> icons.add(new Icon(Integer.parseInt(row[1]), row[2], color(row[3])));
                case "list" -> {
                    VocabList list = newList(row[1], row[2], Integer.parseInt(row[3]));
                    for (String id : row[4].trim().split("\\s+")) list.entries.put(nextEntryId++, Integer.parseInt(id));
                }
                case "streak" -> {
                    for (String days : row[1].trim().split("\\s+")) activeDays.add(today.minusDays(Integer.parseInt(days)));
                }
                default -> throw new IOException("Unknown line " + row[0] + " in learning.txt");
            }
        }
    }

    private static Integer color(String hex) {
        return hex.isEmpty() ? null : (int) Long.parseLong(hex.substring(1), 16);
    }

    private static String orNull(String text) {
        return text.isEmpty() ? null : text;
    }

    // ---- learning-feed

    /** The learning path of the language, and the discover tiles turned by the date. */
    Map<String, Object> feed(String lang, LocalDate date) {
        List<Object> path = new ArrayList<>();
        List<String[]> discover = new ArrayList<>();
        for (String[] t : tiles) {
            if (!t[1].equals(lang) && !t[1].equals("*")) continue;
            if (t[2].equals("path")) path.add(tile(t));
            else discover.add(t);
        }
        List<Object> picks = new ArrayList<>();
        int start = (int) Math.floorMod(date.toEpochDay(), (long) Math.max(1, discover.size()));
        for (int i = 0; i < Math.min(4, discover.size()); i++) picks.add(tile(discover.get((start + i) % discover.size())));
        return obj("data", obj("recommendedPath", path, "discover", picks));
    }

    private static Map<String, Object> tile(String[] t) {
        Map<String, Object> destination = t[10].isEmpty() && t[11].isEmpty() && t[12].isEmpty() ? null
                : obj("id", t[10].isEmpty() ? null : Integer.parseInt(t[10]), "slug", orNull(t[11]), "url", orNull(t[12]));
        Map<String, Object> progress = null;
        if (!t[15].isEmpty()) {
            String[] p = t[15].split("/");
            progress = obj("numerator", Integer.parseInt(p[0]), "denominator", Integer.parseInt(p[1]));
        }
        return obj("contentType", t[3], "categoryEn", t[4], "categoryEs", t[5], "titleEn", t[6], "titleEs", t[7],
                "descriptionEn", orNull(t[8]), "descriptionEs", orNull(t[9]), "destination", destination,
                "svgBackgroundColor", color(t[13]), "iconFilename", orNull(t[14]), "progress", progress,
                // A path tile not yet begun is a default suggestion.
                "isDefault", t[2].equals("path") && progress != null && progress.get("numerator").equals(0));
    }

    // ---- vocabulary lists

    private VocabList newList(String lang, String name, int iconId) {
        VocabList list = new VocabList();
        list.id = nextListId++;
        list.lang = lang;
        list.name = name;
        list.iconId = iconId;
        lists.put(list.id, list);
        return list;
    }

    private static Map<String, Object> details(VocabList l) {
        return obj("id", l.id, "name", l.name, "iconId", l.iconId, "approxNumWordsOnList", l.entries.size());
    }

    private static Map<String, Object> icon(Icon i) {
        return i == null ? null : obj("id", i.id, "filename", i.filename, "backgroundColor", i.backgroundColor);
    }

    synchronized Map<String, Object> lists(String lang) {
        List<Object> found = new ArrayList<>();
        for (VocabList l : lists.values()) if (l.lang.equals(lang)) found.add(details(l));
        List<Object> allIcons = new ArrayList<>();
        for (Icon i : icons) allIcons.add(icon(i));
        return obj("data", obj("cyroVan", found, "icons", allIcons));
    }

    /** A new empty list named "My words N" ("Mis palabras N"), N the first number not taken. */
    synchronized Map<String, Object> createList(String lang) {
        String base = lang.equals("es") ? "Mis palabras " : "My words ";
        int n = 1;
        while (hasName(lang, base + n)) n++;
        int count = 0;
        for (VocabList l : lists.values()) if (l.lang.equals(lang)) count++;
        Icon icon = icons.isEmpty() ? null : icons.get(count % icons.size());
        VocabList list = newList(lang, base + n, icon == null ? 0 : icon.id);
        return obj("data", obj("vocabList", details(list), "icon", icon(icon)));
    }

    private boolean hasName(String lang, String name) {
        for (VocabList l : lists.values()) if (l.lang.equals(lang) && l.name.equals(name)) return true;
        return false;
    }

    /** The list's entries, or null when the language has no such list. */
    synchronized Map<String, Object> listDetails(String lang, int id) {
        VocabList list = lists.get(id);
        if (list == null || !list.lang.equals(lang)) return null;
        List<Object> entries = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : list.entries.entrySet()) {
            entries.add(obj("id", e.getKey(), "translationId", e.getValue(), "vocabListId", list.id));
        }
        return obj("data", obj("vocabTranslations", entries));
    }

    /**
     * Adds a translation of a word of the list's language; an entry already there is returned as
     * it is. Returns an error message when the list or the translation is unknown.
     */
    synchronized Object addWord(String lang, int listId, int translationId) {
        VocabList list = lists.get(listId);
        if (list == null || !list.lang.equals(lang)) return "No vocabulary list " + listId + " in " + lang;
        Words.Translation t = words.translations.get(translationId);
        if (t == null || !t.sense().word.lang.equals(lang)) return "No translation " + translationId + " in " + lang;
        int entryId = 0;
        for (Map.Entry<Integer, Integer> e : list.entries.entrySet()) if (e.getValue() == translationId) entryId = e.getKey();
        if (entryId == 0) {
            entryId = nextEntryId++;
            list.entries.put(entryId, translationId);
        }
        return obj("data", obj("id", entryId, "translationId", translationId, "vocabListId", listId));
    }

    // ---- streaks

    private static final DateTimeFormatter END_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /** Runs of consecutive active days, newest first; null when there has been no activity. */
    synchronized Map<String, Object> streaks(LocalDate today) {
        if (activeDays.isEmpty()) return null;
        List<Object> runs = new ArrayList<>();
        int longest = 0;
        LocalDate end = null, previous = null;
        int length = 0;
        for (LocalDate day : activeDays.descendingSet()) {
            if (previous != null && day.equals(previous.minusDays(1))) {
                length++;
            } else {
                if (end != null) runs.add(obj("endDate", end.format(END_DATE), "streakLength", length));
                end = day;
                length = 1;
            }
            previous = day;
            longest = Math.max(longest, length);
        }
        runs.add(obj("endDate", end.format(END_DATE), "streakLength", length));
        Integer sinceRepair = lastRepair == null ? null : (int) ChronoUnit.DAYS.between(lastRepair, today);
        return obj("data", obj("streaks", runs, "longestStreak", longest, "numDaysSinceLastRepair", sinceRepair));
    }

    /**
     * Fills in a missed past day that directly follows an active day, at most once in 7 days.
     * Returns an error message when the day cannot be repaired.
     */
    synchronized String repair(LocalDate day, LocalDate today) {
        if (!day.isBefore(today)) return "Only a past day can be repaired";
        if (activeDays.contains(day)) return "That day is already part of a streak";
        if (!activeDays.contains(day.minusDays(1))) return "There is no streak before that day";
        if (lastRepair != null && ChronoUnit.DAYS.between(lastRepair, today) <= 7) return "A streak was repaired in the last 7 days";
        activeDays.add(day);
        lastRepair = today;
        return null;
    }
}
