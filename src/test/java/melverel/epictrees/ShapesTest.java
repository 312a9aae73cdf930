/*
 * Runs the fifteen generators from shapes through two parameterized tests, each generator built
 * with the default states of LAVENDER log and leaves. grow sets the ground block below an origin
 * and calls the generator's m_213817_ with a random seeded 5, so each case draws the same values
 * on every run. One test grows at the upper origin limit in the default warm level and checks
 * which blocks appear. The other grows in cold levels and above the limit and checks that growth
 * is refused. JUnit calls shapes once for each test method, and in the refusal test one generator
 * serves three levels.
 */
package melverel.epictrees;

import java.util.function.BiFunction;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import melverel.epictrees.server.worldgen.TreeVar;
import melverel.epictrees.server.worldgen.WorldGenAncientTree;
import melverel.epictrees.server.worldgen.WorldGenBaobabTree;
import melverel.epictrees.server.worldgen.WorldGenBeachPalm;
import melverel.epictrees.server.worldgen.WorldGenDragonBloodTree;
import melverel.epictrees.server.worldgen.WorldGenDragonTree;
import melverel.epictrees.server.worldgen.WorldGenFluffyPalm;
import melverel.epictrees.server.worldgen.WorldGenLayeredTree;
import melverel.epictrees.server.worldgen.WorldGenNorfolkPine;
import melverel.epictrees.server.worldgen.WorldGenPineTree;
import melverel.epictrees.server.worldgen.WorldGenPorcupineTree;
import melverel.epictrees.server.worldgen.WorldGenPrettyTree;
import melverel.epictrees.server.worldgen.WorldGenSapTree;
import melverel.epictrees.server.worldgen.WorldGenSilkyOakTree;
import melverel.epictrees.server.worldgen.WorldGenSilkyTree;
import melverel.epictrees.server.worldgen.WorldGenWeepTree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The fifteen shape generators, each given LAVENDER log and leaf states (and TreeVar.LAVENDER
 * where it takes one).
 */
class ShapesTest {
    /**
     * ORIGIN sits at y 64, below the 128 limit, so in the cold checks only the biome can cause a
     * refusal.
     */
    private static final BlockPos ORIGIN = new BlockPos(0, 64, 0);

    @BeforeAll
    static void load() {
        ModHost.load();
    }

    /**
     * Each generator by name, with the least biome temperature it grows in: 0.1 for the baobab and
     * the two dragon shapes, 0.2 for the rest.
     */
    static Stream<Arguments> shapes() {
        // Each Arguments holds the name, shown as the display name through {0}, the coldest bound,
        // and the generator already built.
        return Stream.of(
                shape("AncientTree", 0.2F, WorldGenAncientTree::new),
                shape("BaobabTree", 0.1F, WorldGenBaobabTree::new),
                shape("BeachPalm", 0.2F, WorldGenBeachPalm::new),
                shape("DragonBloodTree", 0.1F, WorldGenDragonBloodTree::new),
                shape("DragonTree", 0.1F, WorldGenDragonTree::new),
                shape("LayeredTree", 0.2F, (log, leaf) -> new WorldGenLayeredTree(TreeVar.LAVENDER, log, leaf)),
                shape("NorfolkPine", 0.2F, WorldGenNorfolkPine::new),
                shape("PineTree", 0.2F, (log, leaf) -> new WorldGenPineTree(TreeVar.LAVENDER, log, leaf)),
                shape("PorcupineTree", 0.2F, WorldGenPorcupineTree::new),
                shape("SilkyOakTree", 0.2F, WorldGenSilkyOakTree::new),
                shape("SilkyTree", 0.2F, WorldGenSilkyTree::new),
                shape("WeepTree", 0.2F, (log, leaf) -> new WorldGenWeepTree(TreeVar.LAVENDER, log, leaf)),
                shape("PrettyTree", 0.2F, (log, leaf) -> new WorldGenPrettyTree(TreeVar.LAVENDER, log, leaf)),
                shape("SapTree", 0.2F, WorldGenSapTree::new),
                shape("FluffyPalm", 0.2F, WorldGenFluffyPalm::new));
    }

    private static Arguments shape(String name, float coldest, BiFunction<BlockState, BlockState, AbstractTreeGrower> make) {
        // The generator is built here, once per stream, from the default states of the LAVENDER
        // log and leaves.
        return Arguments.of(name, coldest, make.apply(EpicTrees.LAVENDER_LOG_BLOCK.get().m_49966_(), EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_()));
    }

    /**
     * A level of the biome with dirt under the origin, and whether the shape grew there.
     */
    private static boolean grow(@NotNull ServerLevel level, @NotNull BlockPos origin, @NotNull AbstractTreeGrower shape) {
        // The ground goes in before the growth, so the level already holds one entry; that is why
        // the refusal checks expect a size of 1.
        level.m_7731_(origin.m_7495_(), Blocks.f_50493_.m_49966_(), 3);
        // The fixed seed 5 means a case that passes once passes on every run.
        return shape.m_213817_(level, level.m_7726_().m_8481_(), origin, Blocks.f_50016_.m_49966_(), RandomSource.m_216335_(5L));
    }

    // Grown at y 128, the highest origin allowed, the shape places logs of the given log block
    // and leaves, and nothing else but them and the ground.
    @ParameterizedTest(name = "{0}")
    @MethodSource("shapes")
    void growsFromTheGivenLogAndLeaves(String name, float coldest, AbstractTreeGrower shape) {
        ServerLevel level = new ServerLevel();
        // 128 is the highest origin that still grows; 129 is refused in the other test.
        assertTrue(grow(level, new BlockPos(0, 128, 0), shape));
        Block log = EpicTrees.LAVENDER_LOG_BLOCK.get();
        assertTrue(ModHost.count(level, log) > 0);
        // Any LeavesBlock counts here, so leaves of another variant would pass; only the logs are
        // held to the given block.
        assertTrue(level.blocks().values().stream().anyMatch(state -> state.m_60734_() instanceof LeavesBlock));
        assertTrue(level.blocks().values().stream().map(BlockState::m_60734_)
                .allMatch(block -> block == log || block instanceof LeavesBlock || block == Blocks.f_50493_));
        assertFalse(level.blocks().values().stream().anyMatch(state -> state.m_60734_() instanceof RotatedPillarBlock && state.m_60734_() != log));
    }

    // A snowy biome, a biome under the shape's least temperature and an origin above 128 are
    // refused with nothing placed. At 0.1 it snows (under 0.15), while the bound of the baobab and
    // the two dragon shapes lets 0.1 pass, so only the snow check refuses those there.
    @ParameterizedTest(name = "{0}")
    @MethodSource("shapes")
    void refusesColdBiomesAndHighOrigins(String name, float coldest, AbstractTreeGrower shape) {
        ServerLevel snowy = new ServerLevel(new Biome(0.1F));
        assertFalse(grow(snowy, ORIGIN, shape));
        // Only the ground entry may remain, so a refusal must place nothing at all, not even part
        // of a trunk.
        assertEquals(1, snowy.blocks().size());
        ServerLevel cool = new ServerLevel(new Biome(0.18F));
        // 0.18 lies above the snow line of 0.15 and between the bounds 0.1 and 0.2, so it splits
        // the shapes. A bound of 0.1 expects true (it grows) and 0.2 expects false; the block
        // count is not checked in this case.
        assertEquals(coldest < 0.18F, grow(cool, ORIGIN, shape));
        ServerLevel warm = new ServerLevel();
        // The default level is warm, so height alone is refused here: 129 is one above the highest
        // origin.
        assertFalse(grow(warm, new BlockPos(0, 129, 0), shape));
        assertEquals(1, warm.blocks().size());
    }
}
