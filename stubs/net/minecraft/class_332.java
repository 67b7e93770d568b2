// Stand-in for the game's draw context, not the real renderer: it draws no pixels and records each
// fill and each text (string, x, y, colour) so that a frame can be printed and read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    final List<String> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        drawn.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, argb));
    }

    public void method_27534(class_327 font, class_2561 text, int centreX, int y, int rgb) {
        draw("centred text", text, centreX, y, rgb);
    }

    public void method_27535(class_327 font, class_2561 text, int x, int y, int rgb) {
        draw("text", text, x, y, rgb);
    }

    /**
     * The shadow argument is ignored; the game draws a drop shadow when true.
     */
    public void method_51439(class_327 font, class_2561 text, int x, int y, int rgb, boolean shadow) {
        draw("text", text, x, y, rgb);
    }

    private void draw(String kind, class_2561 text, int x, int y, int rgb) {
        // A text's own colour wins over the one it is drawn with.
        int colour = text.colour != null ? text.colour.rgb : rgb;
        drawn.add(String.format("%s \"%s\" %d,%d #%06X", kind, text, x, y, colour));
    }
}
