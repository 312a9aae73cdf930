/*
 * Runs one job, picked by the first argument, against the mod's blocks. It first constructs
 * EpicTrees and fires registration, so that lookups by registry name resolve. Each job starts from
 * a fresh ServerLevel, lays its own ground and puts a mod block at SPOT. It then drives that block
 * through the calls the game would make and prints what it reads back through the level's blocks()
 * and drops(). Any bad argument ends in fail(), which prints the accepted values.
 */
package melverel.epictrees.example;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.GameData;

import melverel.epictrees.EpicTrees;
import melverel.epictrees.server.blocks.CropVar;
import melverel.epictrees.server.blocks.LeavesFrondBlock;
import melverel.epictrees.server.blocks.LeavesSeasonCropBlock;
import melverel.epictrees.server.entity.npc.trades.ModVillagerTrades;
import melverel.epictrees.server.worldgen.PalmVar;
import melverel.epictrees.server.worldgen.TreeVar;

/**
 * Example, outside the mod's jar: does the host's part. It constructs EpicTrees as Forge would,
 * fires registration on the mod bus, makes a stand-in ServerLevel and does to the mod's blocks
 * what the game does:
 * grow VARIANT [GROUND], ripen FRUIT [night], frond PALM, trades [TIER].
 */
public final class StandInHost {
    /**
     * Every job lays ground at GROUND and works at SPOT, which is derived from it; grow's count
     * and sideView treat positions whose m_123342_ exceeds GROUND's as grown.
     */
    private static final BlockPos GROUND = new BlockPos(0, 63, 0);
    private static final BlockPos SPOT = GROUND.m_7494_();
    /**
     * Caps ripen's loop, so leaves for which m_6724_ never turns false still end the run.
     */
    private static final int MAX_TICKS = 2000;

    private StandInHost() {
    }

    public static void main(String[] args) {
        // Order matters here. The constructor hooks BLOCKS and ITEMS to the mod bus, and only then
        // does postRegisterEvents fire the events that run their suppliers; every modBlock lookup
        // below needs both.
        new EpicTrees();
        GameData.postRegisterEvents();
        String job = args.length > 0 ? args[0] : "";
        // Lowercased with Locale.ROOT, so grow CHERRY still finds cherry_sapling; trades reads
        // args[1] unchanged.
        String name = args.length > 1 ? args[1].toLowerCase(Locale.ROOT) : "";
        ServerLevel level = new ServerLevel();
        switch (job) {
            case "grow" -> grow(level, name, args.length > 2 ? args[2].toLowerCase(Locale.ROOT) : null);
            case "ripen" -> ripen(level, name, args.length > 2 && args[2].equals("night"));
            case "frond" -> frond(level, name);
            case "trades" -> trades(level, args.length > 1 ? args[1] : null);
            default -> fail("jobs: grow VARIANT [GROUND], ripen FRUIT [night], frond PALM, trades [TIER]");
        }
    }

    private static void grow(ServerLevel level, String variant, String groundName) {
        Block sapling = modBlock(variant + "_sapling");
        // The return after fail keeps the pattern variable saplingBlock in scope below, because
        // the compiler cannot tell that fail never returns.
        if (!(sapling instanceof SaplingBlock saplingBlock)) {
            fail("VARIANT is one of " + Arrays.toString(TreeVar.values()) + " " + Arrays.toString(PalmVar.values()));
            return;
        }
        boolean palm = Arrays.stream(PalmVar.values()).anyMatch(v -> v.name().equalsIgnoreCase(variant));
        // With no GROUND argument, a PalmVar name gets sand and any other name gets dirt, so grow
        // acorn plants on sand and grow plum plants on dirt.
        String groundKey = groundName != null ? groundName : palm ? "sand" : "dirt";
        Block ground = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", groundKey));
        if (ground == null) {
            fail("GROUND is one of dirt, grass_block, farmland, sand, stone");
            return;
        }
        // Covers offsets -20 to 20 on both axes, which is 41 by 41, or 1681 blocks.
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) {
                level.m_7731_(GROUND.m_7918_(x, 0, z), ground.m_49966_(), 3);
            }
        }
        level.m_7731_(SPOT, sapling.m_49966_(), 3);
        // m_7898_ is asked about the sapling already placed; on a refusal the job stops before
        // bone meal and names the ground.
        if (!sapling.m_7898_(sapling.m_49966_(), level, SPOT)) {
            System.out.println(variant + "_sapling cannot stay on " + groundKey);
            return;
        }
        // Bone meal advances the sapling twice: to stage 1, then into the tree.
        saplingBlock.m_222000_(level, SPOT, level.m_8055_(SPOT), level.f_46441_);
        System.out.println("stage after the first step: " + level.m_8055_(SPOT).m_61143_(SaplingBlock.f_55973_));
        // The second call gets the state re-read from SPOT, because the first call changed it.
        saplingBlock.m_222000_(level, SPOT, level.m_8055_(SPOT), level.f_46441_);
        // Counts every position above GROUND's row, including whatever remains at SPOT, so the
        // test below also requires that SPOT no longer holds the sapling.
        long placed = level.blocks().keySet().stream().filter(pos -> pos.m_123342_() > GROUND.m_123342_()).count();
        System.out.println(placed > 0 && level.m_8055_(SPOT).m_60734_() != sapling
                ? "result: the sapling grew into " + placed + " blocks" : "result: nothing grew");
        // TreeMap sorts the printout by registry name; merge adds one per position, ground blocks
        // included.
        Map<String, Integer> counts = new TreeMap<>();
        level.blocks().values().forEach(state -> counts.merge(name(state.m_60734_()), 1, Integer::sum));
        counts.forEach((key, count) -> System.out.println("  " + key + " " + count));
        sideView(level);
    }

    /**
     * A slice through the trunk at z 0: # log, * leaves or frond, = ground, . air.
     */
    private static void sideView(ServerLevel level) {
        // Because minX and maxX start at 0 and maxY starts at SPOT's row, a one-column view from
        // SPOT down to the ground is drawn even when nothing grew.
        int minX = 0;
        int maxX = 0;
        int maxY = SPOT.m_123342_();
        for (BlockPos pos : level.blocks().keySet()) {
            if (pos.m_123343_() == 0 && pos.m_123342_() > GROUND.m_123342_()) {
                minX = Math.min(minX, pos.m_123341_());
                maxX = Math.max(maxX, pos.m_123341_());
                maxY = Math.max(maxY, pos.m_123342_());
            }
        }
        for (int y = maxY; y >= GROUND.m_123342_(); y--) {
            StringBuilder row = new StringBuilder(String.format("%4d ", y));
            for (int x = minX; x <= maxX; x++) {
                Block block = level.m_8055_(new BlockPos(x, y, 0)).m_60734_();
                // '?' marks any other block above ground, such as a sapling left at SPOT; air on
                // the ground row prints '.', not '='.
                row.append(block instanceof RotatedPillarBlock ? '#'
                        : block instanceof LeavesBlock || block instanceof LeavesFrondBlock ? '*'
                        : block == Blocks.f_50016_ ? '.' : y == GROUND.m_123342_() ? '=' : '?');
            }
            System.out.println(row);
        }
    }

    private static void ripen(ServerLevel level, String fruit, boolean night) {
        // Only ripening leaves pass, so ripen eokei is refused even though eokei_leaves exists as
        // a LeavesVariantBlock.
        if (!(modBlock(fruit + "_leaves") instanceof LeavesSeasonCropBlock leaves)) {
            fail("FRUIT is one of " + Arrays.toString(CropVar.values()));
            return;
        }
        if (night) {
            level.m_8615_(13000L);
        }
        level.m_7731_(GROUND, Blocks.f_50493_.m_49966_(), 3);
        BlockState state = place(level, leaves);
        System.out.println("placed: " + state);
        int ticks = 0;
        // state always holds the block last read from SPOT, so m_6724_ is asked about the current
        // AGE each time.
        while (leaves.m_6724_(state) && ticks < MAX_TICKS) {
            leaves.m_213898_(state, level, SPOT, level.f_46441_);
            ticks++;
            BlockState now = level.m_8055_(SPOT);
            if (!now.equals(state)) {
                System.out.println("tick " + ticks + ": age " + state.m_61143_(LeavesSeasonCropBlock.AGE) + " -> " + now.m_61143_(LeavesSeasonCropBlock.AGE));
            }
            state = now;
        }
        System.out.println((leaves.m_6724_(state) ? "still ticking" : "stopped ticking") + " after " + ticks + " random ticks"
                + (level.m_46461_() ? " by day" : " at night"));
        // Both uses act on the state re-read from SPOT; drops() is cleared after each, so the
        // second line shows only the second use's drops.
        for (String use : new String[]{"use", "use again"}) {
            System.out.println(use + ": " + leaves.m_6227_(level.m_8055_(SPOT), level, SPOT, new Player(), InteractionHand.MAIN_HAND, new BlockHitResult(Direction.UP, SPOT))
                    + ", dropped " + level.drops() + ", age now " + level.m_8055_(SPOT).m_61143_(LeavesSeasonCropBlock.AGE));
            level.drops().clear();
        }
    }

    private static void frond(ServerLevel level, String palm) {
        if (!(modBlock(palm + "_frond") instanceof LeavesFrondBlock frond)) {
            fail("PALM is one of " + Arrays.toString(PalmVar.values()) + " but ASTA and ZAGLAE, which have no fronds");
            return;
        }
        level.m_7731_(GROUND, Blocks.f_49992_.m_49966_(), 3);
        System.out.println("placed: " + place(level, frond));
        // Status 1 is DECAYING.
        BlockPos decayingPos = SPOT.m_7918_(1, 0, 0);
        // A frond with STATUS 1, placed at SPOT offset by (1, 0, 0) so that it leaves the frond at
        // SPOT alone.
        BlockState decaying = frond.m_49966_().m_61124_(LeavesFrondBlock.STATUS, 1);
        level.m_7731_(decayingPos, decaying, 3);
        System.out.println("decaying frond ticks at random: " + frond.m_6724_(decaying));
        frond.m_213898_(decaying, level, decayingPos, level.f_46441_);
        // drops() is never cleared in this job, so it lists everything dropped during the run.
        System.out.println("after a random tick the decaying frond is " + (level.m_8055_(decayingPos).m_60713_(frond) ? "still there" : "gone") + ", dropped " + level.drops());
    }

    private static void trades(ServerLevel level, String tier) {
        Map<Integer, VillagerTrades.ItemListing[]> tiers = new TreeMap<>(ModVillagerTrades.WANDERING_ARBORIST_TRADES);
        // Tiers are matched as text, so 1 matches key 1 but 01 does not; fail exits, so the loop
        // never runs with an unknown tier.
        if (tier != null && tiers.keySet().stream().noneMatch(key -> tier.equals(String.valueOf(key)))) {
            fail("TIER is one of " + tiers.keySet());
        }
        tiers.forEach((key, listings) -> {
            if (tier == null || tier.equals(String.valueOf(key))) {
                for (VillagerTrades.ItemListing listing : listings) {
                    MerchantOffer offer = listing.m_213663_(new Entity(), level.f_46441_);
                    System.out.println("tier " + key + ": " + offer.m_45352_() + " -> " + offer.m_45368_()
                            + ", uses " + offer.m_45373_() + ", xp " + offer.m_45379_() + ", price multiplier " + offer.m_45378_());
                }
            }
        });
    }

    /**
     * Places the block on SPOT as a player would, clicking the top of the ground below it.
     */
    private static BlockState place(ServerLevel level, Block block) {
        // The click aims at GROUND from Direction.UP; m_5573_ picks the state, which is then set
        // at context.m_8083_().
        BlockPlaceContext context = new BlockPlaceContext(level, new Player(), InteractionHand.MAIN_HAND, new ItemStack(block), new BlockHitResult(Direction.UP, GROUND));
        BlockState state = block.m_5573_(context);
        level.m_7731_(context.m_8083_(), state, 3);
        return state;
    }

    /**
     * Callers test the result with instanceof rather than against null, which also rejects a block
     * of the wrong kind.
     */
    private static Block modBlock(String path) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(EpicTrees.MODID, path));
    }

    private static String name(Block block) {
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(block));
    }

    /**
     * Prints to standard error, then exits with status 2, so it never returns normally.
     */
    private static void fail(String message) {
        System.err.println(message);
        System.exit(2);
    }
}
