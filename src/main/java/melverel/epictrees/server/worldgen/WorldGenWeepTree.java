/*
 * Builds a large tree in the level from a random seed: a 3x3 log trunk, one cap log and twelve
 * branches that run out along X or Z and sag downward at random, with leaf clusters around every
 * branch block. m_213817_ first rejects unsuitable spots. It then collects every log position with
 * its axis in a map and every leaf-cluster centre in a set. It hands the map to the log overload
 * of setBlockAndNotifyAdequately and then the set to the leaf overload, so logs are written before
 * any leaf is placed. The leaf pass picks one of four fill patterns, mixing LEAF with a second
 * leaf state chosen from TREEVAR and LEAF's age.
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

import melverel.epictrees.EpicTrees;
import melverel.epictrees.server.blocks.LeavesSeasonCropBlock;
import melverel.epictrees.server.blocks.LeavesVariantBlock;

/**
 * The tree is built by m_213817_ in this class. m_213888_ supplies no configured feature.
 */
public class WorldGenWeepTree extends AbstractTreeGrower {
	/**
	 * Base log state. Each placed log is this state with RotatedPillarBlock.f_55923_ set to the
	 * axis recorded for its position.
	 */
	final BlockState LOG;
	/**
	 * Main leaf state. Its AGE value also steers the choice of the alternate leaf in the leaf
	 * pass.
	 */
	final BlockState LEAF;
	/**
	 * Selects which AGE property is read from LEAF, the alternate leaf, and the four-age leaf
	 * block used by leaf pattern 3.
	 */
	final TreeVar TREEVAR;

	/**
	 * Only stores the three values and does no validation; all world work happens in m_213817_.
	 */
	public WorldGenWeepTree(@NotNull TreeVar treeVar ,@NotNull BlockState log, @Nonnull BlockState leaf) {
		super();
		LOG = log;
		LEAF = leaf;
		TREEVAR = treeVar;
	}

	/**
	 * Returns null for every random source and flag, so no feature holder is offered.
	 */
	@Nullable
	@Override
	protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource rand, boolean flowers) {
		return null;
	}

	// Logs only replace air, dirt and grass
	private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Map<BlockPos, Direction.Axis> logBlockPoss) {
			// Log writer: walks the map from m_213817_ and writes each log only if the block
			// already there is one of three kinds. Any other existing block is left untouched, so
			// an obstacle leaves a gap in a branch but the rest still places. Nothing runs when
			// level.m_5776_() is true.
			if (!level.m_5776_()) {
				for (Map.Entry<BlockPos, Direction.Axis> entry : logBlockPoss.entrySet()) {
					BlockState state = level.m_8055_(entry.getKey());
					// The replaceable set is exactly Blocks.f_50016_, f_50493_ and f_50034_,
					// compared by block identity, so block states of the same block with different
					// properties all match.
					if (state.m_60734_() == Blocks.f_50016_ || state.m_60734_() == Blocks.f_50493_ || state.m_60734_() == Blocks.f_50034_) {
						// Each case writes LOG with f_55923_ set to the same axis the map holds
						// for that position. Z marks branches running along Z, X marks branches
						// along X, and Y marks the trunk and the cap.
						switch (entry.getValue()){
							case X -> level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X));
							case Z -> level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Z));
							case Y -> level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y));
						}
					}
				}
			}
	}

	/**
	 * Leaf writer: woodPositions are cluster centres, not blocks to fill. It expands each centre
	 * by a fixed 32-offset shape, chooses an alternate leaf, then fills the result with one of
	 * four patterns picked by rand. Every pattern writes a leaf only where m_60795_() is true for
	 * the current block.
	 */
	private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions, @Nonnull RandomSource rand) {
		if (!level.m_5776_()) {
			// 32 offsets spanning y -1 to +3 around a centre: 1 + 5 + 9 + 12 + 5. (0,0,0) is not
			// among them, so a centre is filled only if a neighbouring centre's offset reaches it.
			ArrayList<Vec3i> leafVectors = new ArrayList<>();
			//top
			leafVectors.add(new Vec3i(0,3,0));
			//layer 3
			leafVectors.add(new Vec3i(0,2,0));
			leafVectors.add(new Vec3i(1,2,0));
			leafVectors.add(new Vec3i(-1,2,0));
			leafVectors.add(new Vec3i(0,2,1));
			leafVectors.add(new Vec3i(0,2,-1));
			//layer 2
			leafVectors.add(new Vec3i(0,1,0));
			leafVectors.add(new Vec3i(1,1,0));
			leafVectors.add(new Vec3i(-1,1,0));
			leafVectors.add(new Vec3i(0,1,1));
			leafVectors.add(new Vec3i(0,1,-1));
			leafVectors.add(new Vec3i(1,1,-1));
			leafVectors.add(new Vec3i(-1,1,-1));
			leafVectors.add(new Vec3i(1,1,1));
			leafVectors.add(new Vec3i(-1,1,1));
			// layer 1
			leafVectors.add(new Vec3i(2,0,0));
			leafVectors.add(new Vec3i(-2,0,0));
			leafVectors.add(new Vec3i(0,0,2));
			leafVectors.add(new Vec3i(0,0,-2));
			leafVectors.add(new Vec3i(1,0,0));
			leafVectors.add(new Vec3i(-1,0,0));
			leafVectors.add(new Vec3i(0,0,1));
			leafVectors.add(new Vec3i(0,0,-1));
			leafVectors.add(new Vec3i(1,0,-1));
			leafVectors.add(new Vec3i(-1,0,-1));
			leafVectors.add(new Vec3i(1,0,1));
			leafVectors.add(new Vec3i(-1,0,1));
			//bottom
			leafVectors.add(new Vec3i(0,-1,0));
			leafVectors.add(new Vec3i(1,-1,0));
			leafVectors.add(new Vec3i(-1,-1,0));
			leafVectors.add(new Vec3i(0,-1,1));
			leafVectors.add(new Vec3i(0,-1,-1));
			// The five crop-style variants read LeavesSeasonCropBlock.AGE and all others read
			// LeavesVariantBlock.AGE. LEAF must therefore carry the property matching its TREEVAR;
			// otherwise the read fails, and m_213817_'s catch returns false after the logs are
			// already placed.
			int age;
			switch (TREEVAR)
			{
				case CHERRY:
				case PLUM:
				case LEMON:
				case WALNUT:
				case CHESTNUT:
					age=LEAF.m_61143_(LeavesSeasonCropBlock.AGE);
					break;
				default:
					age=LEAF.m_61143_(LeavesVariantBlock.AGE);
			}
			// The alternate is fixed for the five crop-style variants. For the others it depends
			// on age and often on a coin flip from rand.m_188499_(). It is computed before the
			// pattern is picked, even though patterns 0 and 3 never use it.
			BlockState altLeaf;
			switch (TREEVAR)
			{
				case CHERRY:
					altLeaf = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
					break;
				case PLUM:
					altLeaf = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,2);
					break;
				case LEMON:
					altLeaf = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
					break;
				case WALNUT:
					altLeaf = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
					break;
				case CHESTNUT:
					altLeaf = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
					break;
				// KRAVA: age 1 gives olive AGE 0 and age 2 gives olive AGE 1; any other age flips
				// between shrek and mantis. For example, age 3 with a true flip gives shrek AGE 0.
				case KRAVA:
					switch (age)
					{
						case 1:
							altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							break;
						case 2:
							altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
							break;
						default:
							if(rand.m_188499_())
								altLeaf = EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							else
								altLeaf = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							break;
					}
					break;
				// TANGO uses a threshold instead of exact ages. Ages 0 and 1 pick camel or olive
				// AGE 0; ages 2 and up pick ecru or olive AGE 1.
				case TANGO:
					if(age<2)
					{
						if(rand.m_188499_())
							altLeaf = EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
						else
							altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
					}
					else
					{
						if(rand.m_188499_())
							altLeaf = EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
						else
							altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
					}
					break;
				case MOIANTA:
					switch (age)
					{
						case 1:
							if(rand.m_188499_())
								altLeaf = EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							else
								altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
							break;
						case 2:
							if(rand.m_188499_())
								altLeaf = EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							else
								altLeaf = EpicTrees.MUTANT_SIENNA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							break;
						default:
							if(rand.m_188499_())
								altLeaf = EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							else
								altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
					}
					break;
				case FOKLIOPE:
					switch (age)
					{
						case 1:
							if(rand.m_188499_())
								altLeaf = EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							else
								altLeaf = EpicTrees.MUTANT_SIENNA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							break;
						case 2:
							if(rand.m_188499_())
								altLeaf = EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							else
								altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							break;
						default:
							if(rand.m_188499_())
								altLeaf = EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							else
								altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
					}
					break;
				case LAVENDER:
				case ZARRAIX:
				case SCOOYBE:
				case EOKEI:
				case TAFFY:
					switch (age)
					{
						case 1:
							if(rand.m_188499_())
								altLeaf = EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							else
								altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							break;
						case 2:
							if(rand.m_188499_())
								altLeaf = EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							else
								altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
							break;
						default:
							if(rand.m_188499_())
								altLeaf = EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							else
								altLeaf = EpicTrees.MUTANT_SIENNA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							break;
					}
					break;
				// MUSPIR is the only variant with a distinct case 3. Ages 1 and any unlisted age
				// give a fixed block with no coin flip.
				case MUSPIR:
					switch (age)
					{
						case 1:
							altLeaf = EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							break;
						case 2:
							if(rand.m_188499_())
								altLeaf = EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							else
								altLeaf = EpicTrees.MUTANT_SIENNA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							break;
						case 3:
							if(rand.m_188499_())
								altLeaf = EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							else
								altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							break;
						default:
							altLeaf = EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
					}
					break;
				// Covers every TREEVAR value not listed above.
				default:
					altLeaf = EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
			}
			// A set, so a position reached from several centres is kept and later randomised once.
			// For example, two adjacent centres share many offsets but give fewer than 64
			// positions.
			Set<BlockPos> leafPositions = new HashSet<>();
			BlockPos np;
			for (BlockPos woodPos : woodPositions) {
				for (Vec3i vector : leafVectors) {
					np = woodPos.m_121955_(vector);
					leafPositions.add(np);
				}
			}

			// Leaves are only placed into air
			switch (rand.m_188503_(4))
			{
				// Pattern 0: every position gets LEAF. Pattern chosen by rand.m_188503_(4); a
				// value outside 0 to 3 would match no case and place no leaves.
				case 0:
					for (BlockPos leafPos : leafPositions) {
						BlockState state = level.m_8055_(leafPos);
						if (state.m_60795_()) {
							level.m_46597_(leafPos, LEAF);
						}
					}
					break;
				// Pattern 1: each position goes to LEAF or altLeaf by one coin flip, so a position
				// lands in exactly one of the two sets.
				case 1:
					Set<BlockPos> potLeaf = new HashSet<>(), potAlt = new HashSet<>();
					for(BlockPos leafPos : leafPositions)
					{
						if (rand.m_188499_()) {
							potLeaf.add(leafPos);
						}
						else {
							potAlt.add(leafPos);
						}
					}
					for (BlockPos leafPos : potLeaf) {
						BlockState state = level.m_8055_(leafPos);
						if (state.m_60795_()) {
							level.m_46597_(leafPos, LEAF);
						}
					}
					for(BlockPos leafPos : potAlt){
						BlockState state = level.m_8055_(leafPos);
						if(state.m_60795_()){
							level.m_46597_(leafPos,altLeaf);
						}
					}
					break;
				// Pattern 2: three-way draw per position where only results 0 and 1 are kept.
				// Positions drawing any other value get no leaf, which thins the canopy.
				case 2:
					Set<BlockPos> potLeaf2 = new HashSet<>(), potAlt2 = new HashSet<>();
					for(BlockPos leafPos : leafPositions)
					{
						switch (rand.m_188503_(3))
						{
							case 0 -> potLeaf2.add(leafPos);
							case 1 -> potAlt2.add(leafPos);
						}
					}
					for (BlockPos leafPos : potLeaf2) {
						BlockState state = level.m_8055_(leafPos);
						if (state.m_60795_()) {
							level.m_46597_(leafPos, LEAF);
						}
					}
					for(BlockPos leafPos : potAlt2){
						BlockState state = level.m_8055_(leafPos);
						if(state.m_60795_()){
							level.m_46597_(leafPos,altLeaf);
						}
					}
					break;
				// Pattern 3 ignores LEAF and altLeaf. It scatters AGE 0 to 3 of one variant's leaf
				// block across the positions.
				case 3:
					Set<BlockPos> potLeaf3 = new HashSet<>(), potLeaf4 = new HashSet<>(), potLeaf5 = new HashSet<>(), potLeaf6 = new HashSet<>();
					BlockState leaf1,leaf2,leaf3,leaf4;
					// The five crop-style variants use their LeavesSeasonCropBlock.AGE; the rest
					// use LeavesVariantBlock.AGE.
					switch (TREEVAR)
					{
						case CHERRY:
							leaf1 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,0);
							leaf2 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,1);
							leaf3 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,2);
							leaf4 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,3);
							break;
						case PLUM:
							leaf1 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,0);
							leaf2 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,1);
							leaf3 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,2);
							leaf4 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,3);
							break;
						case LEMON:
							leaf1 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,0);
							leaf2 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,1);
							leaf3 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,2);
							leaf4 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,3);
							break;
						case WALNUT:
							leaf1 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,0);
							leaf2 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,1);
							leaf3 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,2);
							leaf4 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,3);
							break;
						case CHESTNUT:
							leaf1 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,0);
							leaf2 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,1);
							leaf3 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,2);
							leaf4 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE,3);
							break;
						case KRAVA:
							leaf1 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							leaf2 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
							leaf3 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,2);
							leaf4 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,3);
							break;
						case TANGO:
							leaf1 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							leaf2 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
							leaf3 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,2);
							leaf4 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,3);
							break;
						case FOKLIOPE:
							leaf1 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							leaf2 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
							leaf3 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,2);
							leaf4 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,3);
							break;
						case LAVENDER:
							leaf1 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							leaf2 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
							leaf3 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,2);
							leaf4 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,3);
							break;
						case ZARRAIX:
							leaf1 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							leaf2 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
							leaf3 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,2);
							leaf4 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,3);
							break;
						case SCOOYBE:
							leaf1 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							leaf2 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
							leaf3 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,2);
							leaf4 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,3);
							break;
						case EOKEI:
							leaf1 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							leaf2 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
							leaf3 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,2);
							leaf4 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,3);
							break;
						case TAFFY:
							leaf1 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							leaf2 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
							leaf3 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,2);
							leaf4 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,3);
							break;
						case MUSPIR:
							leaf1 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							leaf2 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
							leaf3 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,2);
							leaf4 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,3);
							break;
						// MOIANTA has no case of its own and takes this branch, as does any other
						// TREEVAR value not listed.
						default:
							leaf1 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,0);
							leaf2 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,1);
							leaf3 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,2);
							leaf4 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE,3);
							break;
					}
					// Each position is dealt to one of the four age sets by a draw from
					// rand.m_188503_(4); a value outside 0 to 3 would drop the position.
					for (BlockPos leafPos : leafPositions)
					{
						switch (rand.m_188503_(4))
						{
							case 0 -> potLeaf3.add(leafPos);
							case 1 -> potLeaf4.add(leafPos);
							case 2 -> potLeaf5.add(leafPos);
							case 3 -> potLeaf6.add(leafPos);
						}
					}

					// The four loops fill in age order. Since each position sits in only one set,
					// the order does not change which state a position ends up with.
					for (BlockPos leafPos : potLeaf3) {
						BlockState state = level.m_8055_(leafPos);
						if (state.m_60795_()) {
							level.m_46597_(leafPos, leaf1);
						}
					}
					for (BlockPos leafPos : potLeaf4)
					{
						BlockState state = level.m_8055_(leafPos);
						if (state.m_60795_())
						{
							level.m_46597_(leafPos, leaf2);
						}
					}
					for (BlockPos leafPos : potLeaf5)
					{
						BlockState state = level.m_8055_(leafPos);
						if (state.m_60795_())
						{
							level.m_46597_(leafPos, leaf3);
						}
					}
					for(BlockPos leafPos : potLeaf6)
					{
						BlockState state = level.m_8055_(leafPos);
						if(state.m_60795_())
						{
							level.m_46597_(leafPos,leaf4);
						}
					}
					break;
			}
		}
	}

	/**
	 * Grows the tree with pos as the minimum-x, minimum-z corner of the trunk base. Returns true
	 * once both writers have run. Returns false on any rejecting check or on any exception.
	 * Nothing is written before every check passes.
	 */
	public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource rand) {

		try {

			// Checks run in order and each returns false without touching the level: f_46443_,
			// then m_198904_(pos), then m_47548_() below 0.2F, then height.
			if (level.f_46443_) {
				return false;
			}

			// m_204166_(pos) is called again in the next check rather than stored, so both checks
			// read the holder at the same pos.
			if (level.m_204166_(pos).get().m_198904_(pos)) {
				return false;
			}

			// Don't grow if it's really dry
			if (level.m_204166_(pos).get().m_47548_() < 0.2F) {
				return false;
			}

			// Don't grow above y 128
			if (pos.m_123342_() > 128) {
				return false;
			}

			// Branch blocks and the cap collected here become the leaf-cluster centres. Trunk
			// blocks are not added, so the trunk below the canopy stays bare except where branch
			// clusters reach down.
			HashSet<BlockPos> leafLoc = new HashSet<>();

			// HashMap keyed by position, so a later put for the same position replaces the earlier
			// axis. The last branch to claim a block decides its orientation.
			Map<BlockPos,Direction.Axis> tLoc = new HashMap<>();
			// trunkHeight is between 8 and 15
			int trunkHeight = rand.m_188503_(8) + 8;
			// 3x3 trunk
			BlockPos np2;
			// Trunk fills x and z 0..2 and y 0..trunkHeight inclusive, which is 9*(trunkHeight+1)
			// logs. For example, trunkHeight 8 gives 81 logs, with the top layer at y offset 8.
			for(int x = 0; x < 3; x++)
			{
				for(int z = 0; z < 3; z++)
				{
					for(int y = 0; y <= trunkHeight; y++)
					{
						tLoc.put(pos.m_7918_(x,y,z), Direction.Axis.Y);
					}
				}
			}

			// A single cap log sits one above the trunk's centre column and also serves as a leaf
			// centre.
			np2 = pos.m_7918_(1,trunkHeight + 1,1);
			tLoc.put(np2, Direction.Axis.Y);
			leafLoc.add(np2);

			// First of four straight branches, starting one above the trunk top at the middle of
			// the z=2 face. It runs +z for trunkHeight blocks while ssx stays 0.
			BlockPos sso = pos.m_121955_(new Vec3i(1,trunkHeight + 1,2));
			BlockPos np;
			int ssy = 0,ssx = 0;
			// The drop is applied after each block is recorded, so the first block sits at the
			// origin height. With trunkHeight 8, the last of 8 blocks can be at most 14 below the
			// origin (7 drops of 2), reaching y offset -5 from pos.
			for(int ssz = 0; ssz < trunkHeight; ssz++)
			{
				np = new BlockPos(sso.m_123341_() + ssx,sso.m_123342_() + ssy,sso.m_123343_() + ssz);
				tLoc.put(np, Direction.Axis.Z);
				leafLoc.add(np);
				// Case 0 lowers by one, case 1 by two, and any other draw keeps the height, so the
				// branch never rises.
				switch (rand.m_188503_(3))
				{
					case 0:
						ssy--;
						break;
					case 1:
						ssy--;ssy--;
						break;
				}
			}

			// First of eight drifting branches, starting at the trunk's top corner (2,
			// trunkHeight, 2), which is already a trunk log. This put changes that corner's axis
			// to Z until vseo, from the same origin, overwrites it with X.
			BlockPos veso = pos.m_121955_(new Vec3i(2,trunkHeight + 0,2));
			int vesy = 0,vesx = 0;
			for(int vesz = 0; vesz < trunkHeight; vesz++) {
				np = new BlockPos(veso.m_123341_() + vesx,veso.m_123342_() + vesy,veso.m_123343_() + vesz);
				tLoc.put(np, Direction.Axis.Z);
				leafLoc.add(np);
				switch (rand.m_188503_(3)) {
					case 0:
						vesy--;
						break;
					case 1:
						vesy--;vesy--;
						break;
				}
				// After the drop, a coin flip may shift the branch one block in +x. The branch
				// creeps sideways while running along z, yet still records axis Z.
				if(rand.m_188499_())
					vesx++;
			}

			// Mirrors veso from the (0, trunkHeight, 2) corner, drifting toward -x. vswo later
			// starts at the same corner and overwrites its first block with X.
			BlockPos vwso = pos.m_121955_(new Vec3i(0,trunkHeight,2));
			int vwsy = 0,vwsx = 0;
			for(int vwsz = 0; vwsz < trunkHeight; vwsz++) {
				np = new BlockPos(vwso.m_123341_() + vwsx,vwso.m_123342_() + vwsy,vwso.m_123343_() + vwsz);
				tLoc.put(np, Direction.Axis.Z);
				leafLoc.add(np);
				switch (rand.m_188503_(3)) {
					case 0:
						vwsy--;
						break;
					case 1:
						vwsy--;vwsy--;
						break;
				}
				if(rand.m_188499_())
					vwsx--;
			}

			// Straight branch from the middle of the z=0 face, one above the trunk, running toward
			// -z by subtracting the loop counter.
			BlockPos sno = pos.m_121955_(new Vec3i(1,trunkHeight + 1,0));
			int sny = 0,snx = 0;
			for(int snz = 0; snz < trunkHeight; snz++)
			{
				np = new BlockPos(sno.m_123341_() + snx,sno.m_123342_() + sny,sno.m_123343_() - snz);
				tLoc.put(np, Direction.Axis.Z);
				leafLoc.add(np);
				switch (rand.m_188503_(3))
				{
					case 0:
						sny--;
						break;
					case 1:
						sny--;sny--;
						break;
				}
			}

			// Runs -z from corner (2, trunkHeight, 0) with +x drift. vneo shares this origin and
			// later resets the first block to X.
			BlockPos veno = pos.m_121955_(new Vec3i(2,trunkHeight + 0,0));
			int veny = 0,venx = 0;
			for(int venz = 0; venz < trunkHeight; venz++) {
				np = new BlockPos(veno.m_123341_() + venx,veno.m_123342_() + veny,veno.m_123343_() - venz);
				tLoc.put(np, Direction.Axis.Z);
				leafLoc.add(np);
				switch (rand.m_188503_(3)) {
					case 0:
						veny--;
						break;
					case 1:
						veny--;veny--;
						break;
				}
				if(rand.m_188499_())
					venx++;
			}

			BlockPos vwno = pos.m_121955_(new Vec3i(0,trunkHeight,0));
			int vwny = 0,vwnx = 0;
			for(int vwnz = 0; vwnz < trunkHeight; vwnz++) {
				np = new BlockPos(vwno.m_123341_() + vwnx,vwno.m_123342_() + vwny,vwno.m_123343_() - vwnz);
				tLoc.put(np, Direction.Axis.Z);
				leafLoc.add(np);
				switch (rand.m_188503_(3)) {
					case 0:
						vwny--;
						break;
					case 1:
						vwny--;vwny--;
						break;
				}
				if(rand.m_188499_())
					vwnx--;
			}


			// Straight branch from the middle of the x=2 face, one above the trunk, running +x
			// with axis X.
			BlockPos seo = pos.m_121955_(new Vec3i(2,trunkHeight + 1,1));
			int sey = 0,sez = 0;
			for(int sex = 0; sex < trunkHeight; sex++)
			{
				np = new BlockPos(seo.m_123341_() + sex,seo.m_123342_() + sey,seo.m_123343_() + sez);
				tLoc.put(np, Direction.Axis.X);
				leafLoc.add(np);
				switch (rand.m_188503_(3))
				{
					case 0:
						sey--;
						break;
					case 1:
						sey--;sey--;
						break;
				}
			}

			// Runs +x from corner (2, trunkHeight, 2) with +z drift. Its first put comes after
			// veso's, so that corner ends up with axis X.
			BlockPos vseo = pos.m_121955_(new Vec3i(2,trunkHeight + 0,2));
			int vsey = 0,vsez = 0;
			for(int vsex = 0; vsex < trunkHeight; vsex++) {
				np = new BlockPos(vseo.m_123341_() + vsex,vseo.m_123342_() + vsey,vseo.m_123343_() + vsez);
				tLoc.put(np, Direction.Axis.X);
				leafLoc.add(np);
				switch (rand.m_188503_(3)) {
					case 0:
						vsey--;
						break;
					case 1:
						vsey--;vsey--;
						break;
				}
				if(rand.m_188499_())
					vsez++;
			}



			// Runs +x from corner (2, trunkHeight, 0) with -z drift. The second branch through
			// that corner after veno.
			BlockPos vneo = pos.m_121955_(new Vec3i(2,trunkHeight,0));
			int vney = 0,vnez = 0;
			for(int vnex = 0; vnex < trunkHeight; vnex++) {
				np = new BlockPos(vneo.m_123341_() + vnex,vneo.m_123342_() + vney,vneo.m_123343_() + vnez);
				tLoc.put(np, Direction.Axis.X);
				leafLoc.add(np);
				switch (rand.m_188503_(3)) {
					case 0:
						vney--;
						break;
					case 1:
						vney--;vney--;
						break;
				}
				if(rand.m_188499_())
					vnez--;
			}

			// Straight branch from the middle of the x=0 face, one above the trunk, running toward
			// -x.
			BlockPos swo = pos.m_121955_(new Vec3i(0,trunkHeight + 1,1));
			int swy = 0,swz = 0;
			for(int swx = 0; swx < trunkHeight; swx++)
			{
				np = new BlockPos(swo.m_123341_() - swx,swo.m_123342_() + swy,swo.m_123343_() + swz);
				tLoc.put(np, Direction.Axis.X);
				leafLoc.add(np);
				switch (rand.m_188503_(3))
				{
					case 0:
						swy--;
						break;
					case 1:
						swy--;swy--;
						break;
				}
			}

			// Runs -x from corner (0, trunkHeight, 2) with +z drift, overwriting vwso's first
			// block with X.
			BlockPos vswo = pos.m_121955_(new Vec3i(0,trunkHeight + 0,2));
			int vswy = 0,vswz = 0;
			for(int vswx = 0; vswx < trunkHeight; vswx++) {
				np = new BlockPos(vswo.m_123341_() - vswx,vswo.m_123342_() + vswy,vswo.m_123343_() + vswz);
				tLoc.put(np, Direction.Axis.X);
				leafLoc.add(np);
				switch (rand.m_188503_(3)) {
					case 0:
						vswy--;
						break;
					case 1:
						vswy--;vswy--;
						break;
				}
				if(rand.m_188499_())
					vswz++;
			}



			// Runs -x from corner (0, trunkHeight, 0) with -z drift, overwriting vwno's first
			// block with X. After this, all four trunk top corners hold X.
			BlockPos vnwo = pos.m_121955_(new Vec3i(0,trunkHeight,0));
			int vnwy = 0,vnwz = 0;
			for(int vnwx = 0; vnwx < trunkHeight; vnwx++) {
				np = new BlockPos(vnwo.m_123341_() - vnwx,vnwo.m_123342_() + vnwy,vnwo.m_123343_() + vnwz);
				tLoc.put(np, Direction.Axis.X);
				leafLoc.add(np);
				switch (rand.m_188503_(3)) {
					case 0:
						vnwy--;
						break;
					case 1:
						vnwy--;vnwy--;
						break;
				}
				if(rand.m_188499_())
					vnwz--;
			}


			//All branches done

			setBlockAndNotifyAdequately(level, tLoc);
			// Leaves are written only after every log, so the leaf pass reads the level with logs
			// already in place.
			setBlockAndNotifyAdequately(level, leafLoc, rand);

			// True means both writers ran, not that every block was set. Logs and leaves blocked
			// by existing blocks are skipped silently.
			return true;
		}
		catch (Exception e)
		{
			// Anything thrown is printed and turned into false, but blocks already written by the
			// log pass stay in the level.
			e.printStackTrace();
			return false;
		}
	}
}
