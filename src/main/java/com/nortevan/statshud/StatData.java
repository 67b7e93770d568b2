/*
 * Keeps a count per stat and an ordered log of every recording, and saves both as pretty-printed
 * JSON in a mod folder under the Fabric config directory. record adds one to the count, appends a
 * timestamped log entry, rewrites the JSON and then appends a tab-separated line to stat_log.txt.
 * undo removes the newest entry and lowers its count; clear empties both. Every change calls save
 * at once, so the JSON matches memory after each step. Only record writes to the text log. load
 * starts from an empty instance when the JSON is missing, empty, unreadable or malformed.
 */
package com.nortevan.statshud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Holds recorded counts + an ordered log of every recording.
 * Persists to JSON in the config dir; also appends a text log
 * to stat_log.txt in the same folder.
 */
@Environment(EnvType.CLIENT)
public class StatData {

    @Environment(EnvType.CLIENT)
    public enum Category { OFFENSE, DEFENSE }

    @Environment(EnvType.CLIENT)
    public enum Stat {
        HIT   ("Hit",   Category.OFFENSE),
        HR    ("HR",    Category.OFFENSE),
        OUT   ("Out",   Category.OFFENSE),
        K     ("K",     Category.OFFENSE),
        SB    ("SB",    Category.OFFENSE),
        RUN   ("Run",   Category.OFFENSE),
        ERROR ("Error", Category.DEFENSE),
        PO    ("PO",    Category.DEFENSE);

        public final String label;
        public final Category category;

        Stat(String label, Category category) {
            this.label = label;
            this.category = category;
        }
    }

    @Environment(EnvType.CLIENT)
    public static class LogEntry {
        /**
         * Held as a string so Gson writes plain text; appendTxt turns it back into a Stat with
         * valueOf.
         */
        public String stat;        // enum name
        public long timestamp;     // epoch millis

        public LogEntry(String stat, long timestamp) {
            this.stat = stat;
            this.timestamp = timestamp;
        }
    }

    /**
     * Keys are Stat.name() strings in first-recorded order; a missing key reads as zero through
     * countFor.
     */
    public Map<String, Integer> counts = new LinkedHashMap<>();
    public List<LogEntry> log = new ArrayList<>();

    /**
     * One shared instance serves both load and save.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final DateTimeFormatter TIME_FMT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---------------------------------------------------------------- paths

    private static Path configDir() {
        // createDirectories does nothing if the folder exists, and its failure is ignored, so any
        // problem shows up in the read or write that follows; every path lookup repeats this
        // check.
        Path dir = FabricLoader.getInstance().getConfigDir().resolve(StatsHudClient.MOD_ID);
        try {
            Files.createDirectories(dir);
        } catch (IOException ignored) {}
        return dir;
    }

    private static Path jsonPath() {
        return configDir().resolve("data.json");
    }

    private static Path txtPath() {
        return configDir().resolve("stat_log.txt");
    }

    // ---------------------------------------------------------------- I/O

    public static StatData load() {
        Path path = jsonPath();
        if (!Files.exists(path)) {
            return new StatData();
        }
        try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            // Gson returns null for an empty file, so that case also falls back to fresh data.
            StatData loaded = GSON.fromJson(r, StatData.class);
            return loaded != null ? loaded : new StatData();
        } catch (IOException | JsonParseException e) {
            return new StatData();
        }
    }

    public void save() {
        // newBufferedWriter truncates the file, so each call rewrites the whole state.
        try (Writer w = Files.newBufferedWriter(jsonPath(), StandardCharsets.UTF_8)) {
            GSON.toJson(this, w);
        } catch (IOException e) {
            StatsHudClient.LOGGER.error("Failed to save stat data", e);
        }
    }

    // --------------------------------------------------------------- logic

    public void record(Stat stat) {
        // merge inserts 1 for a new key, otherwise adds 1, e.g. 2 becomes 3.
        counts.merge(stat.name(), 1, Integer::sum);
        LogEntry entry = new LogEntry(stat.name(), System.currentTimeMillis());
        log.add(entry);
        // The JSON is saved before the text line is appended; a failed append is only logged.
        save();
        appendTxt(entry);
    }

    public void undo() {
        if (log.isEmpty()) return;
        // Only the newest entry is removed, so repeated calls step back in reverse order.
        LogEntry last = log.remove(log.size() - 1);
        counts.merge(last.stat, -1, Integer::sum);
        // Keys at zero or below are dropped, so the map holds only positive counts; e.g. HIT at 1
        // becomes 0 and is removed, and a stat absent from counts merges to -1 and is removed too.
        if (counts.getOrDefault(last.stat, 0) <= 0) {
            counts.remove(last.stat);
        }
        save();
    }

    public void clear() {
        counts.clear();
        log.clear();
        save();
    }

    public int countFor(Stat stat) {
        return counts.getOrDefault(stat.name(), 0);
    }

    private void appendTxt(LogEntry entry) {
        // entry.stat always comes from stat.name() in record, so valueOf finds a match.
        Stat stat = Stat.valueOf(entry.stat);
        // Uses the current local time rather than the entry's epoch millis, so the two can differ
        // slightly.
        String time = LocalDateTime.now().format(TIME_FMT);
        // Tab-separated line: time, category, label.
        String line = time + "\t" + stat.category.name().toLowerCase() + "\t" + stat.label + System.lineSeparator();
        // The true flag opens the file in append mode and creates it if it is absent.
        try (FileWriter fw = new FileWriter(txtPath().toFile(), StandardCharsets.UTF_8, true)) {
            fw.write(line);
        } catch (IOException e) {
            StatsHudClient.LOGGER.error("Failed to append stat_log.txt", e);
        }
    }
}
