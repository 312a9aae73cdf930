/*
 * Plants saplings in a fresh stub ServerLevel and drives them directly. planted sets a ground
 * block at GROUND and the sapling at SPOT above it. grown calls m_222000_ twice. blocksOf reduces
 * a level to the set of its block kinds. The tests then compare what grew against expected blocks
 * or, for fixed shapes, against the same generator run directly on a second level. Every test
 * builds its own levels, so the only state they share is the mod that ModHost loads once.
 */
package melverel.epictrees;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.EnumSource;
import org.junit.jupiter.params.provider.ValueSource;

import melverel.epictrees.server.blocks.LeavesVariantBlock;
import melverel.epictrees.server.worldgen.PalmVar;
import melverel.epictrees.server.worldgen.TreeVar;
import melverel.epictrees.server.worldgen.WorldGenBaobabTree;
import melverel.epictrees.server.worldgen.WorldGenDragonBloodTree;
import melverel.epictrees.server.worldgen.WorldGenDragonTree;

import static melverel.epictrees.ModHost.block;
import static melverel.epictrees.ModHost.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Saplings: where they may stand, and the trees and palms they grow when bone meal advances them.
 */
class SaplingTest {
    private static final BlockPos GROUND = new BlockPos(0, 63, 0);
    /**
     * In the stub this is the position one higher than GROUND, i.e. (0, 64, 0).
     */
    private static final BlockPos SPOT = GROUND.m_7494_();

    @BeforeAll
    static void load() {
        ModHost.load();
    }

    /**
     * A level with the ground block at GROUND and the sapling on it.
     */
    private static ServerLevel planted(@NotNull ServerLevel level, @NotNull Block ground, @NotNull Block sapling) {
        level.m_7731_(GROUND, ground.m_49966_(), 3);
        level.m_7731_(SPOT, sapling.m_49966_(), 3);
        // It returns the level it was given, so calls nest as grown(planted(...), random).
        return level;
    }

    /**
     * Advances the sapling at SPOT twice, as two uses of bone meal do.
     */
    private static ServerLevel grown(@NotNull ServerLevel level, @NotNull RandomSource random) {
        // The state is read anew on each pass because the first pass changes it. Passing the old
        // state twice would advance from the old stage again. If the sapling is already gone, the
        // cast throws.
        for (int step = 0; step < 2; step++) {
            BlockState state = level.m_8055_(SPOT);
            ((SaplingBlock) state.m_60734_()).m_222000_(level, SPOT, state, random);
        }
        return level;
    }

    private static Set<Block> blocksOf(@NotNull ServerLevel level) {
        // A set records which block kinds appear, but not how many or where; the ground block is
        // in it too.
        return level.blocks().values().stream().map(BlockState::m_60734_).collect(Collectors.toSet());
    }

    // The first step only moves the sapling to stage 1; the second grows a tree of the variant's
    // log and leaves in its place, whatever shape is drawn.
    @Test
    void treeSaplingGrowsATreeOfItsVariant() {
        Block sapling = EpicTrees.LAVENDER_SAPLING_BLOCK.get();
        ServerLevel level = planted(new ServerLevel(), Blocks.f_50493_, sapling);
        // The fixed seed makes the draws repeat on every run, but the assertions hold whatever
        // shape that seed picks.
        RandomSource random = RandomSource.m_216335_(1L);
        ((SaplingBlock) sapling).m_222000_(level, SPOT, level.m_8055_(SPOT), random);
        assertEquals(1, level.m_8055_(SPOT).m_61143_(SaplingBlock.f_55973_));
        // The two entries are the ground at GROUND and the sapling at SPOT; any block placed by
        // the first step would raise the count.
        assertEquals(2, level.blocks().size());

        ((SaplingBlock) sapling).m_222000_(level, SPOT, level.m_8055_(SPOT), random);
        // Either log is accepted, since a variant may draw its mutant log.
        Set<Block> logs = Set.of(EpicTrees.LAVENDER_LOG_BLOCK.get(), EpicTrees.MUTANT_LAVENDER_LOG_BLOCK.get());
        // Counted over the whole level, so the sapling must be gone from SPOT and must not appear
        // anywhere else.
        assertEquals(0, count(level, sapling));
        // Looks for a log at or above SPOT's height, y 64, so the trunk must start where the
        // sapling stood and not only below it.
        assertTrue(level.blocks().entrySet().stream()
                .anyMatch(e -> e.getKey().m_123342_() >= SPOT.m_123342_() && logs.contains(e.getValue().m_60734_())));
        assertTrue(count(level, EpicTrees.LAVENDER_LEAVES_BLOCK.get()) > 0);
    }

    // Each TreeVar picks its own log, or its own mutant log, and its own leaves.
    @ParameterizedTest
    @EnumSource(TreeVar.class)
    void eachTreeVarGrowsItsOwnLogAndLeaves(TreeVar treeVar) {
        // Example: TreeVar.LAVENDER gives lavender, so the lookups are epictrees:lavender_sapling,
        // lavender_log, mutant_lavender_log and lavender_leaves.
        String name = treeVar.name().toLowerCase(Locale.ROOT);
        Block sapling = block("epictrees", name + "_sapling");
        // With an unseeded random each run may draw a different shape or the mutant log, so the
        // checks are written to hold for any draw.
        ServerLevel level = grown(planted(new ServerLevel(), Blocks.f_50493_, sapling), RandomSource.m_216327_());
        Set<Block> logs = blocksOf(level).stream().filter(b -> b instanceof RotatedPillarBlock).collect(Collectors.toSet());
        // Arrays.asList is used because block gives null for a variant with no mutant log, and
        // List.of rejects null elements.
        List<Block> own = Arrays.asList(block("epictrees", name + "_log"), block("epictrees", "mutant_" + name + "_log"));
        // Exactly one kind of RotatedPillarBlock is allowed, so a tree may not mix plain and
        // mutant logs or use another variant's log.
        assertEquals(1, logs.size(), logs.toString());
        assertTrue(own.containsAll(logs), logs.toString());
        assertTrue(count(level, block("epictrees", name + "_leaves")) > 0);
    }

    // ACORN on sand grows a palm of ACORN logs and ACORN fronds.
    @Test
    void palmSaplingGrowsItsPalm() {
        ServerLevel level = grown(planted(new ServerLevel(), Blocks.f_49992_, EpicTrees.ACORN_SAPLING_BLOCK.get()), RandomSource.m_216335_(1L));
        // Set equality means the level must hold exactly these three kinds: an extra kind fails,
        // and so does a missing one.
        assertEquals(Set.of(Blocks.f_49992_, EpicTrees.ACORN_LOG_BLOCK.get(), EpicTrees.ACORN_FROND_BLOCK.get()), blocksOf(level));
    }

    // Each PalmVar picks its own log and its own fronds, or leaves where it has no fronds, or the
    // mutant log with the mutant leaves.
    @ParameterizedTest
    @EnumSource(PalmVar.class)
    void eachPalmVarGrowsItsOwnLogAndFoliage(PalmVar palmVar) {
        String name = palmVar.name().toLowerCase(Locale.ROOT);
        Block sapling = block("epictrees", name + "_sapling");
        ServerLevel level = grown(planted(new ServerLevel(), Blocks.f_49992_, sapling), RandomSource.m_216327_());
        Set<Block> placed = blocksOf(level);
        // The ground is dropped so that placed holds only what the growth put down.
        placed.remove(Blocks.f_49992_);
        // The frond is looked up first. block gives null when no block of that name is registered,
        // and then the leaves of that name are expected instead.
        Block foliage = block("epictrees", name + "_frond") != null ? block("epictrees", name + "_frond") : block("epictrees", name + "_leaves");
        Set<Block> plain = Set.of(block("epictrees", name + "_log"), foliage);
        Block mutantLog = block("epictrees", "mutant_" + name + "_log");
        // && binds tighter than ||, so this reads as: the plain pair, or else a mutant log exists
        // and the mutant pair matches. The mutant leaves are looked up by name.
        assertTrue(placed.equals(plain) || mutantLog != null
                && placed.equals(Set.of(mutantLog, block("epictrees", "mutant_" + name + "_leaves"))), placed.toString());
    }

    // A MUTANT palm grows now its plain palm, now its mutant tree, never a mix of the two.
    @Test
    void mutantPalmGrowsPlainOrMutantTree() {
        Set<Block> plain = Set.of(Blocks.f_49992_, EpicTrees.CAMEL_LOG_BLOCK.get(), EpicTrees.CAMEL_FROND_BLOCK.get());
        Set<Block> mutant = Set.of(Blocks.f_49992_, EpicTrees.MUTANT_CAMEL_LOG_BLOCK.get(), EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get());
        Set<Set<Block>> seen = new HashSet<>();
        // Forty fixed seeds, 0 to 39, and both outcomes must occur among them. Changing the count,
        // or the order in which growth draws, can break the test.
        for (long seed = 0; seed < 40; seed++) {
            ServerLevel level = grown(planted(new ServerLevel(), Blocks.f_49992_, EpicTrees.CAMEL_SAPLING_BLOCK.get()), RandomSource.m_216335_(seed));
            // Equal outcomes merge in the set of sets, so seen ends with one entry per distinct
            // result.
            seen.add(blocksOf(level));
        }
        // Both results must occur, and no mixed or third set may appear.
        assertEquals(Set.of(plain, mutant), seen);
    }

    // RUSSET and ASTA, of the DRAGON type, grow the fixed dragon blood shape: the same blocks as
    // that generator grown directly from the variant's log and the foliage state found.
    @ParameterizedTest
    @CsvSource({"russet, russet_frond", "asta, asta_leaves"})
    void dragonTypeGrowsTheDragonBloodShape(String name, String foliage) {
        ServerLevel level = grown(planted(new ServerLevel(), Blocks.f_49992_, block("epictrees", name + "_sapling")), RandomSource.m_216327_());
        // Takes the foliage state as it actually grew, so every property the growth set carries
        // into the direct run. If no such block grew, orElseThrow fails the test.
        BlockState leaf = level.blocks().values().stream()
                .filter(state -> state.m_60734_() == block("epictrees", foliage)).findAny().orElseThrow();
        ServerLevel direct = new ServerLevel();
        // The direct level gets the same ground at GROUND as the planted one, so the two maps can
        // differ only in what the generators placed.
        direct.m_7731_(GROUND, Blocks.f_49992_.m_49966_(), 3);
        new WorldGenDragonBloodTree(block("epictrees", name + "_log").m_49966_(), leaf)
                .m_213817_(direct, direct.m_7726_().m_8481_(), SPOT, Blocks.f_50016_.m_49966_(), RandomSource.m_216327_());
        // Compares whole position-to-state maps, so every position and every property must match,
        // not only the block kinds.
        assertEquals(direct.blocks(), level.blocks());
    }

    // ZAGLAE, the MUTANT_RAND palm, draws the AGE of its leaves and then a coin: a baobab or a
    // dragon tree of ZAGLAE logs and leaves. Seed 3 gives a baobab, seed 1 a dragon tree.
    @ParameterizedTest
    @ValueSource(longs = {3L, 1L})
    void zaglaeGrowsABaobabOrADragonTree(long seed) {
        ServerLevel level = grown(planted(new ServerLevel(), Blocks.f_49992_, EpicTrees.ZAGLAE_SAPLING_BLOCK.get()), RandomSource.m_216335_(seed));
        // A second random with the same seed is meant to repeat the sapling's draws, in the same
        // order.
        RandomSource random = RandomSource.m_216335_(seed);
        BlockState log = EpicTrees.ZAGLAE_LOG_BLOCK.get().m_49966_();
        // The AGE draw comes before the coin, matching the order in which the sapling draws them;
        // m_188503_(4) gives 0 to 3. Swapping the two lines would put the sequences out of step.
        BlockState leaf = EpicTrees.ZAGLAE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, random.m_188503_(4));
        // The coin picks the shape: true is a baobab, false a dragon tree.
        AbstractTreeGrower shape = random.m_188499_() ? new WorldGenBaobabTree(log, leaf) : new WorldGenDragonTree(log, leaf);
        ServerLevel direct = new ServerLevel();
        direct.m_7731_(GROUND, Blocks.f_49992_.m_49966_(), 3);
        // The same random continues into the shape, so the shape's later draws also line up with
        // the sapling's.
        assertTrue(shape.m_213817_(direct, direct.m_7726_().m_8481_(), SPOT, Blocks.f_50016_.m_49966_(), random));
        assertEquals(direct.blocks(), level.blocks());
    }

    // Tree saplings stay on dirt, grass block and farmland, palm saplings on sand only, asked for
    // the placed sapling's own state (the Forge path) and for another state (the m_6266_ path).
    @ParameterizedTest
    @CsvSource({"dirt, true, false", "grass_block, true, false", "farmland, true, false", "sand, false, true", "stone, false, false"})
    void saplingsStayOnlyOnTheirGround(String ground, boolean tree, boolean palm) {
        ServerLevel level = new ServerLevel();
        // block looks the ground up by name, e.g. "farmland" as minecraft:farmland; an
        // unregistered name gives null and throws here.
        level.m_7731_(GROUND, block("minecraft", ground).m_49966_(), 3);
        // CHERRY stands for the tree saplings and ACORN for the palm saplings. The sapling is
        // never placed; only the ground is set.
        Map<Block, Boolean> expected = Map.of(EpicTrees.CHERRY_SAPLING_BLOCK.get(), tree, EpicTrees.ACORN_SAPLING_BLOCK.get(), palm);
        expected.forEach((sapling, stays) -> {
            assertEquals(stays, sapling.m_7898_(sapling.m_49966_(), level, SPOT), sapling + " placed");
            // Blocks.f_50746_'s default state serves only as some state that is not the sapling's
            // own.
            assertEquals(stays, sapling.m_7898_(Blocks.f_50746_.m_49966_(), level, SPOT), sapling + " other state");
        });
    }
}
