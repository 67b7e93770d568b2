package com.nortevan.statshud;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.Launcher;
import net.minecraft.class_310;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the mod through the host's launcher, in a working folder of its own under target/. */
class StatsHudTest {

    /**
     * Relative to the working directory, as the stub FabricLoader's config folder is, so the test
     * reads the same files the mod writes.
     */
    private static final Path DIR = Path.of("config", "statshud");

    @BeforeEach
    void freshStart() throws Exception {
        if (Files.exists(Path.of("config"))) {
            try (Stream<Path> files = Files.walk(Path.of("config"))) {
                // Deepest paths come first so each folder is already empty when File.delete
                // reaches it; a non-empty folder would not be deleted.
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        // These statics outlive a test in the same JVM, so they are reset before the next start.
        StatsHudClient.DATA = null;
        StatsHudClient.minimized = false;
        Launcher.start();
    }

    /** Runs the actions and returns the frame drawn after the last. */
    private static List<String> act(String... actions) {
        // A non-null reply means the launcher rejected the action; the action text becomes the
        // failure message.
        for (String action : actions) assertNull(Launcher.act(action), action);
        return Launcher.frame();
    }

    private static class_437 screen() {
        return class_310.method_1551().field_1755;
    }

    private static JsonObject saved() throws IOException {
        return JsonParser.parseString(Files.readString(DIR.resolve("data.json"))).getAsJsonObject();
    }

    /**
     * Keeps only the integers before the colour, so "fill 3,3 96,99 #88000000" gives [3, 3, 96,
     * 99].
     */
    private static int[] numbers(String line) {
        return Pattern.compile("\\d+").matcher(line.split("#")[0]).results()
                .mapToInt(m -> Integer.parseInt(m.group())).toArray();
    }

    @Test
    void startRegistersTheKeyNamedInTheLangFile() throws Exception {
        assertEquals(List.of("key \"Open Stat Tracker\" in \"Stat Tracker\": key code 39"), Launcher.start());
        assertTrue(StatsHudClient.DATA.counts.isEmpty());
    }

    @Test
    void keyOpensThePanelOnlyWithNoScreenOpenAndEndsMinimized() {
        act("key 39");
        class_437 panel = screen();
        assertInstanceOf(StatTrackerScreen.class, panel);
        act("key 39");
        // A press while the panel is open leaves the same screen instance.
        assertSame(panel, screen());
        act("click Min", "key 39");
        // Reopening from the key clears the minimized flag.
        assertFalse(StatsHudClient.minimized);
        assertInstanceOf(StatTrackerScreen.class, screen());
    }

    @Test
    void panelShowsTitleLabelsAndButtonsWithoutPausing() {
        List<String> frame = act("key 39");
        List<String> texts = new ArrayList<>(List.of("Stat Tracker", "OFFENSE", "DEFENSE", "Undo", "Clear", "Min"));
        for (StatData.Stat stat : StatData.Stat.values()) texts.add(stat.label + " (0)");
        for (String text : texts) {
            assertTrue(frame.stream().anyMatch(line -> line.contains("\"" + text + "\"")), text);
        }
        assertTrue(frame.contains("centred text \"Hit (0)\" 154,63 #FFFFFF"));
        assertTrue(frame.contains("centred text \"HR (0)\" 236,63 #FFFFFF"));
        assertTrue(frame.contains("centred text \"Clear\" 194,175 #FF5555"));
        // The stub screen returns true here, so the panel must override it to avoid pausing.
        assertFalse(screen().method_25421());
    }

    @Test
    void defenseLabelSitsInTheGapBetweenTheGroups() {
        List<String> frame = act("key 39");
        // The fill drawn just before a button's label is that button's box; index 3 is its bottom,
        // and index 1 below is its top.
        int offenseBottom = numbers(frame.get(frame.indexOf("centred text \"Run (0)\" 236,107 #FFFFFF") - 1))[3];
        int defenseTop = numbers(frame.get(frame.indexOf("centred text \"Error (0)\" 154,143 #FFFFFF") - 1))[1];
        int labelY = numbers(frame.stream().filter(l -> l.contains("\"DEFENSE\"")).findFirst().get())[1];
        // 9 is the text height the label must fit.
        assertTrue(offenseBottom <= labelY && labelY + 9 <= defenseTop, offenseBottom + " " + labelY + " " + defenseTop);
    }

    @Test
    void statButtonCountsSavesAndLogs() throws IOException {
        List<String> frame = act("key 39", "click Hit");
        assertTrue(frame.contains("centred text \"Hit (1)\" 154,63 #FFFFFF"));
        JsonObject saved = saved();
        assertEquals("{\"HIT\":1}", saved.get("counts").toString());
        assertEquals("HIT", saved.getAsJsonArray("log").get(0).getAsJsonObject().get("stat").getAsString());
        List<String> lines = Files.readAllLines(DIR.resolve("stat_log.txt"));
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\toffense\tHit"), lines.get(0));
    }

    @Test
    void undoTakesBackTheNewestEntryAndDropsAZeroCount() throws IOException {
        act("key 39", "click Undo");
        // Undo with nothing logged writes no data file.
        assertFalse(Files.exists(DIR.resolve("data.json")));
        List<String> frame = act("click Hit", "click Error", "click Undo");
        assertTrue(frame.contains("centred text \"Hit (1)\" 154,63 #FFFFFF"));
        assertTrue(frame.contains("centred text \"Error (0)\" 154,143 #FFFFFF"));
        JsonObject saved = saved();
        // Error's count reached zero, so its key is gone.
        assertEquals("{\"HIT\":1}", saved.get("counts").toString());
        assertEquals(1, saved.getAsJsonArray("log").size());
        // Undo leaves the text log alone: both clicks stay there.
        assertEquals(2, Files.readAllLines(DIR.resolve("stat_log.txt")).size());
    }

    @Test
    void clearEmptiesCountsAndLog() throws IOException {
        List<String> frame = act("key 39", "click Hit", "click PO", "click Clear");
        assertTrue(frame.contains("centred text \"Hit (0)\" 154,63 #FFFFFF"));
        assertEquals("{\"counts\":{},\"log\":[]}", saved().toString());
    }

    @Test
    void minClosesThePanelAndLeavesTheCornerHud() {
        List<String> frame = act("key 39", "click Hit", "click Min");
        assertTrue(StatsHudClient.minimized);
        assertNull(screen());
        assertEquals(List.of("fill 3,3 96,99 #88000000", "text \"Stats (min)\" 6,6 #FFFF55",
                "text \"Hit: 1\" 6,16 #E0E0E0"), frame);
    }

    @Test
    void cornerHudDrawsNothingUnlessMinimizedWithNoScreen() {
        // After esc there is no screen and the mode is not minimized, so nothing is drawn.
        assertEquals(List.of(), act("key 39", "esc"));
        act("key 39");
        StatsHudClient.minimized = true;
        assertTrue(act().stream().noneMatch(line -> line.contains("Stats (min)")));
    }

    @Test
    void newStartLoadsSavedData() throws Exception {
        act("key 39", "click Hit");
        Launcher.start();
        assertTrue(act("key 39").contains("centred text \"Hit (1)\" 154,63 #FFFFFF"));
    }

    @Test
    void emptyOrTruncatedDataFileStartsFresh() throws Exception {
        Files.createDirectories(DIR);
        // An empty file and a cut-off JSON object must both load as zero counts, so one click
        // gives 1, not 3.
        for (String content : new String[] {"", "{\"counts\": {\"HIT\": 2"}) {
            Files.writeString(DIR.resolve("data.json"), content);
            Launcher.start();
            assertTrue(act("key 39", "click Hit").contains("centred text \"Hit (1)\" 154,63 #FFFFFF"));
            // The key opens the panel only with no screen open, so each round closes it first.
            act("esc");
        }
    }
}
