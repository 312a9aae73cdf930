package net.minecraftforge.registries;


import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Forge (not on any registry here): a registry of named values.
 */
public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    ResourceLocation getKey(V value);

    V getValue(ResourceLocation key);
}
