package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Forge (not on any registry here): the entry a deferred register will fill once
 * registration is fired.
 */
public final class RegistryObject<T> implements Supplier<T> {
    /**
     * Unlike Forge's, these objects compare by identity, not by name.
     */
    private final ResourceLocation name;
    private T value;

    RegistryObject(ResourceLocation name) {
        this.name = name;
    }

    void fill(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (this.value == null) {
            throw new NullPointerException("Registry Object not present: " + this.name);
        }
        return this.value;
    }

    public ResourceLocation getId() {
        return this.name;
    }
}
