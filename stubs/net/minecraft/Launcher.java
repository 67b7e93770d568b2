// Stand-in for the host (the game and the Fabric loader), not the real ones: it loads the mod as the
// loader does and feeds it player actions read from standard input, one a line, printing each frame.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class Launcher {

    public static void main(String[] args) throws Exception {
        start().forEach(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String said = act(line.trim());
            if (said != null) System.out.println(said);
            System.out.println("== frame");
            frame().forEach(System.out::println);
        }
    }

    /** Starts the game afresh, runs each client entrypoint of fabric.mod.json, lists the key bindings. */
    public static List<String> start() throws Exception {
        class_310.method_1551().method_1507(null);
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        HudRenderCallback.EVENT.listeners.clear();
        KeyBindingHelper.REGISTERED.clear();
        JsonObject mod = read("/fabric.mod.json");
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitializeClient();
        }
        JsonObject lang = read("/assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
        List<String> lines = new ArrayList<>();
        for (class_304 key : KeyBindingHelper.REGISTERED) {
            lines.add("key \"" + translate(lang, key.name) + "\" in \"" + translate(lang, key.category)
                    + "\": key code " + key.code);
        }
        return lines;
    }

    /** Does one player action; returns what the host says back, or null. */
    public static String act(String action) {
        class_310 client = class_310.method_1551();
        if (action.matches("key \\d+")) {
            int code = Integer.parseInt(action.substring(4));
            for (class_304 key : KeyBindingHelper.REGISTERED) {
                if (key.code == code) key.pressesQueued++;
            }
            // Tick listeners run here only after a key action, whereas the game fires end-tick
            // listeners once every client tick, whether a key was pressed or not.
            for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) {
                listener.onEndTick(client);
            }
            return null;
        }
        if (action.startsWith("click ")) {
            if (client.field_1755 == null) return "no screen is open";
            String text = action.substring(6);
            // The first button whose label starts with the text gets pressed, with no check of
            // position, active state or visibility, unlike a mouse click in the game.
            for (class_4185 button : client.field_1755.buttons) {
                if (button.message.toString().startsWith(text)) {
                    button.onPress.onPress(button);
                    return null;
                }
            }
            return "no button starts with \"" + text + "\"";
        }
        if (action.equals("esc")) {
            // Esc closes any open screen without asking method_25421, whereas the game closes a
            // screen on Esc only when that returns true.
            if (client.field_1755 != null) client.field_1755.method_25419();
            return null;
        }
        return "actions: key N, click TEXT, esc";
    }

    /** Draws one frame, the HUD callbacks first, then the open screen; returns what was drawn. */
    public static List<String> frame() {
        class_310 client = class_310.method_1551();
        class_332 context = new class_332();
        for (HudRenderCallback callback : HudRenderCallback.EVENT.listeners) {
            callback.onHudRender(context, new class_9779());
        }
        if (client.field_1755 != null) client.field_1755.method_25394(context, 0, 0, 0);
        return context.drawn;
    }

    private static JsonObject read(String resource) throws Exception {
        try (var in = new InputStreamReader(Launcher.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static String translate(JsonObject lang, String key) {
        return lang.has(key) ? lang.get(key).getAsString() : key;
    }
}
