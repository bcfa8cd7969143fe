/*
 * Part of the stand-in for the app's own web API (see ApiServer): the learning feed, the user's
 * vocabulary lists and the daily streak, from data/learning.txt. Lists and streak days are kept
 * in memory while the server runs; every signed-in caller shares the lists, while each session
 * (its Authorization header) keeps its own streak days and repair.
 */
package stubs.server;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static stubs.server.Json.obj;

final class Learning {
    private record VocabList(int id, String lang, String name, int iconId, Map<Integer, Integer> entries) {}

    private final Words words;
    private final List<String[]> tiles = new ArrayList<>();
    private final List<Map<String, Object>> icons = new ArrayList<>();
    private final Map<Integer, VocabList> lists = new LinkedHashMap<>();
    private final TreeSet<LocalDate> activeDays = new TreeSet<>();
    /** Each signed-in session's own streak days (from the data file's) and its last repair. */
    private final Map<String, TreeSet<LocalDate>> accountDays = new HashMap<>();
    private final Map<String, LocalDate> accountRepairs = new HashMap<>();
    private int nextEntryId = 1;

    Learning(Path dataDir, Words words, LocalDate today) throws IOException {
        this.words = words;
        for (String[] row : Words.rows(dataDir.resolve("learning.txt"), "\\|")) {
            switch (row[0]) {
                case "tile" -> tiles.add(row);
                case "icon" -> icons.add(obj("id", Integer.parseInt(row[1]), "filename", row[2], "backgroundColor", Integer.valueOf(row[3])));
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

    /** #AARRGGBB as the signed int of an Android colour. */
    private static String orNull(String text) {
        return text.isEmpty() ? null : text;
    }

    // ---- learning-feed

    /** The learning path of the language, and its discover tiles in an order that turns with the date. */
    Map<String, Object> feed(String lang, LocalDate date) {
        List<Object> path = new ArrayList<>(), picks = new ArrayList<>();
        List<String[]> discover = new ArrayList<>();
        for (String[] t : tiles) {
            if (!t[1].equals(lang) && !t[1].equals("*")) continue;
            if (t[2].equals("path")) path.add(tile(t));
            else discover.add(t);
        }
        for (int i = 0; i < discover.size(); i++) {
            picks.add(tile(discover.get((int) Math.floorMod(date.toEpochDay() + i, (long) discover.size()))));
        }
        return obj("data", obj("recommendedPath", path, "discover", picks));
    }

    private static Map<String, Object> tile(String[] t) {
        Map<String, Object> progress = null;
        if (!t[15].isEmpty()) {
            String[] p = t[15].split("/");
            progress = obj("numerator", Integer.parseInt(p[0]), "denominator", Integer.parseInt(p[1]));
        }
        return obj("contentType", t[3], "categoryEn", t[4], "categoryEs", t[5], "titleEn", t[6], "titleEs", t[7],
                "descriptionEn", orNull(t[8]), "descriptionEs", orNull(t[9]),
                "destination", (t[10] + t[11] + t[12]).isEmpty() ? null
                        : obj("id", t[10].isEmpty() ? null : Integer.parseInt(t[10]), "slug", orNull(t[11]), "url", orNull(t[12])),
                "svgBackgroundColor", t[13].isEmpty() ? null : Integer.valueOf(t[13]), "iconFilename", orNull(t[14]), "progress", progress,
                // A path tile not yet begun is a default suggestion.
                "isDefault", progress != null && progress.get("numerator").equals(0));
    }

    // ---- vocabulary lists

    private VocabList newList(String lang, String name, int iconId) {
        VocabList list = new VocabList(lists.size() + 1, lang, name, iconId, new LinkedHashMap<>());
        lists.put(list.id, list);
        return list;
    }

    private static Map<String, Object> details(VocabList l) {
        return obj("id", l.id, "name", l.name, "iconId", l.iconId, "approxNumWordsOnList", l.entries.size());
    }

    synchronized Map<String, Object> lists(String lang) {
        List<Object> found = new ArrayList<>();
        for (VocabList l : lists.values()) if (l.lang.equals(lang)) found.add(details(l));
        return obj("data", obj("cyroVan", found, "icons", icons));
    }

    /** A new empty list named "My words N" ("Mis palabras N"), N the first number not taken; icons take turns. */
    synchronized Map<String, Object> createList(String lang) {
        List<String> names = new ArrayList<>();
        for (VocabList l : lists.values()) if (l.lang.equals(lang)) names.add(l.name);
        String base = lang.equals("es") ? "Mis palabras " : "My words ";
        int n = 1;
        while (names.contains(base + n)) n++;
        Map<String, Object> icon = icons.isEmpty() ? null : icons.get(names.size() % icons.size());
        VocabList list = newList(lang, base + n, icon == null ? 0 : (Integer) icon.get("id"));
        return obj("data", obj("vocabList", details(list), "icon", icon));
    }

    /** The list's entries, or null when the language has no such list. */
    synchronized Map<String, Object> listDetails(String lang, int id) {
        VocabList list = lists.get(id);
        if (list == null || !list.lang.equals(lang)) return null;
        List<Object> entries = new ArrayList<>();
        list.entries.forEach((entryId, translationId) -> entries.add(obj("id", entryId, "translationId", translationId, "vocabListId", id)));
        return obj("data", obj("vocabTranslations", entries));
    }

    /**
     * Adds a translation into the list's language (of a word of the other); an entry already there is answered as
     * it is. Returns an error message when the list or the translation is unknown.
     */
    synchronized Object addWord(String lang, int listId, int translationId) {
        VocabList list = lists.get(listId);
        if (list == null || !list.lang.equals(lang)) return "No vocabulary list " + listId + " in " + lang;
        Words.Translation t = words.translations.get(translationId);
        if (t == null || t.sense().word().lang.equals(lang)) return "No translation " + translationId + " in " + lang;
        int entryId = list.entries.entrySet().stream().filter(e -> e.getValue() == translationId)
                .map(Map.Entry::getKey).findFirst().orElse(nextEntryId);
        if (entryId == nextEntryId) list.entries.put(nextEntryId++, translationId);
        return obj("data", obj("id", entryId, "translationId", translationId, "vocabListId", listId));
    }

    // ---- streaks

    private static final DateTimeFormatter END_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /** Runs of consecutive active days, newest first; null when there has been no activity. */
    synchronized Map<String, Object> streaks(String account, LocalDate today) {
        TreeSet<LocalDate> activeDays = accountDays.computeIfAbsent(account, a -> new TreeSet<>(this.activeDays));
        LocalDate lastRepair = accountRepairs.get(account);
        if (activeDays.isEmpty()) return null;
        List<Object> runs = new ArrayList<>();
        int longest = 0, length = 0;
        LocalDate end = null;
        for (LocalDate day : activeDays.descendingSet()) {
            if (end != null && day.equals(end.minusDays(length))) {
                length++;
            } else {
                if (end != null) runs.add(obj("endDate", end.format(END_DATE), "streakLength", length));
                end = day;
                length = 1;
            }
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
    synchronized String repair(String account, LocalDate day, LocalDate today) {
        TreeSet<LocalDate> activeDays = accountDays.computeIfAbsent(account, a -> new TreeSet<>(this.activeDays));
        LocalDate lastRepair = accountRepairs.get(account);
        if (!day.isBefore(today)) return "Only a past day can be repaired";
        if (activeDays.contains(day)) return "That day is already part of a streak";
        if (!activeDays.contains(day.minusDays(1))) return "There is no streak before that day";
        if (lastRepair != null && ChronoUnit.DAYS.between(lastRepair, today) <= 7) return "A streak was repaired in the last 7 days";
        activeDays.add(day);
        accountRepairs.put(account, today);
        return null;
    }
}
