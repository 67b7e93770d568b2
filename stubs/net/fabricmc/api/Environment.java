// Stand-in for the Fabric loader's client-only marker, not the real loader.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
