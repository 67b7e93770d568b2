// Stand-in for the game's text component, not the real game: a literal string and its colour.
package net.minecraft;

public class class_2561 {
    private final String string;
    class_124 colour;

    private class_2561(String string) {
        this.string = string;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    /**
     * The stub's toString gives the bare string; the game's text gives a debug form.
     */
    public class_2561 method_27692(class_124 colour) {
        this.colour = colour;
        return this;
    }

    @Override
    public String toString() {
        return string;
    }
}
