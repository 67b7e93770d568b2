// Stand-in for the game's screen base, not the real game: it keeps the buttons and draws them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public int field_22789, field_22790;
    public class_327 field_22793;
    public final class_2561 field_22785;
    final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Opens at the window's size with the client's font, as the game does. */
    void open(int width, int height, class_327 font) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = font;
        method_41843();
    }

    protected void method_25426() {
    }

    protected void method_37063(class_4185 button) {
        buttons.add(button);
    }

    protected void method_41843() {
        buttons.clear();
        method_25426();
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    /**
     * Each button is a flat fill then its label; the game draws textured buttons.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 b : buttons) {
            context.method_25294(b.x, b.y, b.x + b.width, b.y + b.height, 0xFF404040);
            context.method_27534(field_22793, b.message, b.x + b.width / 2, b.y + (b.height - 8) / 2, 0xFFFFFF);
        }
    }

    public boolean method_25421() {
        return true;
    }
}
