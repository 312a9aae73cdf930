package net.minecraftforge.registries;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Stand-in for Forge (not on any registry here): the block and item registries. A block item
 * becomes its block's item when it is registered.
 */
public final class ForgeRegistries {
    /**
     * Forge also assigns state ids here; this callback does nothing.
     */
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(block -> {
    });
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(item -> {
        if (item instanceof BlockItem blockItem) {
            Item.f_41373_.put(blockItem.m_40614_(), blockItem);
        }
    });

    private ForgeRegistries() {
    }
}
