package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the host (Minecraft 1.19.2): a named block state property and the values it can
 * take, in order.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;
    private final List<T> values;

    protected Property(String name, Class<T> type, List<T> values) {
        this.name = name;
        this.type = type;
        this.values = List.copyOf(values);
    }

    public String m_61708_() {
        return this.name;
    }

    public Class<T> m_61709_() {
        return this.type;
    }

    public Collection<T> m_6908_() {
        return this.values;
    }

    /**
     * Minecraft's toString adds type and values; this gives only the name.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
