/*
 * Builds one large multi-trunk tree at a base position when m_213817_ is called, by first planning
 * every block and then placing the plan. Planning fills two structures. One is a map from block
 * position to log axis. The other is a set of leaf anchors, covering a 3 by 3 block of roots below
 * the base, eight side trunks of distinct sorted heights around a taller centre trunk, and
 * branches leaving the side trunk tops. A random boolean picks either pattern-shaped straight and
 * diagonal branches from a TreePattern or twelve random-walk branches. The two private
 * setBlockAndNotifyAdequately overloads then consume the plan, logs first and leaves second, each
 * checking the current state at a target before handing over a new one.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction.Axis;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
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
 * Apart from the two block states fixed at construction, no field is written, so each call to
 * m_213817_ builds its plan from scratch in local collections.
 */
public class WorldGenSilkyTree extends AbstractTreeGrower {
    /**
     * Log state used for every root, trunk and branch block; the log pass derives one variant per
     * axis from it through m_61124_ with RotatedPillarBlock.f_55923_, so it must carry that
     * property.
     */
    final BlockState LOG;
    /**
     * Leaf state handed over as is, with no per-position change, at every leaf target that passes
     * the leaf pass check.
     */
    final BlockState LEAF;

    /**
     * Stores the two states as given; both passes only read them afterwards and nothing reassigns
     * them.
     */
    public WorldGenSilkyTree(@NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
    }

    /**
     * Returns null for every random source and flag; in this class the tree shape is produced only
     * by the code in m_213817_.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource rand, boolean flag) {
        return null;
    }

    /**
     * Log pass: walks every planned position with its axis and hands a LOG variant rotated to that
     * axis to m_46597_. It does so only where the state read through m_8055_ belongs to one of
     * three specific blocks, so a position holding anything else keeps it and that log is skipped.
     * Map iteration order does not matter because each position appears once.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Map<BlockPos, Axis> logBlockPoss) {
        // When m_5776_ on the level is true, this pass returns before reading or placing anything.
        if (level.m_5776_()) return;
        for (Entry<BlockPos, Axis> entry : logBlockPoss.entrySet()) {
            BlockState state = level.m_8055_(entry.getKey());
            // The block of the current state is compared by identity with three Blocks constants;
            // any other block at the position leaves it unchanged.
            if (state.m_60734_() == Blocks.f_50016_ || state.m_60734_() == Blocks.f_50493_ || state.m_60734_() == Blocks.f_50034_) {
                // The axis stored in the plan picks the rotation; for a position planned more than
                // once it is the axis from the last put into the map.
                switch (entry.getValue()) {
                    case X: level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Axis.X)); break;
                    case Z: level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Axis.Z)); break;
                    case Y: level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Axis.Y)); break;
                }
            }
        }
    }

    /**
     * Leaf pass: expands each anchor in woodPositions into a cluster of offsets and hands LEAF to
     * m_46597_ at each resulting position whose current state passes m_60795_. One template is
     * chosen per call, so every cluster of one tree has the same shape.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions, @Nonnull RandomSource rand) {
        if (level.m_5776_()) return;
        ArrayList<Vec3i> leafVectors = new ArrayList<Vec3i>();
        // A single m_188499_ draw picks the template. The first has 11 offsets spanning one block
        // below to two above the anchor and one block out sideways. The second has 32 offsets
        // spanning one below to three above and up to two blocks out on x and z.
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
            // Neither template contains the zero offset, so an anchor position is only covered
            // when a neighbouring anchor's offset reaches it.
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

        // Targets are gathered in a HashSet first so a position reached from several anchors is
        // checked once; e.g. anchors at x 5 and x 7 on one row both reach x 6, through (1,0,0) and
        // (-1,0,0).
        Set<BlockPos> leafPositions = new HashSet<BlockPos>();
        for (BlockPos woodPos : woodPositions) {
            for (Vec3i vector  : leafVectors) {
                BlockPos np = woodPos.m_121955_(vector);
                leafPositions.add(np);
            }
        }

        // Only targets whose state answers true to m_60795_ receive LEAF; since this pass runs
        // after the log pass, a target is checked after any log there has already been handed
        // over.
        for (BlockPos leafPos : leafPositions) {
            if (level.m_8055_(leafPos).m_60795_()) {
                level.m_46597_(leafPos, LEAF);
            }
        }
    }

    /**
     * Plans and places the whole tree, returning true once both passes have run and false when a
     * guard rejects the site or an exception is thrown. The state parameter is never read; state2
     * in the root loop is a separate lookup.
     */
    @Override
	public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator generator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource rand) {
        // All steps, planning and placing alike, run inside this try, so any exception is printed
        // and becomes a false result instead of reaching the caller.
        try {
	        // Returns false at once when the level's f_46443_ flag is set, before any lookup or
	        // placement.
	        if (level.f_46443_) {
                return false;
            }
                
            // The holder returned by m_204166_ for the base position can reject the site in two
            // ways: when m_198904_ at pos is true, or when m_47548_ is below 0.2.
            if (level.m_204166_(pos).get().m_198904_(pos)) return false;
            if (level.m_204166_(pos).get().m_47548_() < 0.2F) return false;
            // A base whose m_123342_ value is above 128 is rejected; exactly 128 still passes.
            if (pos.m_123342_() > 128) return false;

            // Leaf anchors, around which the leaf pass builds clusters; most are also log
            // positions, since the outer part of every branch is added here too.
            HashSet<BlockPos> leafLoc = new HashSet<BlockPos>();
            // The log plan, keyed by position so a later put replaces the axis of an earlier one;
            // trunks are put before branches, so a branch entry wins any clash with a trunk.
            Map<BlockPos, Axis> tLoc = new HashMap<BlockPos, Axis>();

            // Base height of the centre trunk and the bound for the side trunk draws; e.g. if
            // m_188503_(8) returns 5, height is 13.
            int height = rand.m_188503_(8) + 8;
            // Added to every side trunk draw, so each side trunk top sits 3 above the raw value
            // from m_188503_(height).
            int min = 3;

            //Roots
            for (int rx = 0; rx < 3; rx++) {
                for (int rz = 0; rz < 3; rz++) {
                    // Roots share the trunks' 3 by 3 footprint, x and z 0 to 2 from pos, on the
                    // four layers y -4 to -1 directly below the base.
                    for (int ry = -4; ry < 0; ry++) {
                        BlockPos np = pos.m_7918_(rx, ry, rz);
                        BlockState state2 = level.m_8055_(np);
                        // A root log is planned only where the current state passes m_60795_ or
                        // has the BlockTags.f_144274_ tag; the log pass still skips it unless the
                        // position holds one of its three accepted blocks.
                        if (state2.m_60795_() || state2.m_204336_(BlockTags.f_144274_)) {
                            tLoc.put(np, Axis.Y);
                        }
                        else {
                            // Otherwise, when the material from m_60767_ answers true to m_76332_,
                            // the default state of Blocks.f_50493_ is handed to m_46597_ at once,
                            // during planning and not in the log pass.
                            if (state2.m_60767_().m_76332_()) {
                                level.m_46597_(np, Blocks.f_50493_.m_49966_());
                            }
                        }
                    }
                }
            }
            // Eight distinct heights for the side trunks around the centre
            Set<Integer> numSet = new HashSet<Integer>();
            // Draws repeat until eight distinct values are held, so duplicates are discarded and
            // the loop can only end if the draw can produce at least eight different values.
            while (numSet.size() < 8) {
                numSet.add(rand.m_188503_(height) + min);
            }
            // Sorted ascending, so sh.get(0) is the lowest trunk top and sh.get(7) the highest;
            // e.g. the set {3,4,6,7,9,10,11,12} gives sh.get(0) = 3 and sh.get(7) = 12.
            List<Integer> sh = new ArrayList<Integer>(numSet);
            Collections.sort(sh);

            // Each side trunk runs from y 0 to its sh value inclusive, so a value of 5 gives six
            // logs at y 0 to 5 and its branch starts at y 6. The four lowest values go to the
            // corner columns (0,2), (2,0), (2,2) and (0,0), as x and z offsets from pos.
            BlockPos d6o = pos.m_7918_(0, 0, 2);
            for (int d6y = 0; d6y <= sh.get(0); d6y++) {
                tLoc.put(d6o.m_6630_(d6y), Axis.Y);
            }
            BlockPos d7o = pos.m_7918_(2, 0, 0);
            for (int d7y = 0; d7y <= sh.get(1); d7y++) {
                tLoc.put(d7o.m_6630_(d7y), Axis.Y);
            }
            BlockPos d5o = pos.m_7918_(2, 0, 2);
            for (int d5y = 0; d5y <= sh.get(2); d5y++) {
                tLoc.put(d5o.m_6630_(d5y), Axis.Y);
            }
            BlockPos d4o = pos.m_7918_(0, 0, 0);
            for (int d4y = 0; d4y <= sh.get(3); d4y++) {
                tLoc.put(d4o.m_6630_(d4y), Axis.Y);
            }

            // The edge columns (1,2), (1,0), (2,1) and (0,1) take sh.get(4) to sh.get(7); as the
            // values are sorted and distinct, every edge trunk is taller than every corner trunk.
            BlockPos d11o = pos.m_7918_(1, 0, 2);
            for (int d11y = 0; d11y <= sh.get(4); d11y++) {
                tLoc.put(d11o.m_6630_(d11y), Axis.Y);
            }
            BlockPos d10o = pos.m_7918_(1, 0, 0);
            for (int d10y = 0; d10y <= sh.get(5); d10y++) {
                tLoc.put(d10o.m_6630_(d10y), Axis.Y);
            }
            BlockPos d9o = pos.m_7918_(2, 0, 1);
            for (int d9y = 0; d9y <= sh.get(6); d9y++) {
                tLoc.put(d9o.m_6630_(d9y), Axis.Y);
            }
            BlockPos d8o = pos.m_7918_(0, 0, 1);
            for (int d8y = 0; d8y <= sh.get(7); d8y++) {
                tLoc.put(d8o.m_6630_(d8y), Axis.Y);
            }

            // The centre column at offset (1,1) runs from y 0 to height + 6 inclusive, height + 7
            // logs; with height 13 that is 20 logs at y 0 to 19.
            BlockPos co = pos.m_7918_(1, 0, 1);
            for (int cy = 0; cy <= height + 6; cy++) {
                tLoc.put(co.m_6630_(cy), Axis.Y);
            }

            // The top log of the centre trunk is made a leaf anchor, so its cluster surrounds the
            // top of the column.
            leafLoc.add(pos.m_7918_(1, height + 6, 1));

            // One boolean picks the branch style for the whole tree. True gives eight branches
            // following one TreePattern, straight from the edge trunks and diagonal from the
            // corner trunks. False gives twelve random-walk branches.
            boolean isTidy = rand.m_188499_();
            if (isTidy) {
                // Both step sequences come from one pattern, so all four straight branches share
                // one height profile and all four diagonal branches share another.
                TreePattern pattern = TreePattern.getRandomTreePattern();
                ArrayList<Integer> sp = new ArrayList<Integer>();
                // The pattern arrays are copied into lists, whose size and entries drive the
                // branch loops below.
                for (int step : pattern.getStraightPattern()) {
                    sp.add(step);
                }
                ArrayList<Integer> dp = new ArrayList<Integer>();
                for (int step : pattern.getDiagonalPattern()) {
                    dp.add(step);
                }

                // A step of -99 or 99 places two vertical logs going down or up
                int iel = WorldGenSilkyOakTree.getRandomInt(sp.size()-1);
                // Each branch starts one block outward from the top of its trunk and one block
                // above it; this one starts at x 3 beside the trunk at (2,1) and runs towards +x.
                // Only steps whose index is greater than the cut-off iel from getRandomInt also
                // become leaf anchors, so leaves gather on the outer part.
                BlockPos ieo = pos.m_7918_(3, sh.get(6)+1, 1);
                int iey = 0;
                // A step of -99 or 99 writes two vertical logs in the current column; any other
                // step writes one X-axis log and then adds its value to y. E.g. steps [0, 1, 99,
                // 0] give logs at x offsets 0 (y 0), 1 (y 0), 2 (y 1 and 2, vertical) and 3 (y 3).
                for (int iex = 0; iex < sp.size(); iex++) {
                    int step = sp.get(iex);
                    // Descending pair: logs at the current y and one below, then y ends two below
                    // where it began, so the next column continues one lower than the second log.
                    if (step == -99) {
                        BlockPos p1 = ieo.m_7918_(iex, iey, 0);
                        tLoc.put(p1, Axis.Y);
                        if (iex > iel) {
                            leafLoc.add(p1);
                        }
                        iey--;
                        BlockPos p2 = ieo.m_7918_(iex, iey, 0);
                        tLoc.put(p2, Axis.Y);
                        if (iex > iel) {
                            leafLoc.add(p2);
                        }
                        iey--;
                    }
                    else if (step == 99) {
                        BlockPos p1 = ieo.m_7918_(iex, iey, 0);
                        tLoc.put(p1, Axis.Y);
                        if (iex > iel) {
                            leafLoc.add(p1);
                        }
                        iey++;
                        BlockPos p2 = ieo.m_7918_(iex, iey, 0);
                        tLoc.put(p2, Axis.Y);
                        if (iex > iel) {
                            leafLoc.add(p2);
                        }
                        iey++;
                    }
                    else {
                        BlockPos np = ieo.m_7918_(iex, iey, 0);
                        tLoc.put(np, Axis.X);
                        if (iex > iel) {
                            leafLoc.add(np);
                        }
                        // The step is added after the log is planned, so it moves the height of
                        // the next column and never the current one.
                        iey = iey + step;
                    }
                }

                // Mirror of the +x branch: starts at x -1 beside the trunk at (0,1) and negates
                // the step index on x to run towards -x, with its own cut-off.
                int iwl = WorldGenSilkyOakTree.getRandomInt(sp.size()-1);
                BlockPos iwo = pos.m_7918_(-1, sh.get(7)+1, 1);
                int iwy = 0;
                for (int iwe = 0; iwe < sp.size(); iwe++) {
                    int step = sp.get(iwe);
                    if (step == -99) {
                        BlockPos p1 = iwo.m_7918_(-iwe, iwy, 0);
                        tLoc.put(p1, Axis.Y);
                        if (iwe > iwl) {
                            leafLoc.add(p1);
                        }
                        iwy--;
                        BlockPos p2 = iwo.m_7918_(-iwe, iwy, 0);
                        tLoc.put(p2, Axis.Y);
                        if (iwe > iwl) {
                            leafLoc.add(p2);
                        }
                        iwy--;
                    }
                    else if (step == 99) {
                        BlockPos p1 = iwo.m_7918_(-iwe, iwy, 0);
                        tLoc.put(p1, Axis.Y);
                        if (iwe > iwl) {
                            leafLoc.add(p1);
                        }
                        iwy++;
                        BlockPos p2 = iwo.m_7918_(-iwe, iwy, 0);
                        tLoc.put(p2, Axis.Y);
                        if (iwe > iwl) {
                            leafLoc.add(p2);
                        }
                        iwy++;
                    }
                    else {
                        BlockPos np = iwo.m_7918_(-iwe, iwy, 0);
                        tLoc.put(np, Axis.X);
                        if (iwe > iwl) {
                            leafLoc.add(np);
                        }
                        iwy = iwy + step;
                    }
                }

                // Straight branch off the trunk at (1,0), running towards -z; its horizontal logs
                // use the Z axis because the branch runs along z.
                int inl = WorldGenSilkyOakTree.getRandomInt(sp.size()-1);
                BlockPos ino = pos.m_7918_(1, sh.get(5)+1, -1);
                int iny = 0;
                for (int inz = 0; inz < sp.size(); inz++) {
                    int step = sp.get(inz);
                    if (step == -99) {
                        BlockPos p1 = ino.m_7918_(0, iny, -inz);
                        tLoc.put(p1, Axis.Y);
                        if (inz > inl) {
                            leafLoc.add(p1);
                        }
                        iny--;
                        BlockPos p2 = ino.m_7918_(0, iny, -inz);
                        tLoc.put(p2, Axis.Y);
                        if (inz > inl) {
                            leafLoc.add(p2);
                        }
                        iny--;
                    }
                    else if (step == 99) {
                        BlockPos p1 = ino.m_7918_(0, iny, -inz);
                        tLoc.put(p1, Axis.Y);
                        if (inz > inl) {
                            leafLoc.add(p1);
                        }
                        iny++;
                        BlockPos p2 = ino.m_7918_(0, iny, -inz);
                        tLoc.put(p2, Axis.Y);
                        if (inz > inl) {
                            leafLoc.add(p2);
                        }
                        iny++;
                    }
                    else {
                        BlockPos np = ino.m_7918_(0, iny, -inz);
                        tLoc.put(np, Axis.Z);
                        if (inz > inl) {
                            leafLoc.add(np);
                        }
                        iny = iny + step;
                    }
                }

                // Straight branch off the trunk at (1,2), running towards +z with the same step
                // rules and Z-axis logs.
                int isl = WorldGenSilkyOakTree.getRandomInt(sp.size()-1);
                BlockPos iso = pos.m_7918_(1, sh.get(4)+1, 3);
                int isy = 0;
                for (int isz = 0; isz < sp.size(); isz++) {
                    int step = sp.get(isz);
                    if (step == -99) {
                        BlockPos p1 = iso.m_7918_(0, isy, isz);
                        tLoc.put(p1, Axis.Y);
                        if (isz > isl) {
                            leafLoc.add(p1);
                        }
                        isy--;
                        BlockPos p2 = iso.m_7918_(0, isy, isz);
                        tLoc.put(p2, Axis.Y);
                        if (isz > isl) {
                            leafLoc.add(p2);
                        }
                        isy--;
                    }
                    else if (step == 99) {
                        BlockPos p1 = iso.m_7918_(0, isy, isz);
                        tLoc.put(p1, Axis.Y);
                        if (isz > isl) {
                            leafLoc.add(p1);
                        }
                        isy++;
                        BlockPos p2 = iso.m_7918_(0, isy, isz);
                        tLoc.put(p2, Axis.Y);
                        if (isz > isl) {
                            leafLoc.add(p2);
                        }
                        isy++;
                    }
                    else {
                        BlockPos np = iso.m_7918_(0, isy, isz);
                        tLoc.put(np, Axis.Z);
                        if (isz > isl) {
                            leafLoc.add(np);
                        }
                        isy = isy + step;
                    }
                }

                // First diagonal branch, off the corner trunk at (2,2) and starting at (3,
                // sh.get(2)+1, 3), driven by the diagonal pattern and its own cut-off dsel.
                int dsel = WorldGenSilkyOakTree.getRandomInt(dp.size()-1);
                BlockPos dseo = pos.m_7918_(3, sh.get(2)+1, 3);
                int dsey = 0;
                // The inner loop acts only where its index equals the outer one, so step i lands
                // at offset (i, y, i) and the branch moves one block on both x and z per step;
                // e.g. three steps give columns at (0,0), (1,1) and (2,2) from the start.
                for (int dsez = 0; dsez < dp.size(); dsez++) {
                    for (int dsex = 0; dsex < dp.size(); dsex++) {
                        if (dsez == dsex) {
                            int step = dp.get(dsez);
                            if (step == -99) {
                                BlockPos p1 = dseo.m_7918_(dsex, dsey, dsez);
                                tLoc.put(p1, Axis.Y);
                                if (dsez > dsel) {
                                    leafLoc.add(p1);
                                }
                                dsey--;
                                BlockPos p2 = dseo.m_7918_(dsex, dsey, dsez);
                                tLoc.put(p2, Axis.Y);
                                if (dsez > dsel) {
                                    leafLoc.add(p2);
                                }
                                dsey--;
                            }
                            else if (step == 99) {
                                BlockPos p1 = dseo.m_7918_(dsex, dsey, dsez);
                                tLoc.put(p1, Axis.Y);
                                if (dsez > dsel) {
                                    leafLoc.add(p1);
                                }
                                dsey++;
                                BlockPos p2 = dseo.m_7918_(dsex, dsey, dsez);
                                tLoc.put(p2, Axis.Y);
                                if (dsez > dsel) {
                                    leafLoc.add(p2);
                                }
                                dsey++;
                            }
                            else {
                                BlockPos np = dseo.m_7918_(dsex, dsey, dsez);
                                // Horizontal logs on a diagonal use the Z axis, and the -99 and 99
                                // pairs work as on the straight branches.
                                tLoc.put(np, Axis.Z);
                                if (dsez > dsel) {
                                    leafLoc.add(np);
                                }
                                dsey = dsey + step;
                            }
                        }
                    }
                }

                // Diagonal towards -x and +z off the corner trunk at (0,2), with the x offset
                // negated.
                int dswl = WorldGenSilkyOakTree.getRandomInt(dp.size()-1);
                BlockPos dswo = pos.m_7918_(-1, sh.get(0)+1, 3);
                int dswy = 0;
                for (int dswz = 0; dswz < dp.size(); dswz++) {
                    for (int dswx = 0; dswx < dp.size(); dswx++) {
                        if (dswz == dswx) {
                            int step = dp.get(dswz);
                            if (step == -99) {
                                BlockPos p1 = dswo.m_7918_(-dswx, dswy, dswz);
                                tLoc.put(p1, Axis.Y);
                                if (dswz > dswl) {
                                    leafLoc.add(p1);
                                }
                                dswy--;
                                BlockPos p2 = dswo.m_7918_(-dswx, dswy, dswz);
                                tLoc.put(p2, Axis.Y);
                                if (dswz > dswl) {
                                    leafLoc.add(p2);
                                }
                                dswy--;
                            }
                            else if (step == 99) {
                                BlockPos p1 = dswo.m_7918_(-dswx, dswy, dswz);
                                tLoc.put(p1, Axis.Y);
                                if (dswz > dswl) {
                                    leafLoc.add(p1);
                                }
                                dswy++;
                                BlockPos p2 = dswo.m_7918_(-dswx, dswy, dswz);
                                tLoc.put(p2, Axis.Y);
                                if (dswz > dswl) {
                                    leafLoc.add(p2);
                                }
                                dswy++;
                            }
                            else {
                                BlockPos np = dswo.m_7918_(-dswx, dswy, dswz);
                                tLoc.put(np, Axis.Z);
                                if (dswz > dswl) {
                                    leafLoc.add(np);
                                }
                                dswy = dswy + step;
                            }
                        }
                    }
                }

                // Diagonal towards +x and -z off the corner trunk at (2,0), with the z offset
                // negated.
                int dnel = WorldGenSilkyOakTree.getRandomInt(dp.size()-1);
                BlockPos dneo = pos.m_7918_(3, sh.get(1)+1, -1);
                int dney = 0;
                for (int dnez = 0; dnez < dp.size(); dnez++) {
                    for (int dnex = 0; dnex < dp.size(); dnex++) {
                        if (dnez == dnex) {
                            int step = dp.get(dnez);
                            if (step == -99) {
                                BlockPos p1 = dneo.m_7918_(dnex, dney, -dnez);
                                tLoc.put(p1, Axis.Y);
                                if (dnez > dnel) {
                                    leafLoc.add(p1);
                                }
                                dney--;
                                BlockPos p2 = dneo.m_7918_(dnex, dney, -dnez);
                                tLoc.put(p2, Axis.Y);
                                if (dnez > dnel) {
                                    leafLoc.add(p2);
                                }
                                dney--;
                            }
                            else if (step == 99) {
                                BlockPos p1 = dneo.m_7918_(dnex, dney, -dnez);
                                tLoc.put(p1, Axis.Y);
                                if (dnez > dnel) {
                                    leafLoc.add(p1);
                                }
                                dney++;
                                BlockPos p2 = dneo.m_7918_(dnex, dney, -dnez);
                                tLoc.put(p2, Axis.Y);
                                if (dnez > dnel) {
                                    leafLoc.add(p2);
                                }
                                dney++;
                            }
                            else {
                                BlockPos np = dneo.m_7918_(dnex, dney, -dnez);
                                tLoc.put(np, Axis.Z);
                                if (dnez > dnel) {
                                    leafLoc.add(np);
                                }
                                dney = dney + step;
                            }
                        }
                    }
                }

                // Diagonal towards -x and -z off the corner trunk at (0,0), both offsets negated;
                // it completes the eight pattern branches, one per side trunk.
                int dnwl = WorldGenSilkyOakTree.getRandomInt(dp.size()-1);
                BlockPos dnwo = pos.m_7918_(-1, sh.get(3)+1, -1);
                int dnwy = 0;
                for (int dnwz = 0; dnwz < dp.size(); dnwz++) {
                    for (int dnwx = 0; dnwx < dp.size(); dnwx++) {
                        if (dnwz == dnwx) {
                            int step = dp.get(dnwz);
                            if (step == -99) {
                                BlockPos p1 = dnwo.m_7918_(-dnwx, dnwy, -dnwz);
                                tLoc.put(p1, Axis.Y);
                                if (dnwz > dnwl) {
                                    leafLoc.add(p1);
                                }
                                dnwy--;
                                BlockPos p2 = dnwo.m_7918_(-dnwx, dnwy, -dnwz);
                                tLoc.put(p2, Axis.Y);
                                if (dnwz > dnwl) {
                                    leafLoc.add(p2);
                                }
                                dnwy--;
                            }
                            else if (step == 99) {
                                BlockPos p1 = dnwo.m_7918_(-dnwx, dnwy, -dnwz);
                                tLoc.put(p1, Axis.Y);
                                if (dnwz > dnwl) {
                                    leafLoc.add(p1);
                                }
                                dnwy++;
                                BlockPos p2 = dnwo.m_7918_(-dnwx, dnwy, -dnwz);
                                tLoc.put(p2, Axis.Y);
                                if (dnwz > dnwl) {
                                    leafLoc.add(p2);
                                }
                                dnwy++;
                            }
                            else {
                                BlockPos np = dnwo.m_7918_(-dnwx, dnwy, -dnwz);
                                tLoc.put(np, Axis.Z);
                                if (dnwz > dnwl) {
                                    leafLoc.add(np);
                                }
                                dnwy = dnwy + step;
                            }
                        }
                    }
                }
            }

            else {
                // In the random-walk style, branch length depends on trunk height as height - sh +
                // 3, so lower trunks get longer branches; e.g. height 10 with sh.get(4) = 7 gives
                // 6 logs, while sh.get(0) = 3 would give 10.
                int isS = height - sh.get(4) + 3;
                // As in the pattern style, only step indices above this cut-off also become leaf
                // anchors.
                int isl = WorldGenSilkyOakTree.getRandomInt(isS - 1);
                BlockPos iso = pos.m_7918_(1, sh.get(4)+1, 3);
                int isy = 0;
                int isx = 0;
                // One Z-axis log per step along +z from the trunk at (1,2). After each log, an
                // m_188503_(3) result of 0, 1 or 2 lowers, raises or keeps y. When m_188503_(4)
                // returns 0, a boolean shifts x by one either way, so this branch can wander to
                // both sides.
                for (int isz = 0; isz < isS; isz++) {
                    BlockPos np = iso.m_7918_(isx, isy, isz);
                    tLoc.put(np, Axis.Z);
                    if (isz > isl) {
                        leafLoc.add(np);
                    }
                    switch(rand.m_188503_(3)) {
                        case 0: isy--;
                        break;
                        case 1: isy++;
                        break;
                        case 2:
                        break;
                    }
                    if (rand.m_188503_(4) == 0) {
                        if (rand.m_188499_()) {
                            isx++;
                        }
                        else {
                            isx--;
                        }
                    }
                }

                // First branch of the corner trunk at (2,2): runs along +z from x 2 and only
                // drifts towards +x, one block on each true m_188499_ draw, so it fans away from
                // the centre.
                int vesS = height - sh.get(2) + 3;
                int vesl = WorldGenSilkyOakTree.getRandomInt(vesS - 1);
                BlockPos veso = pos.m_7918_(2, sh.get(2)+1, 3);
                int vesy = 0;
                int vesx = 0;
                for (int vesz = 0; vesz < vesS; vesz++) {
                    BlockPos np = veso.m_7918_(vesx, vesy, vesz);
                    tLoc.put(np, Axis.Z);
                    if (vesz > vesl) {
                        leafLoc.add(np);
                    }
                    switch(rand.m_188503_(3)) {
                        case 0: vesy--;
                        break;
                        case 1: vesy++;
                        break;
                        case 2:
                        break;
                    }
                    if (rand.m_188499_()) {
                        vesx++;
                    }
                }

                // Corner trunk at (0,2), running along +z and drifting only towards -x.
                int vwsS = height - sh.get(0) + 3;
                int vwsl = WorldGenSilkyOakTree.getRandomInt(vwsS - 1);
                BlockPos vwso = pos.m_7918_(0, sh.get(0)+1, 3);
                int vwsy = 0;
                int vwsx = 0;
                for (int vwsz = 0; vwsz < vwsS; vwsz++) {
                    BlockPos np = vwso.m_7918_(vwsx, vwsy, vwsz);
                    tLoc.put(np, Axis.Z);
                    if (vwsz > vwsl) {
                        leafLoc.add(np);
                    }
                    switch(rand.m_188503_(3)) {
                        case 0: vwsy--;
                        break;
                        case 1: vwsy++;
                        break;
                        case 2:
                        break;
                    }
                    if (rand.m_188499_()) {
                        vwsx--;
                    }
                }

                // Edge trunk at (1,0), running along -z and free to drift either way on x like the
                // +z edge branch.
                int inS = height - sh.get(5) + 3;
                int inl = WorldGenSilkyOakTree.getRandomInt(inS - 1);
                BlockPos ino = pos.m_7918_(1, sh.get(5)+1, -1);
                int iny = 0;
                int inx = 0;
                for (int inz = 0; inz < inS; inz++) {
                    BlockPos np = ino.m_7918_(inx, iny, -inz);
                    tLoc.put(np, Axis.Z);
                    if (inz > inl) {
                        leafLoc.add(np);
                    }
                    switch(rand.m_188503_(3)) {
                        case 0: iny--;
                        break;
                        case 1: iny++;
                        break;
                        case 2:
                        break;
                    }
                    if (rand.m_188503_(4) == 0) {
                        if (rand.m_188499_()) {
                            inx++;
                        }
                        else {
                            inx--;
                        }
                    }
                }

                // Corner trunk at (2,0), running along -z and drifting only towards +x.
                int vensS = height - sh.get(1) + 3;
                int venl = WorldGenSilkyOakTree.getRandomInt(vensS - 1);
                BlockPos veno = pos.m_7918_(2, sh.get(1)+1, -1);
                int veny = 0;
                int venx = 0;
                for (int venz = 0; venz < vensS; venz++) {
                    BlockPos np = veno.m_7918_(venx, veny, -venz);
                    tLoc.put(np, Axis.Z);
                    if (venz > venl) {
                        leafLoc.add(np);
                    }
                    switch(rand.m_188503_(3)) {
                        case 0: veny--;
                        break;
                        case 1: veny++;
                        break;
                        case 2:
                        break;
                    }
                    if (rand.m_188499_()) {
                        venx++;
                    }
                }

                // Corner trunk at (0,0), running along -z and drifting only towards -x.
                int vwnsS = height - sh.get(3) + 3;
                int vwnl = WorldGenSilkyOakTree.getRandomInt(vwnsS - 1);
                BlockPos vwno = pos.m_7918_(0, sh.get(3)+1, -1);
                int vwny = 0;
                int vwnx = 0;
                for (int vwnz = 0; vwnz < vwnsS; vwnz++) {
                    BlockPos np = vwno.m_7918_(vwnx, vwny, -vwnz);
                    tLoc.put(np, Axis.Z);
                    if (vwnz > vwnl) {
                        leafLoc.add(np);
                    }
                    switch(rand.m_188503_(3)) {
                        case 0: vwny--;
                        break;
                        case 1: vwny++;
                        break;
                        case 2:
                        break;
                    }
                    if (rand.m_188499_()) {
                        vwnx--;
                    }
                }

                // Edge trunk at (2,1), running along +x with X-axis logs; here the sideways drift
                // is on z, in either direction.
                int iesS = height - sh.get(6) + 3;
                int iel = WorldGenSilkyOakTree.getRandomInt(iesS - 1);
                BlockPos ieo = pos.m_7918_(3, sh.get(6)+1, 1);
                int iey = 0;
                int iez = 0;
                for (int iex = 0; iex < iesS; iex++) {
                    BlockPos np = ieo.m_7918_(iex, iey, iez);
                    // Every log of the x-running branches gets the X axis, even on steps where y
                    // changes.
                    tLoc.put(np, Axis.X);
                    if (iex > iel) {
                        leafLoc.add(np);
                    }
                    switch(rand.m_188503_(3)) {
                        case 0: iey--;
                        break;
                        case 1: iey++;
                        break;
                        case 2:
                        break;
                    }
                    if (rand.m_188503_(4) == 0) {
                        if (rand.m_188499_()) {
                            iez++;
                        }
                        else {
                            iez--;
                        }
                    }
                }

                // Second branch of the corner trunk at (2,2), running along +x from z 2 and
                // drifting only towards +z, so the corner feeds two branches at right angles.
                int vsesS = height - sh.get(2) + 3;
                int vsel = WorldGenSilkyOakTree.getRandomInt(vsesS - 1);
                BlockPos vseo = pos.m_7918_(3, sh.get(2)+1, 2);
                int vsey = 0;
                int vsez = 0;
                for (int vsex = 0; vsex < vsesS; vsex++) {
                    BlockPos np = vseo.m_7918_(vsex, vsey, vsez);
                    tLoc.put(np, Axis.X);
                    if (vsex > vsel) {
                        leafLoc.add(np);
                    }
                    switch(rand.m_188503_(3)) {
                        case 0: vsey--;
                        break;
                        case 1: vsey++;
                        break;
                        case 2:
                        break;
                    }
                    if (rand.m_188499_()) {
                        vsez++;
                    }
                }

                // Corner trunk at (2,0), running along +x and drifting only towards -z.
                int vnesS = height - sh.get(1) + 3;
                int vnel = WorldGenSilkyOakTree.getRandomInt(vnesS - 1);
                BlockPos vneo = pos.m_7918_(3, sh.get(1)+1, 0);
                int vney = 0;
                int vnez = 0;
                for (int vnex = 0; vnex < vnesS; vnex++) {
                    BlockPos np = vneo.m_7918_(vnex, vney, vnez);
                    tLoc.put(np, Axis.X);
                    if (vnex > vnel) {
                        leafLoc.add(np);
                    }
                    switch(rand.m_188503_(3)) {
                        case 0: vney--;
                        break;
                        case 1: vney++;
                        break;
                        case 2:
                        break;
                    }
                    if (rand.m_188499_()) {
                        vnez--;
                    }
                }

                // Edge trunk at (0,1), running along -x and drifting either way on z.
                int iwsS = height - sh.get(7) + 3;
                int iwl = WorldGenSilkyOakTree.getRandomInt(iwsS - 1);
                BlockPos iwo = pos.m_7918_(-1, sh.get(7)+1, 1);
                int iwy = 0;
                int iwz = 0;
                for (int iwx = 0; iwx < iwsS; iwx++) {
                    BlockPos np = iwo.m_7918_(-iwx, iwy, iwz);
                    tLoc.put(np, Axis.X);
                    if (iwx > iwl) {
                        leafLoc.add(np);
                    }
                    switch(rand.m_188503_(3)) {
                        case 0: iwy--;
                        break;
                        case 1: iwy++;
                        break;
                        case 2:
                        break;
                    }
                    if (rand.m_188503_(4) == 0) {
                        if (rand.m_188499_()) {
                            iwz++;
                        }
                        else {
                            iwz--;
                        }
                    }
                }

                // Corner trunk at (0,2), running along -x and drifting only towards +z.
                int vswsS = height - sh.get(0) + 3;
                int vswl = WorldGenSilkyOakTree.getRandomInt(vswsS - 1);
                BlockPos vswo = pos.m_7918_(-1, sh.get(0)+1, 2);
                int vswy = 0;
                int vswz = 0;
                for (int vswx = 0; vswx < vswsS; vswx++) {
                    BlockPos np = vswo.m_7918_(-vswx, vswy, vswz);
                    tLoc.put(np, Axis.X);
                    if (vswx > vswl) {
                        leafLoc.add(np);
                    }
                    switch(rand.m_188503_(3)) {
                        case 0: vswy--;
                        break;
                        case 1: vswy++;
                        break;
                        case 2:
                        break;
                    }
                    if (rand.m_188499_()) {
                        vswz++;
                    }
                }

                // Corner trunk at (0,0), running along -x and drifting only towards -z. Each
                // corner trunk feeds two branches and each edge trunk one, twelve in all.
                int vnwsS = height - sh.get(3) + 3;
                int vnwl = WorldGenSilkyOakTree.getRandomInt(vnwsS - 1);
                BlockPos vnwo = pos.m_7918_(-1, sh.get(3)+1, 0);
                int vnwy = 0;
                int vnwz = 0;
                for (int vnwx = 0; vnwx < vnwsS; vnwx++) {
                    BlockPos np = vnwo.m_7918_(-vnwx, vnwy, vnwz);
                    tLoc.put(np, Axis.X);
                    if (vnwx > vnwl) {
                        leafLoc.add(np);
                    }
                    switch(rand.m_188503_(3)) {
                        case 0: vnwy--;
                        break;
                        case 1: vnwy++;
                        break;
                        case 2:
                        break;
                    }
                    if (rand.m_188499_()) {
                        vnwz--;
                    }
                }
            }

            // Logs are placed before leaves, so the leaf pass checks each target after every
            // planned log has been handed over.
            setBlockAndNotifyAdequately(level, tLoc);
            setBlockAndNotifyAdequately(level, leafLoc, rand);

			// Reached only when both passes have run, whatever number of blocks they actually
			// changed.
			return true;
		} catch (Exception e) {
            // The trace is only printed; nothing here reverts calls made before the failure.
            e.printStackTrace();
			return false;
        }
    }
}
