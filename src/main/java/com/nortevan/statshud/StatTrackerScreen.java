/*
 * Builds a centered panel with one button per Stat, two per row, under an offense section and then
 * a defense section, followed by an Undo/Clear/Min action row. Each stat button shows its current
 * count from the shared StatsHudClient.DATA; a click records the stat and then calls method_41843.
 * method_25394 dims the screen, draws the title and both section labels, then calls the
 * superclass. The DEFENSE label's y is recomputed from the offense count and the layout constants,
 * so changes to the layout in method_25426 must be matched there.
 */
package com.nortevan.statshud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Big center panel: two groups (Offense / Defense) each with their buttons.
 */
@Environment(EnvType.CLIENT)
public class StatTrackerScreen extends class_437 {

    private static final int PANEL_WIDTH = 170;
    /**
     * Two buttons side by side take 2*78+4 = 160 px, inside the 170 px panel.
     */
    private static final int BTN_W = 78, BTN_H = 18, GAP = 4;

    // Panel position on screen
    private int panelX, panelY;

    protected StatTrackerScreen() {
        super(class_2561.method_43470("Stat Tracker"));
    }

    @Override
    protected void method_25426() {
        // field_22789 is used as the screen width; e.g. 480 gives panelX (480-170)/2 = 155.
        panelX = (this.field_22789 - PANEL_WIDTH) / 2;
        panelY = 30;

        int x = panelX;
        // The 28 px offset leaves room for the title at panelY and the OFFENSE label at panelY+14.
        int y = panelY + 28;

        // Group by category, laying out two columns each
        int col = 0;
        for (StatData.Stat stat : StatData.Stat.values()) {
            if (stat.category != StatData.Category.OFFENSE) continue;
            // col is only 0 or 1, so bx is x or x+82.
            int bx = x + col * (BTN_W + GAP);
            addStatButton(stat, bx, y);
            col++;
            if (col == 2) {
                col = 0;
                y += BTN_H + GAP;
            }
        }
        // An odd count leaves a half-filled row that still needs its height; six offense stats
        // fill three rows, ending at panelY+94.
        if (col != 0) y += BTN_H + GAP;

        // The DEFENSE label sits in this gap, drawn 4 px below the last offense row.
        y += 14; // gap between offense/defense rows

        col = 0;
        for (StatData.Stat stat : StatData.Stat.values()) {
            if (stat.category != StatData.Category.DEFENSE) continue;
            int bx = x + col * (BTN_W + GAP);
            addStatButton(stat, bx, y);
            col++;
            if (col == 2) {
                col = 0;
                y += BTN_H + GAP;
            }
        }
        // The two defense stats fill one row exactly, so this is skipped for them.
        if (col != 0) y += BTN_H + GAP;

        y += 10;
        int rowW = PANEL_WIDTH - 10;
        // With rowW 160, thirdW is (160-8)/3 = 50, placing the buttons at x, x+54 and x+108 and
        // ending at x+158.
        int thirdW = (rowW - 8) / 3;

        // Action row: Undo / Clear / Minimize
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Undo"), button -> {
            StatsHudClient.DATA.undo();
            this.method_41843();
        }).method_46434(x, y, thirdW, BTN_H).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Clear").method_27692(class_124.field_1061), button -> {
            StatsHudClient.DATA.clear();
            this.method_41843();
        }).method_46434(x + thirdW + GAP, y, thirdW, BTN_H).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Min"), button -> {
            // The flag is set before closing so the corner HUD takes over; the open key clears it
            // again.
            StatsHudClient.minimized = true;
            this.method_25419();
        }).method_46434(x + (thirdW + GAP) * 2, y, thirdW, BTN_H).method_46431());
    }

    private void addStatButton(StatData.Stat stat, int x, int y) {
        // The count is read once when the button is built, so the label shows that value until the
        // widgets are rebuilt.
        int count = StatsHudClient.DATA.countFor(stat);
        class_2561 label = class_2561.method_43470(stat.label + " (" + count + ")");
        this.method_37063(class_4185.method_46430(label, button -> {
            StatsHudClient.DATA.record(stat);
            // Rebuild the widgets so the count updates
            this.method_41843();
        }).method_46434(x, y, BTN_W, BTN_H).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // background dim
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x60000000);

        // Title
        context.method_27534(this.field_22793,
                this.field_22785, this.field_22789 / 2, panelY, 0xFFFFFF);

        // Section labels
        context.method_27535(this.field_22793,
                class_2561.method_43470("OFFENSE").method_27692(class_124.field_1060), panelX, panelY + 14, 0x55FF55);

        // ceil(6/2.0) = 3 rows, giving defenseLabelY = panelY+98, between the offense rows and the
        // defense buttons at panelY+108.
        int offenseRows = (int) Math.ceil(countInCategory(StatData.Category.OFFENSE) / 2.0);
        int defenseLabelY = panelY + 28 + offenseRows * (BTN_H + GAP) + 4;
        context.method_27535(this.field_22793,
                class_2561.method_43470("DEFENSE").method_27692(class_124.field_1075), panelX, defenseLabelY, 0x55AAFF);

        // The superclass call comes last, so the widgets are drawn over the labels and background.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Counts by scanning the enum; currently six offense and two defense stats.
     */
    private int countInCategory(StatData.Category cat) {
        int c = 0;
        for (StatData.Stat s : StatData.Stat.values()) {
            if (s.category == cat) c++;
        }
        return c;
    }

    /** Keep the game running while the panel is open. */
    @Override
    public boolean method_25421() {
        return false;
    }
}
