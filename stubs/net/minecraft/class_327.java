// Stand-in for the game's font renderer, not the real game.
package net.minecraft;

public class class_327 {
}
