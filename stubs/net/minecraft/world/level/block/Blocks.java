package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Stand-in for the host (Minecraft 1.19.2): the game's blocks that the mod and its example use,
 * registered under their game names.
 */
public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_60939_(Material.f_76296_)));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_60939_(Material.f_76278_)));
    /**
     * Ticks at random yet does nothing; the game's grass spreads or dies to dirt.
     */
    public static final Block f_50440_ = register("grass_block", new Block(Properties.m_60939_(Material.f_76315_).m_60977_()));
    public static final Block f_50493_ = register("dirt", new Block(Properties.m_60939_(Material.f_76314_)));
    /**
     * A plain block here, not a SaplingBlock: no stage, and it never grows.
     */
    public static final Block f_50746_ = register("oak_sapling", new Block(Properties.m_60939_(Material.f_76300_).m_60977_()));
    public static final Block f_49990_ = register("water", new Block(Properties.m_60939_(Material.f_76305_)) {
        @Override
        public FluidState m_5888_(BlockState state) {
            return Fluids.f_76193_.m_76145_();
        }
    });
    public static final Block f_49992_ = register("sand", new Block(Properties.m_60939_(Material.f_76317_)));
    public static final Block f_49999_ = register("oak_log", new RotatedPillarBlock(Properties.m_60939_(Material.f_76320_)));
    public static final Block f_50050_ = register("oak_leaves", new LeavesBlock(Properties.m_60939_(Material.f_76274_).m_60977_()));
    public static final Block f_50034_ = register("grass", new Block(Properties.m_60939_(Material.f_76302_)));
    public static final Block f_50093_ = register("farmland", new Block(Properties.m_60939_(Material.f_76314_).m_60977_()));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
