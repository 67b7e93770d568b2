// Stand-in for the game's button, not the real game: a label, its bounds and what a press does.
package net.minecraft;

public class class_4185 {
    final class_2561 message;
    final class_4241 onPress;
    int x, y, width, height;

    private class_4185(class_2561 message, class_4241 onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(new class_4185(message, onPress));
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_4185 button;

        class_7840(class_4185 button) {
            this.button = button;
        }

        /**
         * Bounds that are never set stay zero here; the game's builder defaults a button to 150 by
         * 20.
         */
        public class_7840 method_46434(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return button;
        }
    }
}
