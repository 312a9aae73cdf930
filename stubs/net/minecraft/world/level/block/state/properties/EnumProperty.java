package net.minecraft.world.level.block.state.properties;

import java.util.List;

/**
 * Stand-in for the host (Minecraft 1.19.2): a property holding the constants of an enum.
 */
public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private EnumProperty(String name, Class<T> type) {
        super(name, type, List.of(type.getEnumConstants()));
    }

    public static <T extends Enum<T>> EnumProperty<T> m_61587_(String name, Class<T> type) {
        return new EnumProperty<>(name, type);
    }
}
