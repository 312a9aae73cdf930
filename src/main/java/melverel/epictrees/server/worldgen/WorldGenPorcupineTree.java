/*
 * Builds a large tree around a seed position in a server level: a two-by-two trunk, a fixed ring
 * of logs around its top, and twelve sloped branches whose rise and fall follow a random
 * TreePattern. The branches are four straight and four diagonal at one height plus four straight
 * ones three blocks higher. m_213817_ first gathers every log position with its axis into one map
 * and every leaf-bearing position into one set, writing nothing to the level. Only at the end does
 * it pass them to the two setBlockAndNotifyAdequately overloads, logs first and leaves second. An
 * exception while positions are being gathered therefore returns false before any block is set.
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

/**
 * Tree grower whose m_213817_ places logs and leaves itself, using the two block states it is
 * built with.
 */
public class WorldGenPorcupineTree extends AbstractTreeGrower {
    /**
     * Base log state; every log placement copies it with only the f_55923_ property changed to the
     * axis stored for that position.
     */
    final BlockState LOG;
    /**
     * Leaf state, placed unchanged at every leaf position that passes the m_60795_ check.
     */
    final BlockState LEAF;

    /**
     * Keeps the given states as they are; nothing here checks that log actually has the f_55923_
     * property that later placement sets.
     */
    public WorldGenPorcupineTree(@NotNull BlockState log, @Nonnull BlockState leaf) {
        LOG = log;
        LEAF = leaf;
    }

    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource p_222910_, boolean p_222911_) {
        return null;
    }

    /**
     * Places one log per map entry, turning the map's axis into the f_55923_ value of LOG. Each
     * entry is placed at most once. Positions that already hold something other than the three
     * listed Blocks constants are skipped, so existing blocks there stay.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Map<BlockPos, Direction.Axis> logBlockPoss) {
        // Does nothing at all when level.m_5776_() is true.
        if (!level.m_5776_()) {
            for (Map.Entry<BlockPos, Direction.Axis> entry : logBlockPoss.entrySet()) {
                BlockState state = level.m_8055_(entry.getKey());
                // The state is read fresh for each entry, so a log this loop has just placed is
                // not one of the three constants. Since map keys are unique, that case never
                // arises within one call anyway.
                if (state.m_60734_() == Blocks.f_50016_ || state.m_60734_() == Blocks.f_50493_ || state.m_60734_() == Blocks.f_50034_) {
                    // The map holds only X, Y or Z, and the three cases cover each of them. The
                    // break after each case keeps the X placement from falling through into the Z
                    // and Y ones.
                    switch (entry.getValue()) {
                        case X: level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X));
                                break;
                        case Z: level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Z));
                                break;
                        case Y: level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y));
                                break;
                    }
                }
            }
        }
    }

    /**
     * Places leaves around each given position using one of two offset shapes. A single
     * rand.m_188499_() call chooses the shape for the whole tree, not for each position.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions, @Nonnull RandomSource rand) {
        if (!level.m_5776_()) {
            // Offsets relative to each leaf-bearing log. The first shape has 11 entries reaching
            // two blocks up. The second has 32 entries reaching three blocks up and two blocks out
            // on the level of the log.
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            // When true, the small shape is used: a plus of five at one above, the log's four side
            // neighbours, and one block each directly two above and directly below.
            if (rand.m_188499_()) {
                leafVectors.add(new Vec3i(0, 2, 0));
                leafVectors.add(new Vec3i(0, 1, 0));
                leafVectors.add(new Vec3i(1, 1, 0));
                leafVectors.add(new Vec3i(-1, 1, 0));
                leafVectors.add(new Vec3i(0, 1, 1));
                leafVectors.add(new Vec3i(0, 1, -1));
                leafVectors.add(new Vec3i(1, 0, 0));
                leafVectors.add(new Vec3i(-1, 0, 0));
                leafVectors.add(new Vec3i(0, 0, 1));
                leafVectors.add(new Vec3i(0, 0, -1));
                leafVectors.add(new Vec3i(0, -1, 0));
            }
            else {
                // Larger shape: a single block three above, a plus at two above, a full
                // three-by-three ring at one above and at log level, the level ring widened by
                // four blocks two out along each axis, and a plus one below.
                leafVectors.add(new Vec3i(0, 3, 0));
                leafVectors.add(new Vec3i(0, 2, 0));
                leafVectors.add(new Vec3i(1, 2, 0));
                leafVectors.add(new Vec3i(-1, 2, 0));
                leafVectors.add(new Vec3i(0, 2, 1));
                leafVectors.add(new Vec3i(0, 2, -1));
                leafVectors.add(new Vec3i(0, 1, 0));
                leafVectors.add(new Vec3i(1, 1, 0));
                leafVectors.add(new Vec3i(-1, 1, 0));
                leafVectors.add(new Vec3i(0, 1, 1));
                leafVectors.add(new Vec3i(0, 1, -1));
                leafVectors.add(new Vec3i(1, 1, -1));
                leafVectors.add(new Vec3i(-1, 1, -1));
                leafVectors.add(new Vec3i(1, 1, 1));
                leafVectors.add(new Vec3i(-1, 1, 1));
                leafVectors.add(new Vec3i(2, 0, 0));
                leafVectors.add(new Vec3i(-2, 0, 0));
                leafVectors.add(new Vec3i(0, 0, 2));
                leafVectors.add(new Vec3i(0, 0, -2));
                leafVectors.add(new Vec3i(1, 0, 0));
                leafVectors.add(new Vec3i(-1, 0, 0));
                leafVectors.add(new Vec3i(0, 0, 1));
                leafVectors.add(new Vec3i(0, 0, -1));
                leafVectors.add(new Vec3i(1, 0, -1));
                leafVectors.add(new Vec3i(-1, 0, -1));
                leafVectors.add(new Vec3i(1, 0, 1));
                leafVectors.add(new Vec3i(-1, 0, 1));
                leafVectors.add(new Vec3i(0, -1, 0));
                leafVectors.add(new Vec3i(1, -1, 0));
                leafVectors.add(new Vec3i(-1, -1, 0));
                leafVectors.add(new Vec3i(0, -1, 1));
                leafVectors.add(new Vec3i(0, -1, -1));
            }
            // A set, so a position reached from several logs or by several offsets is tried only
            // once. For example, two logs side by side along x both reach the block one above each
            // of them.
            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    // Each candidate is the log position combined with the offset through
                    // m_121955_, the same call used for the fixed trunk offsets.
                    BlockPos np = woodPos.m_121955_(vector);
                    leafPositions.add(np);
                }
            }
            // Runs after the log pass in m_213817_, so the m_60795_ check sees the logs already
            // placed.
            for (BlockPos leafPos : leafPositions) {
                // Only positions whose current state passes m_60795_ get LEAF; all others, logs
                // included, are left as they are.
                if (level.m_8055_(leafPos).m_60795_()) {
                    level.m_46597_(leafPos, LEAF);
                }
            }
        }
    }

    /**
     * Returns false without placing anything if any of the early checks fails or an exception is
     * thrown. Otherwise it builds the full position lists, places them and returns true.
     */
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator generator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource rand) {
        try {
            // The first of four refusals that happen before any position is computed.
            if (level.f_46443_)  return false;
            // m_204166_(pos).get() is read twice, once per check. Either check can reject the
            // position.
            if (level.m_204166_(pos).get().m_198904_(pos))  return false;
            // Rejects when m_47548_ of that value is below 0.2f; exactly 0.2f passes.
            if (level.m_204166_(pos).get().m_47548_() < 0.2f)  return false;

            // A seed whose m_123342_ value is above 128 is refused; 128 itself passes.
            if (pos.m_123342_() > 128)
            {
                return false;
            }
            // woodVectors are the fixed offsets from pos; tLoc maps each log position to its axis;
            // leafLoc collects the log positions that later get leaves around them.
            ArrayList<Vec3i> woodVectors = new ArrayList<>();
            HashSet<BlockPos> leafLoc = new HashSet<>();
            // A later put for the same position replaces the earlier axis. The branch loops run
            // after the trunk and fixed offsets, so a branch's axis wins wherever they overlap.
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            // Store trunk positions
            int baseHeight = rand.m_188503_(5) + 3;
            // Read only by the southeast branch, where span - 2 gives the same leaf threshold of 2
            // that the other branches write directly.
            int span = 4;

            // Two-by-two trunk spanning x and z offsets 0 and 1. Each of its four columns gets
            // baseHeight + 1 upright logs, since ty runs from 0 to baseHeight inclusive.
            for (int tz = 0; tz < 2; tz++) {
                for (int tx = 0; tx < 2; tx++) {
                    // With baseHeight 5, for example, each column gets logs at y offsets 0 through
                    // 5, 24 trunk logs in all.
                    for (int ty = 0; ty <= baseHeight; ty++)
                    {
                        tLoc.put(pos.m_7918_(tx, ty, tz), Direction.Axis.Y);
                    }
                }
            }
            // Add vectors of all logs around trunk, forming inner stellate pattern of each branch.
            woodVectors.add(new Vec3i(1, baseHeight, 2));
            // The first eight offsets sit at the trunk's top level, two just past each face of the
            // footprint: z = 2, z = -1, x = 2 and x = -1.
            woodVectors.add(new Vec3i(0, baseHeight, 2));

            woodVectors.add(new Vec3i(1, baseHeight, -1));
            woodVectors.add(new Vec3i(0, baseHeight, -1));

            woodVectors.add(new Vec3i(2, baseHeight, 0));
            woodVectors.add(new Vec3i(2, baseHeight, 1));

            woodVectors.add(new Vec3i(-1, baseHeight, 1));
            woodVectors.add(new Vec3i(-1, baseHeight, 0));

            // These two are one block above the trunk top, at opposite corners (0, 0) and (1, 1)
            // of the footprint. Each following pair makes a two-block upright post at baseHeight +
            // 2 and + 3, one beside each face.
            woodVectors.add(new Vec3i(0, baseHeight + 1, 0));
            woodVectors.add(new Vec3i(1, baseHeight + 1, 1));

            woodVectors.add(new Vec3i(0, baseHeight + 2, 2));
            woodVectors.add(new Vec3i(0, baseHeight + 3, 2));

            woodVectors.add(new Vec3i(2, baseHeight + 2, 1));
            woodVectors.add(new Vec3i(2, baseHeight + 3, 1));

            woodVectors.add(new Vec3i(1, baseHeight + 2, -1));
            woodVectors.add(new Vec3i(1, baseHeight + 3, -1));

            woodVectors.add(new Vec3i(-1, baseHeight + 2, 0));
            woodVectors.add(new Vec3i(-1, baseHeight + 3, 0));

            // All fixed offsets are stored as upright logs. Their positions are added here but
            // never get leaves, because only branch steps go into leafLoc.
            for (Vec3i vec : woodVectors) {
                tLoc.put(pos.m_121955_(vec), Direction.Axis.Y);
            }

            // Get a random tree pattern for current tree.
            TreePattern pattern = TreePattern.getRandomTreePattern();

            // Both patterns are copied into lists so every branch loop can index them by step. The
            // straight branches all share sp and the diagonal ones all share dp, so all branches
            // of a kind bend the same way.
            ArrayList<Integer> sp = new ArrayList<>();
            for (int i : pattern.getStraightPattern()) {
                sp.add(i);
            }
            ArrayList<Integer> dp = new ArrayList<>();
            for (int i : pattern.getDiagonalPattern()) {
                dp.add(i);
            }

            // East branch
            BlockPos lseo = pos.m_7918_(3, baseHeight + 1,0);
            // The east branch starts at (3, baseHeight + 1, 0), one block beyond the x = 2
            // offsets, and steps along +x. lsey is the running height, carried from step to step,
            // and lsex is both the x step and the index into sp.
            int lsey = 0;
            for(int lsex = 0; lsex < sp.size(); lsex++) {
                // Use pattern to slope leftSlashEast branch
                int i = sp.get(lsex);

                // Each pattern value decides one step. 99 puts two upright logs at heights y and y
                // + 1 and then raises y by 2. -99 puts two upright logs at y and y - 1 and lowers
                // y by 2. Any other value puts one log lying along x at y and then adds the value
                // to y. For example, sp = 0, 1, 99 gives logs at (0,0) and (1,0), then upright
                // ones at (2,1) and (2,2).
                if (i == 99){
                    BlockPos pos1 = lseo.m_7918_(lsex, lsey, 0);
                    tLoc.put(pos1, Direction.Axis.Y);
                    // Leaves are only added from step 3 onward. The first three steps nearest the
                    // trunk stay bare in every branch.
                    if (lsex > 2) {
                        leafLoc.add(pos1);
                    }
                    lsey++;
                    BlockPos pos2 = lseo.m_7918_(lsex, lsey, 0);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (lsex > 2) {
                        leafLoc.add(pos2);
                    }
                    lsey++;
                } else if (i == -99){
                    BlockPos pos1 = lseo.m_7918_(lsex, lsey, 0);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (lsex > 2) {
                        leafLoc.add(pos1);
                    }
                    lsey--;
                    BlockPos pos2 = lseo.m_7918_(lsex, lsey, 0);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (lsex > 2) {
                        leafLoc.add(pos2);
                    }
                    lsey--;
                } else {
                    // A flat step lies along the branch's own direction, X here and in the other
                    // east and west branches.
                    BlockPos np = lseo.m_7918_(lsex, lsey, 0);
                    tLoc.put(np, Direction.Axis.X);
                    if (lsex > 2) {
                        leafLoc.add(np);
                    }
                    // The value is added after the block is placed, so it only affects the height
                    // of the next step.
                    lsey+=i;
                }
            }

            // West branch
            BlockPos lswo = pos.m_7918_(-2, baseHeight + 1,1);
            // The west branch starts at (-2, baseHeight + 1, 1), on the far side of the trunk from
            // the east branch, and runs toward -x with the same step rules.
            int lswy = 0;
            for(int lswx = 0; lswx < sp.size(); lswx++) {
                // Use pattern to slope leftSlashWest branch
                int i = sp.get(lswx);

                if (i == 99){
                    BlockPos pos1 = lswo.m_7918_(-lswx, lswy, 0);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (lswx > 2) {
                        leafLoc.add(pos1);
                    }
                    lswy++;
                    BlockPos pos2 = lswo.m_7918_(-lswx, lswy, 0);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (lswx > 2) {
                        leafLoc.add(pos2);
                    }
                    lswy++;
                } else if (i == -99){
                    BlockPos pos1 = lswo.m_7918_(-lswx, lswy, 0);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (lswx > 2) {
                        leafLoc.add(pos1);
                    }
                    lswy--;
                    BlockPos pos2 = lswo.m_7918_(-lswx, lswy, 0);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (lswx > 2) {
                        leafLoc.add(pos2);
                    }
                    lswy--;
                } else {
                    // The x offset is negated, so step k lands k blocks further toward -x than the
                    // origin.
                    BlockPos np = lswo.m_7918_(-lswx, lswy, 0);
                    tLoc.put(np, Direction.Axis.X);
                    if (lswx > 2) {
                        leafLoc.add(np);
                    }
                    lswy+=i;
                }
            }

            // North branch
            BlockPos lsno = pos.m_7918_(0, baseHeight + 1,-2);
            // The north branch starts at (0, baseHeight + 1, -2) and steps toward -z. Its flat
            // steps lie along Z.
            int lsny = 0;
            for(int lsnz = 0; lsnz < sp.size(); lsnz++) {
                // Use pattern to slope leftSlashNorth branch
                int i = sp.get(lsnz);

                if (i == 99){
                    BlockPos pos1 = lsno.m_7918_(0, lsny, -lsnz);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (lsnz > 2) {
                        leafLoc.add(pos1);
                    }
                    lsny++;
                    BlockPos pos2 = lsno.m_7918_(0, lsny, -lsnz);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (lsnz > 2) {
                        leafLoc.add(pos2);
                    }
                    lsny++;
                } else if (i == -99){
                    BlockPos pos1 = lsno.m_7918_(0, lsny, -lsnz);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (lsnz > 2) {
                        leafLoc.add(pos1);
                    }
                    lsny--;
                    BlockPos pos2 = lsno.m_7918_(0, lsny, -lsnz);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (lsnz > 2) {
                        leafLoc.add(pos2);
                    }
                    lsny--;
                } else {
                    BlockPos np = lsno.m_7918_(0, lsny, -lsnz);
                    // North and south flat steps use Axis.Z because these branches run along z.
                    tLoc.put(np, Direction.Axis.Z);
                    if (lsnz > 2) {
                        leafLoc.add(np);
                    }
                    lsny+=i;
                }
            }

            // South branch
            BlockPos lsso = pos.m_7918_(1, baseHeight + 1,3);
            // The south branch starts at (1, baseHeight + 1, 3) and steps toward +z.
            int lssy = 0;
            for(int lssz = 0; lssz < sp.size(); lssz++) {
                // Use pattern to slope leftSlashSouth branch
                int i = sp.get(lssz);

                if (i == 99){
                    BlockPos pos1 = lsso.m_7918_(0, lssy, lssz);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (lssz > 2) {
                        leafLoc.add(pos1);
                    }
                    lssy++;
                    BlockPos pos2 = lsso.m_7918_(0, lssy, lssz);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (lssz > 2) {
                        leafLoc.add(pos2);
                    }
                    lssy++;
                } else if (i == -99){
                    BlockPos pos1 = lsso.m_7918_(0, lssy, lssz);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (lssz > 2) {
                        leafLoc.add(pos1);
                    }
                    lssy--;
                    BlockPos pos2 = lsso.m_7918_(0, lssy, lssz);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (lssz > 2) {
                        leafLoc.add(pos2);
                    }
                    lssy--;
                } else {
                    BlockPos np = lsso.m_7918_(0, lssy, lssz);
                    tLoc.put(np, Direction.Axis.Z);
                    if (lssz > 2) {
                        leafLoc.add(np);
                    }
                    lssy+=i;
                }
            }

            // Southeast branch
            BlockPos ldseo = pos.m_7918_(3, baseHeight + 1,2);
            // The southeast branch starts at (3, baseHeight + 1, 2) and walks diagonally, moving
            // one in x and one in z per pattern value of dp.
            int ldsey = 0;
            // The inner loop runs dp.size() times per outer pass, but the check below lets only
            // the matching index through. Step k therefore lands at (k, y, k) from the origin, and
            // dp.size() steps are placed in total.
            for(int ldsez = 0; ldsez < dp.size(); ldsez++) {
                for (int ldsex = 0; ldsex < dp.size(); ldsex++) {
                    if (ldsez != ldsex) { continue; }
                    // Use pattern to slope diagonal branch
                    int i = dp.get(ldsez);

                    if (i == 99) {
                        BlockPos pos1 = ldseo.m_7918_(ldsex, ldsey, ldsez);
                        tLoc.put(pos1, Direction.Axis.Y);
                        // span - 2 is 2, so this branch marks leaves from step 3 on, as the
                        // other branches do.
                        if (ldsez > span - 2) {
                            leafLoc.add(pos1);
                        }
                        ldsey++;
                        BlockPos pos2 = ldseo.m_7918_(ldsex, ldsey, ldsez);
                        tLoc.put(pos2, Direction.Axis.Y);
                        if (ldsez > span - 2) {
                            leafLoc.add(pos2);
                        }
                        ldsey++;
                    } else if (i == -99) {
                        BlockPos pos1 = ldseo.m_7918_(ldsex, ldsey, ldsez);
                        tLoc.put(pos1, Direction.Axis.Y);
                        if (ldsez > span - 2) {
                            leafLoc.add(pos1);
                        }
                        ldsey--;
                        BlockPos pos2 = ldseo.m_7918_(ldsex, ldsey, ldsez);
                        tLoc.put(pos2, Direction.Axis.Y);
                        if (ldsez > span - 2) {
                            leafLoc.add(pos2);
                        }
                        ldsey--;
                    } else {
                        BlockPos np = ldseo.m_7918_(ldsex, ldsey, ldsez);
                        // Flat diagonal steps are stored lying along Z, as in all four diagonal
                        // branches, even though they also move along x.
                        tLoc.put(np, Direction.Axis.Z);
                        if (ldsez > span - 2) {
                            leafLoc.add(np);
                        }
                        ldsey+=i;
                    }
                }
            }

            // Southwest branch
            BlockPos ldswo = pos.m_7918_(-1, baseHeight + 1,3);
            // The southwest branch starts at (-1, baseHeight + 1, 3); step k lands at (-k, y, k)
            // from there.
            int ldswy = 0;
            for(int ldswz = 0; ldswz < dp.size(); ldswz++) {
                for (int ldswx = 0; ldswx < dp.size(); ldswx++) {
                    if (ldswz != ldswx) { continue; }
                    // Use pattern to slope diagonal branch
                    int i = dp.get(ldswz);

                    if (i == 99) {
                        BlockPos pos1 = ldswo.m_7918_(-ldswx, ldswy, ldswz);
                        tLoc.put(pos1, Direction.Axis.Y);
                        // The same leaf threshold as the southeast branch, written as 2 directly.
                        if (ldswz > 2) {
                            leafLoc.add(pos1);
                        }
                        ldswy++;
                        BlockPos pos2 = ldswo.m_7918_(-ldswx, ldswy, ldswz);
                        tLoc.put(pos2, Direction.Axis.Y);
                        if (ldswz > 2) {
                            leafLoc.add(pos2);
                        }
                        ldswy++;
                    } else if (i == -99) {
                        BlockPos pos1 = ldswo.m_7918_(-ldswx, ldswy, ldswz);
                        tLoc.put(pos1, Direction.Axis.Y);
                        if (ldswz > 2) {
                            leafLoc.add(pos1);
                        }
                        ldswy--;
                        BlockPos pos2 = ldswo.m_7918_(-ldswx, ldswy, ldswz);
                        tLoc.put(pos2, Direction.Axis.Y);
                        if (ldswz > 2) {
                            leafLoc.add(pos2);
                        }
                        ldswy--;
                    } else {
                        BlockPos np = ldswo.m_7918_(-ldswx, ldswy, ldswz);
                        tLoc.put(np, Direction.Axis.Z);
                        if (ldswz > 2) {
                            leafLoc.add(np);
                        }
                        ldswy+=i;
                    }
                }
            }

            // Northeast branch
            BlockPos ldneo = pos.m_7918_(2, baseHeight + 1,-2);
            // The northeast branch starts at (2, baseHeight + 1, -2); step k lands at (k, y, -k).
            int ldney = 0;
            for(int ldnez = 0; ldnez < dp.size(); ldnez++) {
                for (int ldnex = 0; ldnex < dp.size(); ldnex++) {
                    if (ldnez != ldnex) { continue; }
                    // Use pattern to slope diagonal branch
                    int i = dp.get(ldnez);

                    if (i == 99) {
                        BlockPos pos1 = ldneo.m_7918_(ldnex, ldney, -ldnez);
                        tLoc.put(pos1, Direction.Axis.Y);
                        if (ldnez > 2) {
                            leafLoc.add(pos1);
                        }
                        ldney++;
                        BlockPos pos2 = ldneo.m_7918_(ldnex, ldney, -ldnez);
                        tLoc.put(pos2, Direction.Axis.Y);
                        if (ldnez > 2) {
                            leafLoc.add(pos2);
                        }
                        ldney++;
                    } else if (i == -99) {
                        BlockPos pos1 = ldneo.m_7918_(ldnex, ldney, -ldnez);
                        tLoc.put(pos1, Direction.Axis.Y);
                        if (ldnez > 2) {
                            leafLoc.add(pos1);
                        }
                        ldney--;
                        BlockPos pos2 = ldneo.m_7918_(ldnex, ldney, -ldnez);
                        tLoc.put(pos2, Direction.Axis.Y);
                        if (ldnez > 2) {
                            leafLoc.add(pos2);
                        }
                        ldney--;
                    } else {
                        BlockPos np = ldneo.m_7918_(ldnex, ldney, -ldnez);
                        tLoc.put(np, Direction.Axis.Z);
                        if (ldnez > 2) {
                            leafLoc.add(np);
                        }
                        ldney+=i;
                    }
                }
            }

            // Northwest branch
            BlockPos ldnwo = pos.m_7918_(-2, baseHeight + 1,-1);
            // The northwest branch starts at (-2, baseHeight + 1, -1); step k lands at (-k, y,
            // -k).
            int ldnwy = 0;
            for(int ldnwz = 0; ldnwz < dp.size(); ldnwz++) {
                for (int ldnwx = 0; ldnwx < dp.size(); ldnwx++) {
                    if (ldnwz != ldnwx) { continue; }
                    // Use pattern to slope diagonal branch
                    int i = dp.get(ldnwz);

                    if (i == 99) {
                        BlockPos pos1 = ldnwo.m_7918_(-ldnwx, ldnwy, -ldnwz);
                        tLoc.put(pos1, Direction.Axis.Y);
                        if (ldnwz > 2) {
                            leafLoc.add(pos1);
                        }
                        ldnwy++;
                        BlockPos pos2 = ldnwo.m_7918_(-ldnwx, ldnwy, -ldnwz);
                        tLoc.put(pos2, Direction.Axis.Y);
                        if (ldnwz > 2) {
                            leafLoc.add(pos2);
                        }
                        ldnwy++;
                    } else if (i == -99) {
                        BlockPos pos1 = ldnwo.m_7918_(-ldnwx, ldnwy, -ldnwz);
                        tLoc.put(pos1, Direction.Axis.Y);
                        if (ldnwz > 2) {
                            leafLoc.add(pos1);
                        }
                        ldnwy--;
                        BlockPos pos2 = ldnwo.m_7918_(-ldnwx, ldnwy, -ldnwz);
                        tLoc.put(pos2, Direction.Axis.Y);
                        if (ldnwz > 2) {
                            leafLoc.add(pos2);
                        }
                        ldnwy--;
                    } else {
                        BlockPos np = ldnwo.m_7918_(-ldnwx, ldnwy, -ldnwz);
                        tLoc.put(np, Direction.Axis.Z);
                        if (ldnwz > 2) {
                            leafLoc.add(np);
                        }
                        ldnwy+=i;
                    }
                }
            }

            // Upper east branch
            int hsez = 0;
            int hsey = 0;
            // The upper branches start three blocks higher than the lower ones, at baseHeight + 4,
            // and reuse sp. The upper east branch starts at (3, baseHeight + 4, 2), so it sits
            // beside the lower east branch, which starts at z = 0, rather than above it.
            BlockPos hseo = pos.m_7918_(3, baseHeight + 4,2);
            for(int hsex = 0; hsex < sp.size(); hsex++) {
                // Use pattern to slope branch
                int i = sp.get(hsex);
                if (i == 99){
                    BlockPos pos1 = hseo.m_7918_(hsex, hsey, hsez);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (hsex > 2) {
                        leafLoc.add(pos1);
                    }
                    hsey++;
                    BlockPos pos2 = hseo.m_7918_(hsex, hsey, hsez);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (hsex > 2) {
                        leafLoc.add(pos2);
                    }
                    hsey++;
                } else if (i == -99) {
                    BlockPos pos1 = hseo.m_7918_(hsex, hsey, hsez);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (hsex > 2) {
                        leafLoc.add(pos1);
                    }
                    hsey--;
                    BlockPos pos2 = hseo.m_7918_(hsex, hsey, hsez);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (hsex > 2) {
                        leafLoc.add(pos2);
                    }
                    hsey--;
                } else {
                    BlockPos np = hseo.m_7918_(hsex, hsey, hsez);
                    tLoc.put(np, Direction.Axis.X);
                    if (hsex > 2) {
                        leafLoc.add(np);
                    }
                    hsey+=i;
                }
            }

            // Upper west branch
            int hswz = 0;
            // hswz stays 0, so the negated z offset has no effect and the branch stays on the line
            // z = -1.
            int hswy = 0;
            // The upper west branch starts at (-2, baseHeight + 4, -1) and runs toward -x.
            BlockPos hswo = pos.m_7918_(-2, baseHeight + 4,-1);
            for(int hswx = 0; hswx < sp.size(); hswx++) {
                // Use pattern to slope branch
                int i = sp.get(hswx);
                if (i == 99){
                    BlockPos pos1 = hswo.m_7918_(-hswx, hswy, -hswz);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (hswx > 2) {
                        leafLoc.add(pos1);
                    }
                    hswy++;
                    BlockPos pos2 = hswo.m_7918_(-hswx, hswy, -hswz);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (hswx > 2) {
                        leafLoc.add(pos2);
                    }
                    hswy++;
                } else if (i == -99) {
                    BlockPos pos1 = hswo.m_7918_(-hswx, hswy, -hswz);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (hswx > 2) {
                        leafLoc.add(pos1);
                    }
                    hswy--;
                    BlockPos pos2 = hswo.m_7918_(-hswx, hswy, -hswz);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (hswx > 2) {
                        leafLoc.add(pos2);
                    }
                    hswy--;
                } else {
                    BlockPos np = hswo.m_7918_(-hswx, hswy, -hswz);
                    tLoc.put(np, Direction.Axis.X);
                    if (hswx > 2) {
                        leafLoc.add(np);
                    }
                    hswy+=i;
                }
            }

            // Upper north branch
            int hsnx = 0;
            // hsnx is the only side offset any branch changes, and only in the 99 case below.
            int hsny = 0;
            // The upper north branch starts at (2, baseHeight + 4, -2) and runs toward -z.
            BlockPos hsno = pos.m_7918_(2, baseHeight + 4,-2);
            for(int hsnz = 0; hsnz < sp.size(); hsnz++) {
                // Use pattern to slope branch
                int i = sp.get(hsnz);
                if (i == 99){
                    BlockPos pos1 = hsno.m_7918_(hsnx, hsny, -hsnz);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (hsnz > 2) {
                        leafLoc.add(pos1);
                    }
                    // Only when step 1 is a 99 step does the branch shift one block toward +x
                    // after each of its two upright logs. Every later step then sits two columns
                    // further east. For example, with hsnz = 1 and value 99, the logs land at x
                    // offsets 0 and 1, and step 2 starts at x offset 2.
                    if (hsnz == 1) {
                        hsnx++;
                    }
                    hsny++;
                    BlockPos pos2 = hsno.m_7918_(hsnx, hsny, -hsnz);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (hsnz > 2) {
                        leafLoc.add(pos2);
                    }
                    // The second shift happens after the second upright log. That is why the total
                    // shift is two, not one.
                    if (hsnz == 1) {
                        hsnx++;
                    }
                    hsny++;
                } else if (i == -99) {
                    BlockPos pos1 = hsno.m_7918_(hsnx, hsny, -hsnz);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (hsnz > 2) {
                        leafLoc.add(pos1);
                    }
                    hsny--;
                    BlockPos pos2 = hsno.m_7918_(hsnx, hsny, -hsnz);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (hsnz > 2) {
                        leafLoc.add(pos2);
                    }
                    hsny--;
                } else {
                    // In a flat step the current hsnx is used, so any shift from step 1 carries
                    // into all later steps.
                    BlockPos np = hsno.m_7918_(hsnx, hsny, -hsnz);
                    tLoc.put(np, Direction.Axis.Z);
                    if (hsnz > 2) {
                        leafLoc.add(np);
                    }
                    hsny+=i;
                }
            }

            // Upper south branch
            int hssx = 0;
            // hssx stays 0 throughout, so the upper south branch keeps the x offset of its origin.
            int hssy = 0;
            // The upper south branch starts at (-1, baseHeight + 4, 3) and steps toward +z.
            BlockPos hsso = pos.m_7918_(-1, baseHeight + 4,3);
            for(int hssz = 0; hssz < sp.size(); hssz++) {
                // Use pattern to slope branch
                int i = sp.get(hssz);
                if (i == 99){
                    BlockPos pos1 = hsso.m_7918_(-hssx, hssy, hssz);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (hssz > 2) {
                        leafLoc.add(pos1);
                    }
                    hssy++;
                    BlockPos pos2 = hsso.m_7918_(-hssx, hssy, hssz);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (hssz > 2) {
                        leafLoc.add(pos2);
                    }
                    hssy++;
                } else if (i == -99) {
                    BlockPos pos1 = hsso.m_7918_(-hssx, hssy, hssz);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (hssz > 2) {
                        leafLoc.add(pos1);
                    }
                    hssy--;
                    BlockPos pos2 = hsso.m_7918_(-hssx, hssy, hssz);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (hssz > 2) {
                        leafLoc.add(pos2);
                    }
                    hssy--;
                } else {
                    BlockPos np = hsso.m_7918_(-hssx, hssy, hssz);
                    tLoc.put(np, Direction.Axis.Z);
                    if (hssz > 2) {
                        leafLoc.add(np);
                    }
                    hssy+=i;
                }
            }
            // Logs are placed before leaves. A leaf pass run first could fill positions the logs
            // need, and those positions would then no longer match the three Blocks constants the
            // log pass accepts.
            setBlockAndNotifyAdequately(level, tLoc);
            // leafLoc holds only branch steps past index 2, so the trunk, the fixed offsets and
            // the first three steps of every branch get no leaves of their own. Leaves from nearby
            // steps can still reach them.
            setBlockAndNotifyAdequately(level, leafLoc, rand);
            return true;
        } catch (Exception e) {
            // Any exception, including a failed get() in the early checks, is printed and reported
            // as false. Blocks already placed by a failing call to either placement method are not
            // removed.
            e.printStackTrace();
            return false;
        }
    }
}
