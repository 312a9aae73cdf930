package net.minecraft.world.level.block.state.properties;

import java.util.List;

/**
 * Stand-in for the host (Minecraft 1.19.2): a property holding true, then false.
 */
public class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) {
        super(name, Boolean.class, List.of(true, false));
    }

    public static BooleanProperty m_61465_(String name) {
        return new BooleanProperty(name);
    }
}
