package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

/**
 * Stand-in for the host (Minecraft 1.19.2): the properties a block's states carry, ordered by
 * name.
 */
public class StateDefinition<O, S> {
    private final List<Property<?>> properties;

    private StateDefinition(List<Property<?>> properties) {
        this.properties = properties;
    }

    public List<Property<?>> properties() {
        return this.properties;
    }

    public static class Builder<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        /**
         * Only duplicate names are rejected here; the game also checks the name's characters and
         * wants at least two values.
         */
        public Builder<O, S> m_61104_(Property<?>... added) {
            for (Property<?> property : added) {
                if (this.properties.stream().anyMatch(p -> p.m_61708_().equals(property.m_61708_()))) {
                    throw new IllegalArgumentException("Duplicate property " + property.m_61708_());
                }
                this.properties.add(property);
            }
            return this;
        }

        public StateDefinition<O, S> create() {
            List<Property<?>> sorted = new ArrayList<>(this.properties);
            sorted.sort(Comparator.comparing(Property::m_61708_));
            return new StateDefinition<>(List.copyOf(sorted));
        }
    }
}
