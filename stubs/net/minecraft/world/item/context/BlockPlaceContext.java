package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Stand-in for the host (Minecraft 1.19.2): a player placing a block against the face of the
 * block they hit; the new block goes next to that face.
 */
public class BlockPlaceContext {
    private final Level level;
    private final BlockPos clickedPos;

    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hitResult) {
        this.level = level;
        // Always offset here; the game keeps the hit position when that block is replaceable.
        this.clickedPos = hitResult.m_82425_().m_121945_(hitResult.m_82434_());
    }

    public Level m_43725_() {
        return this.level;
    }

    public BlockPos m_8083_() {
        return this.clickedPos;
    }
}
