package com.nortevan.statshud;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class StatsHudClient implements ClientModInitializer {

    public static final String MOD_ID = "statshud";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Singleton + persistent store shared across screens/HUDs. */
    public static StatData DATA;

    /** Set when the screen is dismissed to a minimized HUD-only mode. */
    public static boolean minimized = false;

    private static class_304 openKey;

    @Override
    public void onInitializeClient() {
        // Loaded once at startup; every screen and HUD shares this instance.
        DATA = StatData.load();

        // Keybind: press to open the stat panel (default: apostrophe key).
        openKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.statshud.open",
                39,
                "category.statshud.general"
        ));

        // Open the screen on key press if not already on a screen.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops to drain every press queued this tick, not only one.
            while (openKey.method_1436()) {
                // Ignores the key while any other screen is open, so it never replaces that
                // screen.
                if (client.field_1755 == null) {
                    if (minimized) {
                        // Clearing the flag hides the corner HUD while the full panel is shown
                        // again.
                        minimized = false; // pressing the key restores
                    }
                    client.method_1507(new StatTrackerScreen());
                }
            }
        });

        // Render the minimized corner HUD when no screen is open.
        HudRenderCallback.EVENT.register(this::renderMinimizedHud);
    }

    /**
     * Renders a small always-visible stat summary in the corner while minimized.
     * Only active when no other GUI screen is taking over.
     */
    private void renderMinimizedHud(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // Draws only in minimized mode and only with no screen open.
        if (!minimized || client.field_1755 != null) return;

        int x = 6, y = 6;
        int lineHeight = 10;
        // panel background
        int panelW = 90;
        // Background height is sized for the header plus every stat, even though zero-count stats
        // are skipped, so with 8 stats it is 3 + 9 * 10 = 93.
        int panelH = 3 + (StatData.Stat.values().length + 1) * lineHeight;
        context.method_25294(x - 3, y - 3, x + panelW, y + panelH, 0x88000000);

        // header
        context.method_51439(client.field_1772,
                class_2561.method_43470("Stats (min)").method_27692(class_124.field_1054), x, y, 0xFFFFFF, true);
        y += lineHeight;

        for (StatData.Stat stat : StatData.Stat.values()) {
            int count = DATA.countFor(stat);
            // Stats with no recordings are omitted, so lines shift up and no gaps are left.
            if (count == 0) continue;
            String line = stat.label + ": " + count;
            context.method_51439(client.field_1772,
                    class_2561.method_43470(line), x, y, 0xE0E0E0, true);
            y += lineHeight;
        }
    }
}
