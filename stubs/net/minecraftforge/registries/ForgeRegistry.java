package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Forge (not on any registry here): a registry kept in two maps, in the order of
 * registration. A name or value can be registered once only.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    private final Consumer<V> onAdd;

    ForgeRegistry(Consumer<V> onAdd) {
        this.onAdd = onAdd;
    }

    @Override
    public void register(ResourceLocation key, V value) {
        if (this.byKey.containsKey(key) || this.keys.containsKey(value)) {
            throw new IllegalStateException("Already registered: " + key);
        }
        this.byKey.put(key, value);
        this.keys.put(value, key);
        this.onAdd.accept(value);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return this.keys.get(value);
    }

    @Override
    public V getValue(ResourceLocation key) {
        // Forge returns the registry's default (air for blocks and items) for an unknown key; this
        // gives null.
        return this.byKey.get(key);
    }
}
