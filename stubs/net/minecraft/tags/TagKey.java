package net.minecraft.tags;

import java.util.Set;

/**
 * Stand-in for the host (Minecraft 1.19.2): a tag. The game fills its members from data packs;
 * here they are given when the tag is made.
 */
public final class TagKey<T> {
    private final String name;
    private final Set<T> members;

    TagKey(String name, Set<T> members) {
        this.name = name;
        this.members = members;
    }

    /**
     * The game's TagKey has no membership method of its own.
     */
    public boolean contains(T value) {
        return this.members.contains(value);
    }

    @Override
    public String toString() {
        return "#minecraft:" + this.name;
    }
}
