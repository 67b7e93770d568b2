// Stand-in for the Fabric loader's environment type, not the real loader.
package net.fabricmc.api;

/**
 * Only CLIENT here; Fabric's EnvType also has SERVER.
 */
public enum EnvType { CLIENT }
