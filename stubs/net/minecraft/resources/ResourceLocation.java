/*
 * No character check here, unlike the game's, which throws on invalid names.
 */
package net.minecraft.resources;

/**
 * Stand-in for the host (Minecraft 1.19.2): a registry name, namespace and path.
 */
public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
