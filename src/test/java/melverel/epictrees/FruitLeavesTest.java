/*
 * Checks how fruit leaves ripen, are harvested and are placed. tick() gives random ticks only
 * while m_6724_ holds, and use() writes a state at POS and then calls m_6227_ on it with a new
 * Player. Each test works on its own fresh ServerLevel and reads the results back from the level,
 * including the drops it records. Harvest is checked over the five crops at once through a CSV
 * table of leaf name, fruit name and largest count.
 */
package melverel.epictrees;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import static melverel.epictrees.server.blocks.LeavesSeasonCropBlock.AGE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Fruit leaves: they ripen by day in light, are harvested when ripe and are placed young.
 */
class FruitLeavesTest {
    /**
     * All blocks under test sit here; the dark test places its roof relative to it.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void load() {
        ModHost.load();
    }

    /**
     * Random ticks, given as the game gives them: only while the block says it ticks.
     */
    private static void tick(@NotNull ServerLevel level, int times) {
        // The source is rebuilt from the constant 3L on every call, so every run is given the same
        // sequence of draws.
        RandomSource random = RandomSource.m_216335_(3L);
        for (int i = 0; i < times; i++) {
            // The state is read again on each loop, because a tick may have replaced it, for
            // instance with a higher AGE.
            BlockState state = level.m_8055_(POS);
            if (state.m_60734_().m_6724_(state)) {
                state.m_60734_().m_213898_(state, level, POS, random);
            }
        }
    }

    /**
     * Returns what m_6227_ returns; the block placed at POS is the same state that is passed to
     * it.
     */
    private static InteractionResult use(@NotNull ServerLevel level, @NotNull BlockState state) {
        level.m_7731_(POS, state, 3);
        return state.m_60734_().m_6227_(state, level, POS, new Player(), InteractionHand.MAIN_HAND, new BlockHitResult(Direction.UP, POS));
    }

    // By day under open sky the leaves ripen up to AGE 3, and then stop ticking. The leaves here
    // and below sit next to a log (distance 1), so they do not decay.
    @Test
    void leavesRipenByDayInLight() {
        ServerLevel level = new ServerLevel();
        level.m_7731_(POS, EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesBlock.f_54418_, 1), 3);
        // 2000 ticks leaves ample room to climb from 0 to 3; once m_6724_ is false, later loops do
        // nothing.
        tick(level, 2000);
        BlockState ripe = level.m_8055_(POS);
        assertEquals(3, ripe.m_61143_(AGE));
        // A ripe leaf no longer asks for random ticks, so it stays at AGE 3 until it is harvested.
        assertFalse(ripe.m_60734_().m_6724_(ripe));
    }

    // At night, or with a block right on them, the leaves stay at AGE 0.
    @ParameterizedTest
    @ValueSource(ints = {0, 1})
    void leavesDoNotRipenInTheDark(int roofHeight) {
        ServerLevel level = new ServerLevel();
        // roofHeight 0 takes the m_8615_ branch with no roof; 1 places Blocks.f_50069_ directly
        // above POS.
        if (roofHeight == 0) {
            level.m_8615_(13000L);
        } else {
            level.m_7731_(POS.m_6630_(roofHeight), Blocks.f_50069_.m_49966_(), 3);
        }
        level.m_7731_(POS, EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesBlock.f_54418_, 1), 3);
        tick(level, 2000);
        assertEquals(0, level.m_8055_(POS).m_61143_(AGE));
    }

    // Ripe leaves of each CropVar drop their own fruit, cherry 1 to 3 and the others 1 to 2, go
    // back to AGE 0 and consume the use on the server.
    @ParameterizedTest
    @CsvSource({"cherry, cherry_fruit, 3", "chestnut, chestnut_nut, 2", "lemon, lemon_fruit, 2", "plum, plum_fruit, 2", "walnut, walnut_nut, 2"})
    void ripeLeavesDropTheirFruitAndStartOver(String crop, String fruit, int most) {
        ServerLevel level = new ServerLevel();
        // Leaves are looked up by name, so the CSV crop names must match the registered ids.
        Block leaves = ModHost.block("epictrees", crop + "_leaves");
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("epictrees", fruit));
        // 300 harvests make it all but certain that every count from 1 to most turns up; each use
        // resets AGE, so the leaf is set back to 3 before the next one.
        for (int i = 0; i < 300; i++) {
            assertEquals(InteractionResult.CONSUME, use(level, leaves.m_49966_().m_61124_(AGE, 3)));
            assertEquals(0, level.m_8055_(POS).m_61143_(AGE));
        }
        // Exactly one stack is recorded per harvest.
        assertEquals(300, level.drops().size());
        assertEquals(Set.of(item), level.drops().stream().map(ItemStack::m_41720_).collect(Collectors.toSet()));
        Set<Integer> counts = level.drops().stream().map(ItemStack::m_41613_).collect(Collectors.toSet());
        // Equality with the full range shows that no count falls outside 1 to most and that none
        // within it is missing.
        assertEquals(IntStream.rangeClosed(1, most).boxed().collect(Collectors.toSet()), counts);
    }

    // Unripe leaves pass the use on, drop nothing and keep their age.
    @Test
    void unripeLeavesPass() {
        ServerLevel level = new ServerLevel();
        BlockState unripe = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(AGE, 2);
        // PASS here is what lets the game hand the use to something else.
        assertEquals(InteractionResult.PASS, use(level, unripe));
        assertTrue(level.drops().isEmpty());
        assertEquals(unripe, level.m_8055_(POS));
    }

    // A placed leaf is persistent and at AGE 0, and waterlogged only when placed into water.
    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void placedLeavesArePersistentAndYoung(boolean intoWater) {
        ServerLevel level = new ServerLevel();
        if (intoWater) {
            // The water is placed at POS before placement, so the context sees it at the target
            // position.
            level.m_7731_(POS, Blocks.f_49990_.m_49966_(), 3);
        }
        Block leaves = EpicTrees.PLUM_LEAVES_BLOCK.get();
        BlockState placed = leaves.m_5573_(new BlockPlaceContext(level, new Player(), InteractionHand.MAIN_HAND, new ItemStack(leaves),
                new BlockHitResult(Direction.UP, POS.m_7495_())));
        assertTrue(placed.m_61143_(LeavesBlock.f_54419_));
        assertEquals(0, placed.m_61143_(AGE));
        // f_221367_ follows intoWater in both cases, false as well as true.
        assertEquals(intoWater, placed.m_61143_(LeavesBlock.f_221367_));
    }
}
