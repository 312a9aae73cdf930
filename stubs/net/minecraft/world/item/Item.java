package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Stand-in for the host (Minecraft 1.19.2): an item. f_41373_ maps each block to the item
 * registered for it.
 */
public class Item implements ItemLike {
    public static final Map<Block, Item> f_41373_ = new HashMap<>();

    /**
     * Properties are ignored here; the game reads stack size and more.
     */
    public Item(Item.Properties properties) {
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }

    public static class Properties {
    }
}
