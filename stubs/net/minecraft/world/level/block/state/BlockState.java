package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Material;

/**
 * Stand-in for the host (Minecraft 1.19.2): an immutable block state, a block with one value for
 * each of its properties. Setting a value gives another state; asking for or setting a property
 * the block does not have throws, as in the game.
 */
public final class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = this.values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.owner);
        }
        return property.m_61709_().cast(value);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!this.values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.owner);
        }
        if (!property.m_6908_().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this.owner + ", it is not an allowed value");
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(this.values);
        changed.put(property, value);
        // A new object each time; the game hands back one shared instance per state, so there
        // states can be compared with ==.
        return new BlockState(this.owner, changed);
    }

    /**
     * The state with the property's next value, wrapping round after the last.
     */
    public <T extends Comparable<T>> BlockState m_61122_(Property<T> property) {
        List<T> possible = new ArrayList<>(property.m_6908_());
        T next = possible.get((possible.indexOf(this.m_61143_(property)) + 1) % possible.size());
        return this.m_61124_(property, next);
    }

    public Block m_60734_() {
        return this.owner;
    }

    public boolean m_60713_(Block block) {
        return this.owner == block;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return tag.contains(this.owner);
    }

    /**
     * Decided by material here; the game reads an air flag set in the block's properties.
     */
    public boolean m_60795_() {
        return this.owner.material() == Material.f_76296_;
    }

    public Material m_60767_() {
        return this.owner.material();
    }

    public FluidState m_60819_() {
        return this.owner.m_5888_(this);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockState state && state.owner == this.owner && state.values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.owner) * 31 + this.values.hashCode();
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(",", "[", "]");
        this.values.forEach((property, value) -> joiner.add(property.m_61708_() + "=" + value.toString().toLowerCase()));
        return this.owner + (this.values.isEmpty() ? "" : joiner.toString());
    }
}
