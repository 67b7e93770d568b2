// Stand-in for the game's key binding, not the real game: the host queues presses on it.
package net.minecraft;

public class class_304 {
    final String name;
    final int code;
    final String category;
    int pressesQueued;

    public class_304(String name, int code, String category) {
        this.name = name;
        this.code = code;
        this.category = category;
    }

    public boolean method_1436() {
        if (pressesQueued == 0) return false;
        pressesQueued--;
        return true;
    }
}
