/*
 * Grows a fixed-shape branching tree. m_213817_ runs four rejection checks, then lists hard-coded
 * offsets from pos for twelve layers. Every offset is turned into a vertical log position, and the
 * outermost branch ends are marked as leaf anchors. rand is never read, so every accepted spot
 * gets the same tree. The Map overload writes the logs first; the Set overload then grows a small
 * leaf cluster around each anchor, and both do nothing while level.m_5776_() is true.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WorldGenDragonBloodTree extends AbstractTreeGrower {
    /**
     * Base state for every wood block; here each one is written with RotatedPillarBlock.f_55923_
     * set to Y.
     */
    final BlockState LOG;
    /**
     * Written unchanged around each leaf anchor.
     */
    final BlockState LEAF;

    public WorldGenDragonBloodTree(@NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
    }

    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource randomSource, boolean flag) {
        return null;
    }

    /**
     * Uses the same log rule as the palm grower. LOG is written only where the present block is
     * one of the three listed Blocks constants, so a branch passing through any other block leaves
     * a gap there.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Map<BlockPos, Direction.Axis> logBlockPoss) {
        if (!level.m_5776_()) {
            for (Map.Entry<BlockPos, Direction.Axis> entry : logBlockPoss.entrySet()) {
                BlockState state = level.m_8055_(entry.getKey());
                if (state.m_60734_() == Blocks.f_50016_
                        || state.m_60734_() == Blocks.f_50493_
                        || state.m_60734_() == Blocks.f_50034_) {
                    switch (entry.getValue()) {
                        case X:
                            level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X));
                            break;
                        case Z:
                            level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Z));
                            break;
                        case Y:
                            level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Takes anchor positions, not final leaf positions. Each anchor is expanded by five offsets:
     * up and the four horizontal neighbours, none below. The results merge in a set, and only
     * cells passing m_60795_ receive LEAF. Example: the anchor pos + (0, 11, 5) yields pos + (0,
     * 12, 5), (1, 11, 5), (-1, 11, 5), (0, 11, 6) and (0, 11, 4). The anchor itself is not among
     * the offsets.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions) {
        if (!level.m_5776_()) {
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            leafVectors.add(new Vec3i(0, 1, 0));
            leafVectors.add(new Vec3i(1, 0, 0));
            leafVectors.add(new Vec3i(-1, 0, 0));
            leafVectors.add(new Vec3i(0, 0, 1));
            leafVectors.add(new Vec3i(0, 0, -1));
            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    BlockPos np = woodPos.m_121955_(vector);
                    leafPositions.add(np);
                }
            }
            for (BlockPos leafPos : leafPositions) {
                if (level.m_8055_(leafPos).m_60795_()) { //If the block is air, set it.
                    level.m_46597_(leafPos, LEAF);
                }
            }
        }
    }

    /**
     * Returns true once both passes have run, regardless of how many positions were written;
     * returns false for a rejected spot or a caught exception.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState blockState, @NotNull RandomSource rand) {
        try {
            if (level.f_46443_) {
                return false;
            }
            if (level.m_204166_(pos).get().m_198904_(pos)) {
                return false;
            }
            // This threshold for the same m_47548_ reading is lower than the palm grower's 0.2f.
            if (level.m_204166_(pos).get().m_47548_() < 0.1f) {
                return false;
            }
            if (pos.m_123342_() > 128) {
                return false;
            }

            // woodVectors holds offsets from pos. leafLoc holds absolute positions, with pos
            // already added, for the branch ends that also carry leaves. tLoc is filled from
            // woodVectors only after the layer loop.
            ArrayList<Vec3i> woodVectors = new ArrayList<>();
            HashSet<BlockPos> leafLoc = new HashSet<>();
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            // There are twelve layers, one switch case each. Layers 0 to 4 form a single column;
            // layers 5 to 7 push four arms out along +x, -x, +z and -z, one block per layer,
            // reaching distance 3.
            for (int y = 0; y < 12; y++) {
                switch (y) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        woodVectors.add(new Vec3i(0, y, 0));
                        break;
                    case 5:
                        woodVectors.add(new Vec3i(0, y, 1));
                        woodVectors.add(new Vec3i(0, y, -1));
                        woodVectors.add(new Vec3i(1, y, 0));
                        woodVectors.add(new Vec3i(-1, y, 0));
                        break;
                    case 6:
                        woodVectors.add(new Vec3i(0, y, 2));
                        woodVectors.add(new Vec3i(0, y, -2));
                        woodVectors.add(new Vec3i(2, y, 0));
                        woodVectors.add(new Vec3i(-2, y, 0));
                        break;
                    case 7:
                        woodVectors.add(new Vec3i(0, y, 3));
                        woodVectors.add(new Vec3i(0, y, -3));
                        woodVectors.add(new Vec3i(3, y, 0));
                        woodVectors.add(new Vec3i(-3, y, 0));
                        break;
                    // Layer 8 forks each arm into two, one block to either side at distance 4, and
                    // layer 9 widens each pair to ±2 at distance 5. For the +z arm: (0, 7, 3)
                    // leads to (±1, 8, 4), then to (±2, 9, 5).
                    case 8:
                        woodVectors.add(new Vec3i(1, y, 4));
                        woodVectors.add(new Vec3i(-1, y, 4));
                        woodVectors.add(new Vec3i(1, y, -4));
                        woodVectors.add(new Vec3i(-1, y, -4));
                        woodVectors.add(new Vec3i(4, y, 1));
                        woodVectors.add(new Vec3i(4, y, -1));
                        woodVectors.add(new Vec3i(-4, y, 1));
                        woodVectors.add(new Vec3i(-4, y, -1));
                        break;
                    case 9:
                        woodVectors.add(new Vec3i(2, y, 5));
                        woodVectors.add(new Vec3i(-2, y, 5));
                        woodVectors.add(new Vec3i(2, y, -5));
                        woodVectors.add(new Vec3i(-2, y, -5));
                        woodVectors.add(new Vec3i(5, y, 2));
                        woodVectors.add(new Vec3i(5, y, -2));
                        woodVectors.add(new Vec3i(-5, y, 2));
                        woodVectors.add(new Vec3i(-5, y, -2));
                        break;
                    // The same pattern, rotated four times, treats the two forks of each arm
                    // differently. One fork gets the four horizontal neighbours of its layer-9
                    // end: around (-2, 5) that is (-2, 6), (-3, 5), (-1, 5) and (-2, 4). The other
                    // fork takes one diagonal step, from (2, 5) to (3, 6), and that end becomes a
                    // leaf anchor.
                    case 10:
                        woodVectors.add(new Vec3i(-2, y, 6));
                        woodVectors.add(new Vec3i(-3, y, 5));
                        woodVectors.add(new Vec3i(-1, y, 5));
                        woodVectors.add(new Vec3i(-2, y, 4));
                        Vec3i l1 = new Vec3i(3, y, 6);
                        woodVectors.add(l1);
                        leafLoc.add(pos.m_121955_(l1));
                        woodVectors.add(new Vec3i(2, y, -6));
                        woodVectors.add(new Vec3i(3, y, -5));
                        woodVectors.add(new Vec3i(1, y, -5));
                        woodVectors.add(new Vec3i(2, y, -4));
                        Vec3i l2 = new Vec3i(-3, y, -6);
                        woodVectors.add(l2);
                        leafLoc.add(pos.m_121955_(l2));
                        woodVectors.add(new Vec3i(6, y, 2));
                        woodVectors.add(new Vec3i(5, y, 3));
                        woodVectors.add(new Vec3i(5, y, 1));
                        woodVectors.add(new Vec3i(4, y, 2));
                        Vec3i l3 = new Vec3i(6, y, -3);
                        woodVectors.add(l3);
                        leafLoc.add(pos.m_121955_(l3));
                        woodVectors.add(new Vec3i(-6, y, -2));
                        woodVectors.add(new Vec3i(-5, y, -3));
                        woodVectors.add(new Vec3i(-5, y, -1));
                        woodVectors.add(new Vec3i(-4, y, -2));
                        Vec3i l4 = new Vec3i(-6, y, 3);
                        woodVectors.add(l4);
                        leafLoc.add(pos.m_121955_(l4));
                        break;
                    // Layer 11 extends each cross-shaped fork two blocks out from its layer-9 end
                    // in every horizontal direction; for example, (-2, 5) gives (-2, 7), (-4, 5),
                    // (0, 5) and (-2, 3). All sixteen of these ends are anchors, which together
                    // with layer 10 makes twenty.
                    case 11:
                        Vec3i l5 = new Vec3i(-2, y, 7);
                        woodVectors.add(l5);
                        leafLoc.add(pos.m_121955_(l5));
                        Vec3i l6 = new Vec3i(-4, y, 5);
                        woodVectors.add(l6);
                        leafLoc.add(pos.m_121955_(l6));
                        Vec3i l7 = new Vec3i(0, y, 5);
                        woodVectors.add(l7);
                        leafLoc.add(pos.m_121955_(l7));
                        Vec3i l8 = new Vec3i(-2, y, 3);
                        woodVectors.add(l8);
                        leafLoc.add(pos.m_121955_(l8));
                        Vec3i l9 = new Vec3i(2, y, -7);
                        woodVectors.add(l9);
                        leafLoc.add(pos.m_121955_(l9));
                        Vec3i l10 = new Vec3i(4, y, -5);
                        woodVectors.add(l10);
                        leafLoc.add(pos.m_121955_(l10));
                        Vec3i l11 = new Vec3i(0, y, -5);
                        woodVectors.add(l11);
                        leafLoc.add(pos.m_121955_(l11));
                        Vec3i l12 = new Vec3i(2, y, -3);
                        woodVectors.add(l12);
                        leafLoc.add(pos.m_121955_(l12));
                        Vec3i l13 = new Vec3i(7, y, 2);
                        woodVectors.add(l13);
                        leafLoc.add(pos.m_121955_(l13));
                        Vec3i l14 = new Vec3i(5, y, 4);
                        woodVectors.add(l14);
                        leafLoc.add(pos.m_121955_(l14));
                        Vec3i l15 = new Vec3i(5, y, 0);
                        woodVectors.add(l15);
                        leafLoc.add(pos.m_121955_(l15));
                        Vec3i l16 = new Vec3i(3, y, 2);
                        woodVectors.add(l16);
                        leafLoc.add(pos.m_121955_(l16));
                        Vec3i l17 = new Vec3i(-7, y, -2);
                        woodVectors.add(l17);
                        leafLoc.add(pos.m_121955_(l17));
                        Vec3i l18 = new Vec3i(-5, y, -4);
                        woodVectors.add(l18);
                        leafLoc.add(pos.m_121955_(l18));
                        Vec3i l19 = new Vec3i(-5, y, 0);
                        woodVectors.add(l19);
                        leafLoc.add(pos.m_121955_(l19));
                        Vec3i l20 = new Vec3i(-3, y, -2);
                        woodVectors.add(l20);
                        leafLoc.add(pos.m_121955_(l20));
                        break;
                }
            }
            // Every wood offset becomes a vertical log, branch ends included. Anchors sit in both
            // tLoc and leafLoc, so leaves grow around them rather than replacing them.
            for (Vec3i vec : woodVectors) {
                tLoc.put(pos.m_121955_(vec), Direction.Axis.Y);
            }

            // Logs are written before the leaf pass, so its m_60795_ test sees the finished
            // branches.
            setBlockAndNotifyAdequately(level, tLoc);
            setBlockAndNotifyAdequately(level, leafLoc);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
