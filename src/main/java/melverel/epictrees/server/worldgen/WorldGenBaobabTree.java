/*
 * Grows a large tree directly in a ServerLevel. m_213817_ checks the level and position, then
 * builds a 2-by-2 trunk, diagonal branches near its top, four wandering cardinal branches and up
 * to four corner branches, collecting every position in memory first. Wood positions go into a map
 * from BlockPos to Axis, and branch-tip positions go into a set. The two overloads of
 * setBlockAndNotifyAdequately then write logs from the map and leaves around the set, in that
 * order. The LOG and LEAF states fixed at construction are the only shared state, and m_213888_
 * supplies no feature, so all placement happens in m_213817_.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Direction.Axis;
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

public class WorldGenBaobabTree extends AbstractTreeGrower {

	/**
	 * Wood state; each placed log is derived from it via m_61124_ with RotatedPillarBlock.f_55923_
	 * and the axis recorded for that position.
	 */
	final BlockState LOG;
    /**
     * Leaf state, written unchanged around branch-tip positions.
     */
    final BlockState LEAF;

	/**
	 * The null annotations are not checked here; both states are stored as given and only read
	 * during placement.
	 */
	public WorldGenBaobabTree(@NotNull BlockState log, @Nonnull BlockState leaf) {
		this.LOG=log;
		this.LEAF=leaf;
	}
    
    @SuppressWarnings("null")
	@Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource p_213813_1_, boolean p_213813_2_) {
    	return null;
    }
	
    @SuppressWarnings("null")
	private void setBlockAndNotifyAdequately(@Nonnull ServerLevel world, @Nonnull Map<BlockPos, Axis> logBlockPoss) {
		if(!world.m_5776_()) {
			for(Entry<BlockPos, Axis> entry: logBlockPoss.entrySet()) {
				BlockState state = world.m_8055_(entry.getKey());
				if(state.m_60734_() == Blocks.f_50016_ ||
						state.m_60734_() == Blocks.f_50493_ ||
						state.m_60734_() == Blocks.f_50034_) {
					// Each axis maps to LOG with the matching RotatedPillarBlock.f_55923_ value;
					// continue moves to the next entry, and the default case leaves the position
					// untouched.
					switch(entry.getValue()) {
					case X:
						world.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X));
						continue;
					case Z:
						world.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Z));
						continue;
					case Y:
						world.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y));
						continue;
					default:
						continue;
					}
				}
			}
		}
    }

	/**
	 * Writes leaves around the given branch-tip positions and is skipped when world.m_5776_() is
	 * true. It must run after the log overload so that the m_60795_ test sees the logs just
	 * written.
	 */
	private void setBlockAndNotifyAdequately(@Nonnull ServerLevel world, @Nonnull Set<BlockPos> woodPositions) {
		if(!world.m_5776_()) {
			//Assemble list of leaf vectors
			ArrayList<Vec3i> leafVectors = new ArrayList<Vec3i>();
			// Up plus the four horizontal neighbours; with no downward vector, no tip adds a leaf
			// directly below itself.
			leafVectors.add(new Vec3i(0, 1, 0));
			leafVectors.add(new Vec3i(1, 0, 0));
			leafVectors.add(new Vec3i(-1, 0, 0));
			leafVectors.add(new Vec3i(0, 0, 1));
			leafVectors.add(new Vec3i(0, 0, -1));
			
			//Assemble list of leaf positions
			Set<BlockPos> leafPositions = new HashSet<>();
			// The set holds each candidate once, so a position shared by neighbouring tips is
			// checked and written only once.
			for(BlockPos woodPos: woodPositions) {
				for(Vec3i vector: leafVectors) {
					@SuppressWarnings("null")
					BlockPos np = woodPos.m_121955_(vector);
					leafPositions.add(np);
				}
			}
			
			//Set leaf blocks in the world
			for(BlockPos leafPos: leafPositions) {
				// Leaves go only where m_60795_ holds for the current state, so logs and other
				// blocks are never overwritten.
				if(world.m_8055_(leafPos).m_60795_()) {
					world.m_46597_(leafPos, LEAF);
				}
			}
		}
    }
	
	/**
	 * Returns false without changing anything when m_5776_ is true, when the holder from
	 * m_204166_(pos) reports m_198904_(pos), when its m_47548_() is below 0.1, or when
	 * pos.m_123342_() exceeds 128 (the component this code passes in the y slot of BlockPos).
	 * Otherwise it gathers all positions, writes them and returns true.
	 */
	@Override
	public boolean m_213817_(@NotNull ServerLevel worldIn, @NotNull ChunkGenerator generator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource rand) {
		// Any exception is printed and reported as false, but blocks written before it stay in the
		// level.
		try {
			if(worldIn.m_5776_())
				return false;
			
			if(worldIn.m_204166_(pos).get().m_198904_(pos))
				return false;
			if(worldIn.m_204166_(pos).get().m_47548_()<0.1f)
				return false;
			if(pos.m_123342_()>128)
				return false;
			
			Set<BlockPos> leafLoc=new HashSet<BlockPos>();
			Map<BlockPos, Axis> tLoc=new HashMap<BlockPos,Axis>();
			boolean isSouthEast;
			boolean isEastFirst;
			int x, y, z, bx, bz, bLeafSpan;
			BlockPos bPos, branch;
			// Worked example: if rand.m_188503_(8) returns 2, height is 12 and span is 12/3+2 = 6,
			// which sets both branch length and where leaves start.
			int height=rand.m_188503_(8)+10;
			int span=(height/3)+2;
			
			// These flags choose which pair of opposite diagonals grows at y == height-4 and y ==
			// height-3: isSouthEast gives southeast and northwest, otherwise northeast and
			// southwest. isEastFirst only swaps which of the two levels each one gets.
			isSouthEast=rand.m_188499_();
			isEastFirst=rand.m_188499_();
			
			// The trunk covers x and z offsets 0..1 from pos, each column height blocks tall with
			// a Y axis. The branch code sits inside this loop, so each diagonal is rebuilt once
			// per column, four times, from the same origin with fresh random draws, and the
			// results merge in tLoc and leafLoc.
			for(x=0;x<2;x++)
			for(z=0;z<2;z++) {
				for(y=0;y<height;y++) {
					// put replaces any earlier axis for the same position, so the last branch
					// written there decides its orientation.
					tLoc.put(pos.m_7918_(x,y,z), Direction.Axis.Y);
					if(y==height-4) {
						if(isSouthEast) {
							if(isEastFirst) {
								//Southeast diagonal branch
								branch=pos.m_7918_(2,y,2);
								int by = 0;
								bLeafSpan = rand.m_188503_(4)+1;
								// Only cells with bz == bx are used, so the nested loops trace a
								// single diagonal of span blocks, each step moving one in both x
								// and z; with span 6 that is six blocks.
								for(bz=0;bz<span;bz++) {
									for(bx=0;bx<span;bx++) {
										if(bz==bx) {
											bPos=new BlockPos(branch.m_123341_()+bx, branch.m_123342_()+by, branch.m_123343_()+bz);
											tLoc.put(bPos, Direction.Axis.Z);
											// With span 6 and bLeafSpan 3, only bz 4 and 5 exceed
											// 6-3 and get leaves. A bLeafSpan of 1 gives none,
											// since bz never exceeds span-1.
											if(bz>span-bLeafSpan) {
												leafLoc.add(bPos);
											}
											// A step climbs one block only when the draw is 0, so
											// the branch rises unevenly.
											if(rand.m_188503_(4)==0)
												by++;
										}
									}
								}
							} else {
								//Northwest diagonal branch
								branch=pos.m_7918_(-1,y,-1);
								bLeafSpan = rand.m_188503_(4)+1;
								int by = 0;
								for(bz=0;bz<span;bz++) {
									for(bx=0;bx<span;bx++) {
										if(bz==bx) {
											// Mirrored diagonal: x and z both decrease from the
											// origin.
											bPos=new BlockPos(branch.m_123341_()-bx, branch.m_123342_()+by, branch.m_123343_()-bz);
											tLoc.put(bPos, Direction.Axis.Z);
											if(bz>span-bLeafSpan) {
												leafLoc.add(bPos);
											}
											if(rand.m_188503_(4)==0)
												by++;
										}
									}
								}
							}
						} else {
							if(isEastFirst) {
								//Northeast diagonal branch
								branch=pos.m_7918_(2,y,-1);
								bLeafSpan = rand.m_188503_(4)+1;
								int by = 0;
								for(bz=0;bz<span;bz++) {
									for(bx=0;bx<span;bx++) {
										if(bz==bx) {
											bPos=new BlockPos(branch.m_123341_()+bx, branch.m_123342_()+by, branch.m_123343_()-bz);
											// Northeast and southwest diagonals record an X axis,
											// while southeast and northwest ones record Z.
											tLoc.put(bPos, Direction.Axis.X);
											if(bz>span-bLeafSpan) {
												leafLoc.add(bPos);
											}
											if(rand.m_188503_(4)==0)
												by++;
										}
									}
								}
							} else {
								//Southwest diagonal branch
								branch=pos.m_7918_(-1,y,2);
								bLeafSpan = rand.m_188503_(4)+1;
								int by = 0;
								for(bz=0;bz<span;bz++) {
									for(bx=0;bx<span;bx++) {
										if(bz==bx) {
											bPos=new BlockPos(branch.m_123341_()-bx, branch.m_123342_()+by, branch.m_123343_()+bz);
											tLoc.put(bPos, Direction.Axis.X);
											if(bz>span-bLeafSpan) {
												leafLoc.add(bPos);
											}
											if(rand.m_188503_(4)==0)
												by++;
										}
									}
								}
							}
						}
					} else if(y==height-3) {
						if(isSouthEast) {
							if(isEastFirst) {
								//Northwest diagonal branch
								branch=pos.m_7918_(-1,y,-1);
								bLeafSpan = rand.m_188503_(4)+1;
								int by = 0;
								for(bz=0;bz<span;bz++) {
									for(bx=0;bx<span;bx++) {
										if(bz==bx) {
											bPos=new BlockPos(branch.m_123341_()-bx, branch.m_123342_()+by, branch.m_123343_()-bz);
											tLoc.put(bPos, Direction.Axis.Z);
											if(bz>span-bLeafSpan) {
												leafLoc.add(bPos);
											}
											if(rand.m_188503_(4)==0)
												by++;
										}
									}
								}
							} else {
								//Southeast diagonal branch
								branch=pos.m_7918_(2,y,2);
								int by = 0;
								bLeafSpan = rand.m_188503_(4)+1;
								for(bz=0;bz<span;bz++) {
									for(bx=0;bx<span;bx++) {
										if(bz==bx) {
											bPos=new BlockPos(branch.m_123341_()+bx, branch.m_123342_()+by, branch.m_123343_()+bz);
											tLoc.put(bPos, Direction.Axis.Z);
											if(bz>span-bLeafSpan) {
												leafLoc.add(bPos);
											}
											if(rand.m_188503_(4)==0)
												by++;
										}
									}
								}
							}
						} else {
							if(isEastFirst) {
								//Southwest diagonal branch
								branch=pos.m_7918_(-1,y,2);
								bLeafSpan = rand.m_188503_(4)+1;
								int by = 0;
								for(bz=0;bz<span;bz++) {
									for(bx=0;bx<span;bx++) {
										if(bz==bx) {
											bPos=new BlockPos(branch.m_123341_()-bx, branch.m_123342_()+by, branch.m_123343_()+bz);
											tLoc.put(bPos, Direction.Axis.X);
											if(bz>span-bLeafSpan) {
												leafLoc.add(bPos);
											}
											if(rand.m_188503_(4)==0)
												by++;
										}
									}
								}
							} else {
								//Northeast diagonal branch
								branch=pos.m_7918_(2,y,-1);
								bLeafSpan = rand.m_188503_(4)+1;
								int by = 0;
								for(bz=0;bz<span;bz++) {
									for(bx=0;bx<span;bx++) {
										if(bz==bx) {
											bPos=new BlockPos(branch.m_123341_()+bx, branch.m_123342_()+by, branch.m_123343_()-bz);
											tLoc.put(bPos, Direction.Axis.X);
											if(bz>span-bLeafSpan) {
												leafLoc.add(bPos);
											}
											if(rand.m_188503_(4)==0)
												by++;
										}
									}
								}
							}
						}
					}
				}
			}
			
			//Start cardinal branches
			Vec3i southOffset=new Vec3i(0,0,1),
					eastOffset=new Vec3i(1,0,1),
					westOffset=new Vec3i(0,0,0),
					northOffset=new Vec3i(1,0,0);
			// Cardinal branches start at height, one above the trunk's top row. They run span+1
			// steps because the bound is inclusive.
			int sx=0,sy=height,sLeafSpan=rand.m_188503_(4)+1,sz;
			@SuppressWarnings("null")
			BlockPos south=pos.m_121955_(southOffset);
			for(sz=0;sz<=span;sz++) {
				if(sz>0) {
					// Results 0 and 1 shift the branch sideways by one; any other result keeps it
					// straight, so the path wanders.
					switch(rand.m_188503_(4)) {
					case 0:
						sx++;
						break;
					case 1:
						sx--;
						break;
					}
					if(rand.m_188503_(3)==0) {
						sy++;
					}
				}
				@SuppressWarnings("null")
				BlockPos sPos=new BlockPos(south.m_123341_()+sx, south.m_123342_()+sy, south.m_123343_()+sz);
				tLoc.put(sPos, Direction.Axis.Z);
				// Because sz reaches span, even a sLeafSpan of 1 puts leaves around the final
				// block.
				if(sz>span-sLeafSpan) {
					leafLoc.add(sPos);
				}
			}
			int nx=0,ny=height,nLeafSpan=rand.m_188503_(4)+1,nz;
			@SuppressWarnings("null")
			BlockPos north=pos.m_121955_(northOffset);
			for(nz=0;nz<=span;nz++) {
				if(nz>0) {
					switch(rand.m_188503_(4)) {
					case 0:
						nx++;
						break;
					case 1:
						nx--;
						break;
					}
					if(rand.m_188503_(3)==0) {
						ny++;
					}
				}
				@SuppressWarnings("null")
				BlockPos nPos=new BlockPos(north.m_123341_()+nx, north.m_123342_()+ny, north.m_123343_()-nz);
				tLoc.put(nPos, Direction.Axis.Z);
				if(nz>span-nLeafSpan) {
					leafLoc.add(nPos);
				}
			}
			int ez=0,ey=height,eLeafSpan=rand.m_188503_(4)+1,ex;
			@SuppressWarnings("null")
			BlockPos east=pos.m_121955_(eastOffset);
			for(ex=0;ex<=span;ex++) {
				if(ex>0) {
					switch(rand.m_188503_(4)) {
					case 0:
						ez++;
						break;
					case 1:
						ez--;
						break;
					}
					if(rand.m_188503_(3)==0) {
						ey++;
					}
				}
				@SuppressWarnings("null")
				BlockPos ePos=new BlockPos(east.m_123341_()+ex, east.m_123342_()+ey, east.m_123343_()+ez);
				tLoc.put(ePos, Direction.Axis.X);
				if(ex>span-eLeafSpan) {
					leafLoc.add(ePos);
				}
			}
			int wz=0,wy=height,wLeafSpan=rand.m_188503_(4)+1,wx;
			@SuppressWarnings("null")
			BlockPos west=pos.m_121955_(westOffset);
			for(wx=0;wx<=span;wx++) {
				if(wx>0) {
					switch(rand.m_188503_(4)) {
					case 0:
						wz++;
						break;
					case 1:
						wz--;
						break;
					}
					if(rand.m_188503_(3)==0) {
						wy++;
					}
				}
				@SuppressWarnings("null")
				BlockPos wPos=new BlockPos(west.m_123341_()-wx, west.m_123342_()+wy, west.m_123343_()+wz);
				tLoc.put(wPos, Direction.Axis.X);
				if(wx>span-wLeafSpan) {
					leafLoc.add(wPos);
				}
			}
			
			// Each corner branch at height is gated by its own draw, so anywhere from zero to four
			// of them grow.
			boolean isSW = rand.m_188499_();
			boolean isSE = rand.m_188499_();
			boolean isNW = rand.m_188499_();
			boolean isNE = rand.m_188499_();
			if(isSE) {
				//Southeast Branch
				branch=pos.m_7918_(2,height,2);
				bLeafSpan = rand.m_188503_(4)+1;
				int by = 0;
				for(bz=0;bz<span;bz++) {
					for(bx=0;bx<span;bx++) {
						if(bz==bx) {
							bPos=new BlockPos(branch.m_123341_()+bx, branch.m_123342_()+by, branch.m_123343_()+bz);
							tLoc.put(bPos, Direction.Axis.Z);
							if(bz>span-bLeafSpan) {
								leafLoc.add(bPos);
							}
							// Corner branches climb on a 0 from m_188503_(3), more often than the
							// diagonals, which use m_188503_(4).
							if(rand.m_188503_(3)==0)
								by++;
						}
					}
				}
			}
			if(isSW) {
				//Southwest Branch
				branch=pos.m_7918_(-1,height,2);
				bLeafSpan = rand.m_188503_(4)+1;
				int by = 0;
				for(bz=0;bz<span;bz++) {
					for(bx=0;bx<span;bx++) {
						if(bz==bx) {
							bPos=new BlockPos(branch.m_123341_()-bx, branch.m_123342_()+by, branch.m_123343_()+bz);
							tLoc.put(bPos, Direction.Axis.Z);
							if(bz>span-bLeafSpan) {
								leafLoc.add(bPos);
							}
							if(rand.m_188503_(3)==0)
								by++;
						}
					}
				}
			}
			if(isNE) {
				//Northeast Branch
				branch=pos.m_7918_(2,height,-1);
				bLeafSpan = rand.m_188503_(4)+1;
				int by = 0;
				for(bz=0;bz<span;bz++) {
					for(bx=0;bx<span;bx++) {
						if(bz==bx) {
							bPos=new BlockPos(branch.m_123341_()+bx, branch.m_123342_()+by, branch.m_123343_()-bz);
							tLoc.put(bPos, Direction.Axis.X);
							if(bz>span-bLeafSpan) {
								leafLoc.add(bPos);
							}
							if(rand.m_188503_(3)==0)
								by++;
						}
					}
				}
			}
			if(isNW) {
				//Northwest Branch
				branch=pos.m_7918_(-1,height,-1);
				bLeafSpan = rand.m_188503_(4)+1;
				int by = 0;
				for(bz=0;bz<span;bz++) {
					for(bx=0;bx<span;bx++) {
						if(bz==bx) {
							bPos=new BlockPos(branch.m_123341_()-bx, branch.m_123342_()+by, branch.m_123343_()-bz);
							tLoc.put(bPos, Direction.Axis.X);
							if(bz>span-bLeafSpan) {
								leafLoc.add(bPos);
							}
							if(rand.m_188503_(3)==0)
								by++;
						}
					}
				}
			}
			
			// Logs go first, then leaves, so the leaf pass tests the level after the wood is in
			// place.
			setBlockAndNotifyAdequately(worldIn, tLoc);
			setBlockAndNotifyAdequately(worldIn, leafLoc);
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
