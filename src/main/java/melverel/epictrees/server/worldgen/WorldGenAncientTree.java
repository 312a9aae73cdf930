/*
 * Grows a large tree at a BlockPos by first planning every block and then writing the plan in two
 * passes. m_213817_ rejects the position under four checks and draws sizes from the RandomSource.
 * It then records a 3x3 trunk, a single-column spire and twelve wandering branches in tLoc, each
 * position keyed to the axis its log should face, plus foliage seed positions in leafLoc. The Map
 * overload of setBlockAndNotifyAdequately writes LOG along those axes, and the Set overload then
 * spreads each seed into a fixed cluster of LEAF. Logs go down first, so the leaf test already
 * sees them.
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
 * Only LOG and LEAF are kept on the instance; no other state survives a call to m_213817_.
 */
public class WorldGenAncientTree extends AbstractTreeGrower {

    final BlockState LOG;
    final BlockState LEAF;

    /**
     * LOG gets RotatedPillarBlock.f_55923_ set through m_61124_ for every log written, while LEAF
     * is written exactly as passed.
     */
    public WorldGenAncientTree(@NotNull BlockState log, @Nonnull BlockState leaf) {
        super();
        this.LOG = log;
        this.LEAF = leaf;
    }

    /**
     * Returns null for every RandomSource and flag, so this class offers no ConfiguredFeature, and
     * its tree comes only from m_213817_.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean flag) {
        return null;
    }

    /**
     * Writes LOG at each planned position with the entry's axis, but only where the current
     * state's m_60734_() is one of three Blocks constants; any other position keeps its block.
     * HashMap iteration order is unspecified, which does not matter here because each key is
     * written at most once.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Map<BlockPos, Direction.Axis> logBlockPoss) {
        if (!level.m_5776_()) {
            for (Map.Entry<BlockPos, Direction.Axis> entry : logBlockPoss.entrySet()){
                BlockState state = level.m_8055_(entry.getKey());
                if (state.m_60734_() == Blocks.f_50016_ || state.m_60734_() == Blocks.f_50493_ || state.m_60734_() == Blocks.f_50034_) {
                    switch (entry.getValue()) {
                        case X ->
                                level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X));
                        case Z ->
                                level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Z));
                        case Y ->
                                level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y));
                    }
                }
            }
        }
    }

    /**
     * Expands each wood position with 36 offsets: one block three above, a plus of five two above,
     * a full 3x3 one above, sixteen on the seed's own layer out to two blocks, and a plus of five
     * one below. The seed itself is not in the list, so it only gets leaves if it falls inside
     * another seed's cluster.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions) {
        if (!level.m_5776_()) {
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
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

            leafVectors.add(new Vec3i(2, 0, -2));
            leafVectors.add(new Vec3i(-2, 0, -2));
            leafVectors.add(new Vec3i(2, 0, 2));
            leafVectors.add(new Vec3i(-2, 0, 2));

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

            // The HashSet merges overlapping clusters, so a position shared by nearby seeds is
            // tested and written once.
            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    BlockPos np = woodPos.m_121955_(vector);
                    leafPositions.add(np);
                }
            }

            for (BlockPos leafPos : leafPositions) {
                // Only positions whose current state passes m_60795_() take LEAF; every other
                // position keeps its block.
                if (level.m_8055_(leafPos).m_60795_()) {
                    level.m_46597_(leafPos, LEAF);
                }
            }
        }
    }

    /**
     * Returns false without touching the level when any of the first four checks fails, and also
     * when an exception is caught; otherwise it plans the tree and returns true after both write
     * passes.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator generator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource rand) {
        try {
            // All four rejections come before the first draw from rand, so a refused position
            // consumes no random values.
            if (level.f_46443_) {
                return false;
            }

            if (level.m_204166_(pos).get().m_198904_(pos)) {
                //Frozen
                return false;
            }

            if (level.m_204166_(pos).get().m_47548_() < 0.2F) {
                //no tropical trees in cold places
                return false;
            }

            if (pos.m_123342_() > 128) {
                //no epic trees on high ground
                return false;
            }

            //Trunk height
            int spanWidth = rand.m_188503_(6) + 6;
            // With spanWidth 8 and baseHeight 4, topLayerHeight is 12: the trunk fills y 0 to 4,
            // and the spire runs from y 5 to 17 in the trunk's x 0, z 0 column.
            int baseHeight = rand.m_188503_(6) + 3;
            int topLayerHeight = baseHeight + spanWidth;

            // Foliage seeds; because this is a set, a seed reached by several branches counts
            // once.
            HashSet<BlockPos> leafLoc = new HashSet<>();
            // Planned logs with the axis each faces; a later put for the same position replaces
            // the earlier axis, so the order of the branch loops decides orientation where
            // branches meet.
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            //Main trunk
            for (int x = 0; x < 3; x++) {
                // Covers x and z from 0 to 2 and y from 0 to baseHeight inclusive, so a baseHeight
                // of 4 gives 5 layers of 9, or 45 upright logs.
                for (int z = 0; z < 3; z++) {
                    for (int y = 0; y <= baseHeight; y++) {
                        tLoc.put(pos.m_7918_(x, y, z), Direction.Axis.Y);
                    }
                }
            }
            BlockPos to = pos.m_121955_(new Vec3i(0, baseHeight + 1, 0));
            for (int ty = 0; ty <= topLayerHeight; ty++) {
                tLoc.put(to.m_121955_(new Vec3i(0, ty, 0)), Direction.Axis.Y);
            }
            // Both seeds lie on the spire itself: with baseHeight 4 and topLayerHeight 12 they sit
            // at y 6 and y 16, the second one block below the spire's top at y 17.
            leafLoc.add(pos.m_7918_(0, baseHeight+2, 0));
            leafLoc.add(pos.m_7918_(0, baseHeight+topLayerHeight, 0));

            //Start Span
            int ssl = rand.m_216332_(1, 5);
            // Every branch loop follows one scheme: the first block sits on the origin because the
            // offsets change only after the put, the height wanders, and the sideways offset
            // drifts. Steps whose index exceeds spanWidth minus the branch's length draw become
            // seeds; spanWidth 8 with a length of 3 seeds steps 6 and 7, and a length of 1 seeds
            // none.
            BlockPos sso = pos.m_121955_(new Vec3i(1, baseHeight + 1, 2));
            int ssy = 0;
            int ssx = 0;
            for (int ssz = 0; ssz < spanWidth; ssz++) {
                BlockPos np = new BlockPos(
                        sso.m_123341_() + ssx,
                        sso.m_123342_() + ssy,
                        sso.m_123343_() + ssz
                );
                tLoc.put(np, Direction.Axis.Z);
                if (ssz > spanWidth - ssl) {
                    leafLoc.add(np);
                }
                // Results 0 and 1 of m_188503_(3) move the height down and up, and any other
                // result keeps it, so a branch end can sit up to spanWidth minus one blocks off
                // its origin height.
                switch (rand.m_188503_(3)) {
                    case 0 ->
                            ssy--;
                    case 1 ->
                            ssy++;
                }
                // Start branches drift sideways only when m_188503_(3) is 0, and then either way
                // by m_188499_(), so they wander rather than fan out.
                if (rand.m_188503_(3) == 0) {
                    if (rand.m_188499_()) {
                        ssx++;
                    } else {
                        ssx--;
                    }
                }
            }
            //"Vertical East Span"
            int vesl = rand.m_216332_(1, 5);
            // Vertical branches start at y baseHeight on a trunk corner, so their first block
            // replaces a trunk entry; the corner (2, baseHeight, 2) is shared with the Vertical
            // East Start branch below.
            BlockPos veso = pos.m_121955_(new Vec3i(2, baseHeight, 2));
            int vesy = 0;
            int vesx = 0;
            for (int vesz = 0; vesz < spanWidth; vesz++) {
                BlockPos np = new BlockPos(
                        veso.m_123341_() + vesx,
                        veso.m_123342_() + vesy,
                        veso.m_123343_() + vesz
                );
                tLoc.put(np, Direction.Axis.Z);
                if (vesz > spanWidth - vesl) {
                    leafLoc.add(np);
                }
                switch (rand.m_188503_(3)) {
                    case 0 ->
                            vesy--;
                    case 1 ->
                            vesy++;
                }
                // Vertical branches drift one way only, here toward +x whenever m_188499_() is
                // true, so they splay outward from the corner.
                if (rand.m_188499_()) {
                    vesx++;
                }
            }
            //"Vertical West Span"
            int vwsl = rand.m_216332_(1, 5);
            // Mirror of the east branch from the other corner of the z 2 face, drifting toward -x.
            BlockPos vwso = pos.m_121955_(new Vec3i(0, baseHeight, 2));
            int vwsy = 0;
            int vwsx = 0;
            for (int vwsz = 0; vwsz < spanWidth; vwsz++) {
                BlockPos np = new BlockPos(
                        vwso.m_123341_() + vwsx,
                        vwso.m_123342_() + vwsy,
                        vwso.m_123343_() + vwsz
                );
                tLoc.put(np, Direction.Axis.Z);
                if (vwsz > spanWidth - vwsl) {
                    leafLoc.add(np);
                }
                switch (rand.m_188503_(3)) {
                    case 0 ->
                            vwsy--;
                    case 1 ->
                            vwsy++;
                }
                if (rand.m_188499_()) {
                    vwsx--;
                }
            }

            //Start Span Negative
            int snl = rand.m_216332_(1, 5);
            // The three negative branches walk toward -z by subtracting the step from the origin's
            // z, starting from the trunk's z 0 face.
            BlockPos sno = pos.m_7918_(1, baseHeight + 1, 0);
            int sny = 0;
            int snx = 0;
            for (int snz = 0; snz < spanWidth; snz++) {
                BlockPos np = new BlockPos(
                        sno.m_123341_() + snx,
                        sno.m_123342_() + sny,
                        sno.m_123343_() - snz
                );
                tLoc.put(np, Direction.Axis.Z);
                if (snz > spanWidth - snl) {
                    leafLoc.add(np);
                }
                switch (rand.m_188503_(3)) {
                    case 0 ->
                            sny--;
                    case 1 ->
                            sny++;
                }
                if (rand.m_188503_(3) == 0) {
                    if (rand.m_188499_()) {
                        snx++;
                    } else {
                        snx--;
                    }
                }
            }
            //"Vertical East Span Negative"
            int venl = rand.m_216332_(1, 5);
            BlockPos veno = pos.m_121955_(new Vec3i(2, baseHeight, 0));
            int veny = 0;
            int venx = 0;
            for (int venz = 0; venz < spanWidth; venz++) {
                BlockPos np = new BlockPos(
                        veno.m_123341_() + venx,
                        veno.m_123342_() + veny,
                        veno.m_123343_() - venz
                );
                tLoc.put(np, Direction.Axis.Z);
                if (venz > spanWidth - venl) {
                    leafLoc.add(np);
                }
                switch (rand.m_188503_(3)) {
                    case 0 ->
                            veny--;
                    case 1 ->
                            veny++;
                }
                if (rand.m_188499_()) {
                    venx++;
                }
            }
            //"Vertical West Span Negative"
            int vwnl = rand.m_216332_(1, 5);
            BlockPos vwno = pos.m_121955_(new Vec3i(0, baseHeight, 0));
            int vwny = 0;
            int vwnx = 0;
            for (int vwnz = 0; vwnz < spanWidth; vwnz++) {
                BlockPos np = new BlockPos(
                        vwno.m_123341_() + vwnx,
                        vwno.m_123342_() + vwny,
                        vwno.m_123343_() - vwnz
                );
                tLoc.put(np, Direction.Axis.Z);
                if (vwnz > spanWidth - vwnl) {
                    leafLoc.add(np);
                }
                switch (rand.m_188503_(3)) {
                    case 0 ->
                            vwny--;
                    case 1 ->
                            vwny++;
                }
                if (rand.m_188499_()) {
                    vwnx--;
                }
            }

            //Start East
            int sel = rand.m_216332_(1, 5);
            // The remaining six branches run along x and are tagged Axis.X; this one leaves from x
            // 2, z 1, the middle of the east face, one layer above the trunk.
            BlockPos seo = pos.m_121955_(new Vec3i(2, baseHeight + 1, 1));
            int sey = 0;
            int sez = 0;
            for (int sex = 0; sex < spanWidth; sex++) {
                BlockPos np = new BlockPos(
                        seo.m_123341_() + sex,
                        seo.m_123342_() + sey,
                        seo.m_123343_() + sez
                );
                tLoc.put(np, Direction.Axis.X);
                if (sex > spanWidth - sel) {
                    leafLoc.add(np);
                }
                switch (rand.m_188503_(3)) {
                    case 0 ->
                            sey--;
                    case 1 ->
                            sey++;
                }
                if (rand.m_188503_(3) == 0) {
                    if (rand.m_188499_()) {
                        sez++;
                    } else {
                        sez--;
                    }
                }
            }
            //Vertical East Start
            int vsel = rand.m_216332_(1, 5);
            // Same corner as the Vertical East Span; this branch's Axis.X put runs later and
            // overwrites that branch's Axis.Z. The other three corners pair up the same way, so
            // all four trunk corners at y baseHeight end up facing X.
            BlockPos vseo = pos.m_121955_(new Vec3i(2, baseHeight, 2));
            int vsey = 0;
            int vsez = 0;
            for (int vsex = 0; vsex < spanWidth; vsex++) {
                BlockPos np = new BlockPos(
                        vseo.m_123341_() + vsex,
                        vseo.m_123342_() + vsey,
                        vseo.m_123343_() + vsez
                );
                tLoc.put(np, Direction.Axis.X);
                if (vsex > spanWidth - vsel) {
                    leafLoc.add(np);
                }
                switch (rand.m_188503_(3)) {
                    case 0 ->
                            vsey--;
                    case 1 ->
                            vsey++;
                }
                if (rand.m_188499_()) {
                    vsez++;
                }
            }
            //Vertical East Negative
            int vnel = rand.m_216332_(1, 5);
            // Drifts toward -z, the opposite of the branch above, so the two east corner branches
            // spread apart.
            BlockPos vneo = pos.m_121955_(new Vec3i(2, baseHeight, 0));
            int vney = 0;
            int vnez = 0;
            for (int vnex = 0; vnex < spanWidth; vnex++) {
                BlockPos np = new BlockPos(
                        vneo.m_123341_() + vnex,
                        vneo.m_123342_() + vney,
                        vneo.m_123343_() + vnez
                );
                tLoc.put(np, Direction.Axis.X);
                if (vnex > spanWidth - vnel) {
                    leafLoc.add(np);
                }
                switch (rand.m_188503_(3)) {
                    case 0 ->
                            vney--;
                    case 1 ->
                            vney++;
                }
                if (rand.m_188499_()) {
                    vnez--;
                }
            }

            //Start West
            int swl = rand.m_216332_(1, 5);
            // West branches subtract the step from the origin's x, so they grow toward -x from the
            // trunk's x 0 face.
            BlockPos swo = pos.m_121955_(new Vec3i(0, baseHeight + 1, 1));
            int swy = 0;
            int swz = 0;
            for (int swx = 0; swx < spanWidth; swx++) {
                BlockPos np = new BlockPos(
                        swo.m_123341_() - swx,
                        swo.m_123342_() + swy,
                        swo.m_123343_() + swz);
                tLoc.put(np, Direction.Axis.X);
                if (swx > spanWidth - swl) {
                    leafLoc.add(np);
                }
                switch (rand.m_188503_(3)) {
                    case 0 ->
                            swy--;
                    case 1 ->
                            swy++;
                }
                if (rand.m_188503_(3) == 0) {
                    if (rand.m_188499_()) {
                        swz++;
                    } else {
                        swz--;
                    }
                }
            }
            //Vertical West Start
            int vswl = rand.m_216332_(1, 5);
            BlockPos vswo = pos.m_121955_(new Vec3i(0, baseHeight, 2));
            int vswy = 0;
            int vswz = 0;
            for (int vswx = 0; vswx < spanWidth; vswx++) {
                BlockPos np = new BlockPos(
                        vswo.m_123341_() - vswx,
                        vswo.m_123342_() + vswy,
                        vswo.m_123343_() + vswz);
                tLoc.put(np, Direction.Axis.X);
                if (vswx > spanWidth - vswl) {
                    leafLoc.add(np);
                }
                switch (rand.m_188503_(3)) {
                    case 0 ->
                            vswy--;
                    case 1 ->
                            vswy++;
                }
                if (rand.m_188499_()) {
                    vswz++;
                }
            }
            //Vertical West Negative
            int vnwl = rand.m_216332_(1, 5);
            BlockPos vnwo = pos.m_121955_(new Vec3i(0, baseHeight, 0));
            int vnwy = 0;
            int vnwz = 0;
            for (int vnwx = 0; vnwx < spanWidth; vnwx++) {
                BlockPos np = new BlockPos(
                        vnwo.m_123341_() - vnwx,
                        vnwo.m_123342_() + vnwy,
                        vnwo.m_123343_() + vnwz);
                tLoc.put(np, Direction.Axis.X);
                if (vnwx > spanWidth - vnwl) {
                    leafLoc.add(np);
                }
                switch (rand.m_188503_(3)) {
                    case 0 ->
                            vnwy--;
                    case 1 ->
                            vnwy++;
                }
                if (rand.m_188499_()) {
                    vnwz--;
                }
            }
            // tLoc resolves to the Map overload and leafLoc to the Set overload, so the call's
            // argument type picks the pass.
            setBlockAndNotifyAdequately(level, tLoc);
            setBlockAndNotifyAdequately(level, leafLoc);
            // Reports success even when the level check inside both passes skipped every write.
            return true;
        } catch (Exception e) {
            // The exception is printed and turned into false, but writes made before it, such as a
            // finished log pass, stay in the level.
            e.printStackTrace();
            return false;
        }
    }
}
