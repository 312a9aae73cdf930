package net.minecraftforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for Forge (not on any registry here): the crop growth events. No other mod listens in
 * the stand-in, so the pre event keeps the caller's default and the post event reaches nobody.
 */
public final class ForgeHooks {
    private ForgeHooks() {
    }

    public static boolean onCropsGrowPre(Level level, BlockPos pos, BlockState state, boolean def) {
        return def;
    }

    public static void onCropsGrowPost(Level level, BlockPos pos, BlockState state) {
    }
}
