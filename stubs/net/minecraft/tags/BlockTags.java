package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Stand-in for the host (Minecraft 1.19.2): the block tags the mod reads, holding the stand-in's
 * blocks that the game's data puts in them.
 */
public final class BlockTags {
    public static final TagKey<Block> f_144274_ = new TagKey<>("dirt", Set.of(Blocks.f_50493_, Blocks.f_50440_));
    public static final TagKey<Block> f_13029_ = new TagKey<>("sand", Set.of(Blocks.f_49992_));

    private BlockTags() {
    }
}
