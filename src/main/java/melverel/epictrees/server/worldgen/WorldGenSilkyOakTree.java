/*
 * Grows one large multi-trunk tree straight into a ServerLevel from m_213817_, rather than
 * returning a configured feature. That method first gathers every log position, with the axis it
 * should face, into one map, and every branch tip into a set. The shape is a 3x3 trunk block plus
 * four outer columns, filled spots below the footprint, and either twelve pattern-driven straight
 * and diagonal branches or sixteen random curving ones. Only then does it call the map overload of
 * setBlockAndNotifyAdequately to write logs and the set overload to grow leaf clusters around each
 * tip. getRandomInt picks how far along each branch its tips begin.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
 * Extends AbstractTreeGrower but does all block placement itself, holding only the two block
 * states it places.
 */
public class WorldGenSilkyOakTree extends AbstractTreeGrower {
  /**
   * Block state for every log. Each write calls m_61124_ on it with RotatedPillarBlock.f_55923_,
   * so it must be a state that carries that property.
   */
  final BlockState LOG;
  /**
   * Block state written unchanged at every leaf position.
   */
  final BlockState LEAF;

  public WorldGenSilkyOakTree(@NotNull BlockState log, @Nonnull BlockState leaf) {
    this.LOG = log;
    this.LEAF = leaf;
  }

  /**
   * Returns no configured feature. The whole tree is built by the overriding m_213817_ below.
   */
  @Nullable
  @Override
  protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource p_222910_,
      boolean p_222911_) {
    return null;
  }

  /**
   * Writes a log at each map key, turned to the axis stored as its value. A key is written only if
   * the block already there is one of Blocks.f_50016_, f_50493_ or f_50034_, so logs never replace
   * any other block, including leaves written earlier.
   */
  private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level,
      @Nonnull Map<BlockPos, Direction.Axis> logBlockPoss) {
    // With this flag true the whole write is skipped and the level is left unchanged.
    if (!level.m_5776_()) {
      for (Map.Entry<BlockPos, Direction.Axis> entry : logBlockPoss.entrySet()) {
        BlockState state = level.m_8055_(entry.getKey());
        // This filter is also why the caller must write logs before leaves. A position already
        // holding LEAF would fail here unless LEAF is one of these three blocks.
        if (state.m_60734_() == Blocks.f_50016_
            || state.m_60734_() == Blocks.f_50493_
            || state.m_60734_() == Blocks.f_50034_) {
          // Direction.Axis has exactly X, Y and Z, so every entry hits one case. Each case differs
          // only in the axis value applied to LOG.
          switch (entry.getValue()) {
            case X:
              level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_,
                  Direction.Axis.X));
              break;
            case Z:
              level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_,
                  Direction.Axis.Z));
              break;
            case Y:
              level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_,
                  Direction.Axis.Y));
              break;
          }
        }
      }
    }
  }

  /**
   * Adds a leaf cluster around each branch tip in woodPositions. One coin flip picks a single
   * cluster shape, small with 11 offsets or large with 32, and every tip in this tree uses it.
   * Neither shape contains (0,0,0), so the tip block itself is never a leaf target.
   */
  private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level,
      @Nonnull Set<BlockPos> woodPositions, @Nonnull RandomSource rand) {
    if (!level.m_5776_()) {
      ArrayList<Vec3i> leafVectors = new ArrayList<>();
      // One draw for the whole tree, not one per tip, so all clusters on a tree match in size.
      if (rand.m_188499_()) {
        // Sphere Small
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
      } else {
        // Sphere Large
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

      // Clusters of nearby tips overlap heavily. The set keeps one copy of each position, so each
      // block is checked and written once.
      Set<BlockPos> leafPositions = new HashSet<>();

      for (BlockPos woodPos : woodPositions) {
        for (Vec3i vector : leafVectors) {
          BlockPos np = woodPos.m_121955_(vector);
          leafPositions.add(np);
        }
      }

      // Leaves go only where the current state passes m_60795_. Logs written earlier keep their
      // places, and existing terrain is not replaced.
      for (BlockPos leafPos : leafPositions) {
        if (level.m_8055_(leafPos).m_60795_()) {
          level.m_46597_(leafPos, LEAF);
        }
      }
    }
  }

  /**
   * Returns a value from 1 to max - 1 in the normal case, or 1 when max is below 1. nextInt(max)
   * yields 0..max-1, and only a draw of 0 is rejected; the randInt <= max test always holds. Only
   * 30 straight zero draws reach the fallback, which returns max or 1 at random. With max = 1
   * every draw is 0, and both fallback choices equal 1, so the result is 1. With max = 5 the
   * result is 1..4. A fresh java.util.Random is made on each call, so results do not follow the
   * tree's RandomSource.
   */
  static int getRandomInt(@Nonnull Integer max) {
    // Guards nextInt, which rejects a bound of 0 or less. Callers pass size - 1, which can be 0 or
    // -1 for very short branches.
    if (max < 1) return 1;
    int tries = 0;
    Random r = new Random();
    do {
      int randInt = r.nextInt(max);
      if (randInt >= 1 && randInt <= max) return randInt;
    } while (++tries < 30);
    // Reached only after 30 zero draws in a row, in practice only when max is 1.
    return r.nextBoolean() ? max : 1;
  }

  /**
   * Returns false without changing the world if level.f_46443_ is set, if the biome or height
   * checks fail, and true once placement has run. Every block change happens in the two
   * setBlockAndNotifyAdequately calls at the end, except for the m_49966_ state of Blocks.f_50493_
   * written during the footprint scan. pos is the minimum-x, minimum-z corner of the 3x3 trunk
   * block, not its center.
   */
  @Override
  public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator p_222906_,
      @NotNull BlockPos pos, @NotNull BlockState p_222908_, @NotNull RandomSource rand) {
    if (!level.f_46443_) {
      // The biome holder at pos is resolved here and again on the next check. The tree refuses to
      // grow where the biome's m_198904_ test holds for pos.
      if (level.m_204166_(pos).get().m_198904_(pos)) {
        return false;
      }
      // Also refused when the biome's m_47548_ value is below 0.2.
      if (level.m_204166_(pos).get().m_47548_() < 0.2f) {
        return false;
      }
      // No tree when pos.m_123342_() is above 128.
      if (pos.m_123342_() > 128) {
        return false;
      }
      // Branch tips and the trunk top. Each becomes the center of a leaf cluster, not a leaf
      // itself.
      HashSet<BlockPos> leafLoc = new HashSet<>();
      // Log position to log axis. Later puts overwrite earlier ones, so a branch crossing a trunk
      // column or another branch leaves the last-written axis at that spot.
      Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
      // m_188503_(8) gives 0..7, so height is 11..18.
      int height = rand.m_188503_(8) + 11;
      int footprint = 3;

      // Scans the four layers below the 3x3 footprint. Spots that pass m_60795_ or carry tag
      // f_144274_ are queued as upright logs, and other spots whose material passes m_76332_ are
      // replaced at once with Blocks.f_50493_.
      for (int rx = 0; rx < footprint; ++rx) {
        for (int rz = 0; rz < footprint; ++rz) {
          for (int ry = -4; ry < 0; ++ry) {
            BlockPos np = pos.m_7918_(rx, ry, rz);
            BlockState state = level.m_8055_(np);

            if (state.m_60795_() || state.m_204336_(BlockTags.f_144274_)) {
              tLoc.put(np, Direction.Axis.Y);
            } else if (state.m_60767_().m_76332_()) {
              level.m_46597_(np, Blocks.f_50493_.m_49966_());
            }
          }
        }
      }

      // Draws twelve distinct heights for the twelve non-center columns. The range is
      // 3..max(height,12)+2, at least twelve values wide, so the loop always ends. For height 11
      // the range is exactly 3..14, so the set ends up holding all twelve values.
      Set<Integer> numSet = new HashSet<>();
      while (numSet.size() < 12) {
        numSet.add(rand.m_188503_(Math.max(height, 12)) + 3);
      }
      // Sorted ascending, so sh.get(0..3) are the four shortest and feed the outer columns,
      // sh.get(4..7) the corners, and sh.get(8..11) the edge columns next to the center.
      List<Integer> sh = new ArrayList<>(numSet);
      Collections.sort(sh);

      // Each column runs from pos's level up to its sh value inclusive, sh + 1 logs. For example,
      // sh.get(0) = 5 gives six logs. Columns 0 to 3 stand one block outside the middle of each
      // side of the 3x3, and columns 4 to 11 fill the 3x3 around the center.
      BlockPos d0o = pos.m_7918_(1, 0, -1);
      for (int d0y = 0; d0y <= sh.get(0); ++d0y) {
        tLoc.put(d0o.m_6630_(d0y), Direction.Axis.Y);
      }
      BlockPos d1o = pos.m_7918_(1, 0, 3);
      for (int d1y = 0; d1y <= sh.get(1); ++d1y) {
        tLoc.put(d1o.m_6630_(d1y), Direction.Axis.Y);
      }
      BlockPos d2o = pos.m_7918_(-1, 0, 1);
      for (int d2y = 0; d2y <= sh.get(2); ++d2y) {
        tLoc.put(d2o.m_6630_(d2y), Direction.Axis.Y);
      }
      BlockPos d3o = pos.m_7918_(3, 0, 1);
      for (int d3y = 0; d3y <= sh.get(3); ++d3y) {
        tLoc.put(d3o.m_6630_(d3y), Direction.Axis.Y);
      }
      BlockPos d4o = pos.m_7918_(0, 0, 0);
      for (int d4y = 0; d4y <= sh.get(4); ++d4y) {
        tLoc.put(d4o.m_6630_(d4y), Direction.Axis.Y);
      }
      BlockPos d5o = pos.m_7918_(2, 0, 2);
      for (int d5y = 0; d5y <= sh.get(5); ++d5y) {
        tLoc.put(d5o.m_6630_(d5y), Direction.Axis.Y);
      }
      BlockPos d6o = pos.m_7918_(0, 0, 2);
      for (int d6y = 0; d6y <= sh.get(6); ++d6y) {
        tLoc.put(d6o.m_6630_(d6y), Direction.Axis.Y);
      }
      BlockPos d7o = pos.m_7918_(2, 0, 0);
      for (int d7y = 0; d7y <= sh.get(7); ++d7y) {
        tLoc.put(d7o.m_6630_(d7y), Direction.Axis.Y);
      }
      BlockPos d8o = pos.m_7918_(0, 0, 1);
      for (int d8y = 0; d8y <= sh.get(8); ++d8y) {
        tLoc.put(d8o.m_6630_(d8y), Direction.Axis.Y);
      }
      BlockPos d9o = pos.m_7918_(2, 0, 1);
      for (int d9y = 0; d9y <= sh.get(9); ++d9y) {
        tLoc.put(d9o.m_6630_(d9y), Direction.Axis.Y);
      }
      BlockPos d10o = pos.m_7918_(1, 0, 0);
      for (int d10y = 0; d10y <= sh.get(10); ++d10y) {
        tLoc.put(d10o.m_6630_(d10y), Direction.Axis.Y);
      }
      BlockPos d11o = pos.m_7918_(1, 0, 2);
      for (int d11y = 0; d11y <= sh.get(11); ++d11y) {
        tLoc.put(d11o.m_6630_(d11y), Direction.Axis.Y);
      }
      // The center column reaches height + 6, at least 17. The largest sh value is max(height,12)
      // + 2, so the center is always the tallest column.
      BlockPos co = pos.m_7918_(1, 0, 1);
      for (int cy = 0; cy <= height + 6; ++cy) {
        tLoc.put(co.m_6630_(cy), Direction.Axis.Y);
      }
      // The trunk top is also a log in tLoc. It serves only as a cluster center, and its leaf
      // writes skip it because the log is already there.
      leafLoc.add(pos.m_7918_(1, height + 6, 1));

      // Picks one branch style for the whole tree: pattern-driven straight and diagonal branches,
      // or random-walk curves.
      boolean isTidy = rand.m_188499_();
      if (isTidy) {
        // tidy
        TreePattern pattern = TreePattern.getRandomTreePattern();
        ArrayList<Integer> sp = new ArrayList<>();
        for (int i : pattern.getStraightPattern()) {
          sp.add(i);
        }
        ArrayList<Integer> dp = new ArrayList<>();
        for (int i : pattern.getDiagonalPattern()) {
          dp.add(i);
        }
        // East straight
        int fel = getRandomInt(sp.size() - 1);
        // Every branch starts one block outward from its source column and one block above that
        // column's top; this one starts outward from column 3 at (3,1). Step index fex moves one
        // block east per entry. Entries with index above fel also become leaf tips, so with 6
        // entries and fel = 3, entries 4 and 5 carry leaves.
        BlockPos feo = pos.m_121955_(new Vec3i(4, sh.get(3) + 1, 1));
        int fey = 0;
        // Entry 99 lays two upright logs, at the current height and one above, and leaves the run
        // two higher. Entry -99 does the same downward. Any other value lays one horizontal log,
        // then shifts the height by that value for the next entry.
        for (int fex = 0; fex < sp.size(); ++fex) {
          int i = sp.get(fex);
          if (i == 99) {
            BlockPos pos1 = feo.m_7918_(fex, fey, 0);
            tLoc.put(pos1, Direction.Axis.Y);
            if (fex > fel) {
              leafLoc.add(pos1);
            }
            ++fey;
            BlockPos pos2 = feo.m_7918_(fex, fey, 0);
            tLoc.put(pos2, Direction.Axis.Y);
            if (fex > fel) {
              leafLoc.add(pos2);
            }
            ++fey;
          } else if (i == -99) {
            BlockPos pos1 = feo.m_7918_(fex, fey, 0);
            tLoc.put(pos1, Direction.Axis.Y);
            if (fex > fel) {
              leafLoc.add(pos1);
            }
            --fey;
            BlockPos pos2 = feo.m_7918_(fex, fey, 0);
            tLoc.put(pos2, Direction.Axis.Y);
            if (fex > fel) {
              leafLoc.add(pos2);
            }
            --fey;
          } else {
            BlockPos np = feo.m_7918_(fex, fey, 0);
            tLoc.put(np, Direction.Axis.X);
            if (fex > fel) {
              leafLoc.add(np);
            }
            fey += i;
          }
        }

        // East internal straight
        int iel = getRandomInt(sp.size() - 1);
        // Same walk from edge column 9 at (2,1), starting at (3,1), so two east branches run
        // parallel at different heights. The tip cut-off is drawn again for each branch.
        BlockPos ieo = pos.m_121955_(new Vec3i(3, sh.get(9) + 1, 1));
        int iey = 0;
        for (int iex = 0; iex < sp.size(); ++iex) {
          int i = sp.get(iex);
          if (i == 99) {
            BlockPos pos1 = ieo.m_7918_(iex, iey, 0);
            tLoc.put(pos1, Direction.Axis.Y);
            if (iex > iel) {
              leafLoc.add(pos1);
            }
            ++iey;
            BlockPos pos2 = ieo.m_7918_(iex, iey, 0);
            tLoc.put(pos2, Direction.Axis.Y);
            if (iex > iel) {
              leafLoc.add(pos2);
            }
            ++iey;
          } else if (i == -99) {
            BlockPos pos1 = ieo.m_7918_(iex, iey, 0);
            tLoc.put(pos1, Direction.Axis.Y);
            if (iex > iel) {
              leafLoc.add(pos1);
            }
            --iey;
            BlockPos pos2 = ieo.m_7918_(iex, iey, 0);
            tLoc.put(pos2, Direction.Axis.Y);
            if (iex > iel) {
              leafLoc.add(pos2);
            }
            --iey;
          } else {
            BlockPos np = ieo.m_7918_(iex, iey, 0);
            tLoc.put(np, Direction.Axis.X);
            if (iex > iel) {
              leafLoc.add(np);
            }
            iey += i;
          }
        }

        // West external straight
        int fwl = getRandomInt(sp.size() - 1);
        // Mirrored westward by negating the step: origin (-2,1) beside column 2, while entries
        // still read in the same order.
        BlockPos fwo = pos.m_121955_(new Vec3i(-2, sh.get(2) + 1, 1));
        int fwy = 0;
        for (int fwe = 0; fwe < sp.size(); ++fwe) {
          int i = sp.get(fwe);
          if (i == 99) {
            BlockPos pos1 = fwo.m_7918_(-fwe, fwy, 0);
            tLoc.put(pos1, Direction.Axis.Y);
            if (fwe > fwl) {
              leafLoc.add(pos1);
            }
            ++fwy;
            BlockPos pos2 = fwo.m_7918_(-fwe, fwy, 0);
            tLoc.put(pos2, Direction.Axis.Y);
            if (fwe > fwl) {
              leafLoc.add(pos2);
            }
            ++fwy;
          } else if (i == -99) {
            BlockPos pos1 = fwo.m_7918_(-fwe, fwy, 0);
            tLoc.put(pos1, Direction.Axis.Y);
            if (fwe > fwl) {
              leafLoc.add(pos1);
            }
            --fwy;
            BlockPos pos2 = fwo.m_7918_(-fwe, fwy, 0);
            tLoc.put(pos2, Direction.Axis.Y);
            if (fwe > fwl) {
              leafLoc.add(pos2);
            }
            --fwy;
          } else {
            BlockPos np = fwo.m_7918_(-fwe, fwy, 0);
            tLoc.put(np, Direction.Axis.X);
            if (fwe > fwl) {
              leafLoc.add(np);
            }
            fwy += i;
          }
        }

        // West internal straight
        int iwl = getRandomInt(sp.size() - 1);
        // Inner west branch from column 8 at (0,1), starting at (-1,1).
        BlockPos iwo = pos.m_121955_(new Vec3i(-1, sh.get(8) + 1, 1));
        int iwy = 0;
        for (int iwe = 0; iwe < sp.size(); ++iwe) {
          int i = sp.get(iwe);
          if (i == 99) {
            BlockPos pos1 = iwo.m_7918_(-iwe, iwy, 0);
            tLoc.put(pos1, Direction.Axis.Y);
            if (iwe > iwl) {
              leafLoc.add(pos1);
            }
            ++iwy;
            BlockPos pos2 = iwo.m_7918_(-iwe, iwy, 0);
            tLoc.put(pos2, Direction.Axis.Y);
            if (iwe > iwl) {
              leafLoc.add(pos2);
            }
            ++iwy;
          } else if (i == -99) {
            BlockPos pos1 = iwo.m_7918_(-iwe, iwy, 0);
            tLoc.put(pos1, Direction.Axis.Y);
            if (iwe > iwl) {
              leafLoc.add(pos1);
            }
            --iwy;
            BlockPos pos2 = iwo.m_7918_(-iwe, iwy, 0);
            tLoc.put(pos2, Direction.Axis.Y);
            if (iwe > iwl) {
              leafLoc.add(pos2);
            }
            --iwy;
          } else {
            BlockPos np = iwo.m_7918_(-iwe, iwy, 0);
            tLoc.put(np, Direction.Axis.X);
            if (iwe > iwl) {
              leafLoc.add(np);
            }
            iwy += i;
          }
        }

        // North external straight
        int fnl = getRandomInt(sp.size() - 1);
        // North branches walk along -z and lay Z-axis horizontal logs. This one starts at (1,-2)
        // beside column 0.
        BlockPos fno = pos.m_121955_(new Vec3i(1, sh.get(0) + 1, -2));
        int fny = 0;
        for (int fnz = 0; fnz < sp.size(); ++fnz) {
          int i = sp.get(fnz);
          if (i == 99) {
            BlockPos pos1 = fno.m_7918_(0, fny, -fnz);
            tLoc.put(pos1, Direction.Axis.Y);
            if (fnz > fnl) {
              leafLoc.add(pos1);
            }
            ++fny;
            BlockPos pos2 = fno.m_7918_(0, fny, -fnz);
            tLoc.put(pos2, Direction.Axis.Y);
            if (fnz > fnl) {
              leafLoc.add(pos2);
            }
            ++fny;
          } else if (i == -99) {
            BlockPos pos1 = fno.m_7918_(0, fny, -fnz);
            tLoc.put(pos1, Direction.Axis.Y);
            if (fnz > fnl) {
              leafLoc.add(pos1);
            }
            --fny;
            BlockPos pos2 = fno.m_7918_(0, fny, -fnz);
            tLoc.put(pos2, Direction.Axis.Y);
            if (fnz > fnl) {
              leafLoc.add(pos2);
            }
            --fny;
          } else {
            BlockPos np = fno.m_7918_(0, fny, -fnz);
            tLoc.put(np, Direction.Axis.Z);
            if (fnz > fnl) {
              leafLoc.add(np);
            }
            fny += i;
          }
        }

        // North internal straight
        int inl = getRandomInt(sp.size() - 1);
        // Inner north branch from column 10 at (1,0), starting at (1,-1).
        BlockPos ino = pos.m_121955_(new Vec3i(1, sh.get(10) + 1, -1));
        int iny = 0;
        for (int inz = 0; inz < sp.size(); ++inz) {
          int i = sp.get(inz);
          if (i == 99) {
            BlockPos pos1 = ino.m_7918_(0, iny, -inz);
            tLoc.put(pos1, Direction.Axis.Y);
            if (inz > inl) {
              leafLoc.add(pos1);
            }
            ++iny;
            BlockPos pos2 = ino.m_7918_(0, iny, -inz);
            tLoc.put(pos2, Direction.Axis.Y);
            if (inz > inl) {
              leafLoc.add(pos2);
            }
            ++iny;
          } else if (i == -99) {
            BlockPos pos1 = ino.m_7918_(0, iny, -inz);
            tLoc.put(pos1, Direction.Axis.Y);
            if (inz > inl) {
              leafLoc.add(pos1);
            }
            --iny;
            BlockPos pos2 = ino.m_7918_(0, iny, -inz);
            tLoc.put(pos2, Direction.Axis.Y);
            if (inz > inl) {
              leafLoc.add(pos2);
            }
            --iny;
          } else {
            BlockPos np = ino.m_7918_(0, iny, -inz);
            tLoc.put(np, Direction.Axis.Z);
            if (inz > inl) {
              leafLoc.add(np);
            }
            iny += i;
          }
        }

        // South external straight
        int fsl = getRandomInt(sp.size() - 1);
        // South branches walk along +z. This one starts at (1,4) beside column 1.
        BlockPos fso = pos.m_121955_(new Vec3i(1, sh.get(1) + 1, 4));
        int fsy = 0;
        for (int fsz = 0; fsz < sp.size(); ++fsz) {
          int i = sp.get(fsz);
          if (i == 99) {
            BlockPos pos1 = fso.m_7918_(0, fsy, fsz);
            tLoc.put(pos1, Direction.Axis.Y);
            if (fsz > fsl) {
              leafLoc.add(pos1);
            }
            ++fsy;
            BlockPos pos2 = fso.m_7918_(0, fsy, fsz);
            tLoc.put(pos2, Direction.Axis.Y);
            if (fsz > fsl) {
              leafLoc.add(pos2);
            }
            ++fsy;
          } else if (i == -99) {
            BlockPos pos1 = fso.m_7918_(0, fsy, fsz);
            tLoc.put(pos1, Direction.Axis.Y);
            if (fsz > fsl) {
              leafLoc.add(pos1);
            }
            --fsy;
            BlockPos pos2 = fso.m_7918_(0, fsy, fsz);
            tLoc.put(pos2, Direction.Axis.Y);
            if (fsz > fsl) {
              leafLoc.add(pos2);
            }
            --fsy;
          } else {
            BlockPos np = fso.m_7918_(0, fsy, fsz);
            tLoc.put(np, Direction.Axis.Z);
            if (fsz > fsl) {
              leafLoc.add(np);
            }
            fsy += i;
          }
        }

        // South internal straight
        int isl = getRandomInt(sp.size() - 1);
        // Inner south branch from column 11 at (1,2), starting at (1,3).
        BlockPos iso = pos.m_121955_(new Vec3i(1, sh.get(11) + 1, 3));
        int isy = 0;
        for (int isz = 0; isz < sp.size(); ++isz) {
          int i = sp.get(isz);
          if (i == 99) {
            BlockPos pos1 = iso.m_7918_(0, isy, isz);
            tLoc.put(pos1, Direction.Axis.Y);
            if (isz > isl) {
              leafLoc.add(pos1);
            }
            ++isy;
            BlockPos pos2 = iso.m_7918_(0, isy, isz);
            tLoc.put(pos2, Direction.Axis.Y);
            if (isz > isl) {
              leafLoc.add(pos2);
            }
            ++isy;
          } else if (i == -99) {
            BlockPos pos1 = iso.m_7918_(0, isy, isz);
            tLoc.put(pos1, Direction.Axis.Y);
            if (isz > isl) {
              leafLoc.add(pos1);
            }
            --isy;
            BlockPos pos2 = iso.m_7918_(0, isy, isz);
            tLoc.put(pos2, Direction.Axis.Y);
            if (isz > isl) {
              leafLoc.add(pos2);
            }
            --isy;
          } else {
            BlockPos np = iso.m_7918_(0, isy, isz);
            tLoc.put(np, Direction.Axis.Z);
            if (isz > isl) {
              leafLoc.add(np);
            }
            isy += i;
          }
        }

        // South East diagonal
        int dsel = getRandomInt(dp.size() - 1);
        // Diagonal branches follow the diagonal list, moving one block on both x and z per entry.
        // Each starts one block diagonally out from a corner column; here column 5 at (2,2) gives
        // origin (3,3). Horizontal logs on diagonals face Z.
        BlockPos dseo = pos.m_121955_(new Vec3i(3, sh.get(5) + 1, 3));
        int dsey = 0;
        // Only the z == x passes act, so this nested pair is a single walk of dp.size() steps
        // along the diagonal.
        for (int dsez = 0; dsez < dp.size(); ++dsez) {
          for (int dsex = 0; dsex < dp.size(); ++dsex) {
            if (dsez == dsex) {
              int i = dp.get(dsez);
              if (i == 99) {
                BlockPos pos1 = dseo.m_7918_(dsex, dsey, dsez);
                tLoc.put(pos1, Direction.Axis.Y);
                if (dsez > dsel) {
                  leafLoc.add(pos1);
                }
                ++dsey;
                BlockPos pos2 = dseo.m_7918_(dsex, dsey, dsez);
                tLoc.put(pos2, Direction.Axis.Y);
                if (dsez > dsel) {
                  leafLoc.add(pos2);
                }
                ++dsey;
              } else if (i == -99) {
                BlockPos pos1 = dseo.m_7918_(dsex, dsey, dsez);
                tLoc.put(pos1, Direction.Axis.Y);
                if (dsez > dsel) {
                  leafLoc.add(pos1);
                }
                --dsey;
                BlockPos pos2 = dseo.m_7918_(dsex, dsey, dsez);
                tLoc.put(pos2, Direction.Axis.Y);
                if (dsez > dsel) {
                  leafLoc.add(pos2);
                }
                --dsey;
              } else {
                BlockPos np = dseo.m_7918_(dsex, dsey, dsez);
                tLoc.put(np, Direction.Axis.Z);
                if (dsez > dsel) {
                  leafLoc.add(np);
                }
                dsey += i;
              }
            }
          }
        }

        // South West diagonal
        int dswl = getRandomInt(dp.size() - 1);
        // South-west diagonal from corner column 6 at (0,2), with x negated.
        BlockPos dswo = pos.m_121955_(new Vec3i(-1, sh.get(6) + 1, 3));
        int dswy = 0;
        for (int dswz = 0; dswz < dp.size(); ++dswz) {
          for (int dswx = 0; dswx < dp.size(); ++dswx) {
            if (dswz == dswx) {
              int i = dp.get(dswz);
              if (i == 99) {
                BlockPos pos1 = dswo.m_7918_(-dswx, dswy, dswz);
                tLoc.put(pos1, Direction.Axis.Y);
                if (dswz > dswl) {
                  leafLoc.add(pos1);
                }
                ++dswy;
                BlockPos pos2 = dswo.m_7918_(-dswx, dswy, dswz);
                tLoc.put(pos2, Direction.Axis.Y);
                if (dswz > dswl) {
                  leafLoc.add(pos2);
                }
                ++dswy;
              } else if (i == -99) {
                BlockPos pos1 = dswo.m_7918_(-dswx, dswy, dswz);
                tLoc.put(pos1, Direction.Axis.Y);
                if (dswz > dswl) {
                  leafLoc.add(pos1);
                }
                --dswy;
                BlockPos pos2 = dswo.m_7918_(-dswx, dswy, dswz);
                tLoc.put(pos2, Direction.Axis.Y);
                if (dswz > dswl) {
                  leafLoc.add(pos2);
                }
                --dswy;
              } else {
                BlockPos np = dswo.m_7918_(-dswx, dswy, dswz);
                tLoc.put(np, Direction.Axis.Z);
                if (dswz > dswl) {
                  leafLoc.add(np);
                }
                dswy += i;
              }
            }
          }
        }

        // North East diagonal
        int dnel = getRandomInt(dp.size() - 1);
        // North-east diagonal from corner column 7 at (2,0), with z negated.
        BlockPos dneo = pos.m_121955_(new Vec3i(3, sh.get(7) + 1, -1));
        int dney = 0;
        for (int dnez = 0; dnez < dp.size(); ++dnez) {
          for (int dnex = 0; dnex < dp.size(); ++dnex) {
            if (dnez == dnex) {
              int i = dp.get(dnez);
              if (i == 99) {
                BlockPos pos1 = dneo.m_7918_(dnex, dney, -dnez);
                tLoc.put(pos1, Direction.Axis.Y);
                if (dnez > dnel) {
                  leafLoc.add(pos1);
                }
                ++dney;
                BlockPos pos2 = dneo.m_7918_(dnex, dney, -dnez);
                tLoc.put(pos2, Direction.Axis.Y);
                if (dnez > dnel) {
                  leafLoc.add(pos2);
                }
                ++dney;
              } else if (i == -99) {
                BlockPos pos1 = dneo.m_7918_(dnex, dney, -dnez);
                tLoc.put(pos1, Direction.Axis.Y);
                if (dnez > dnel) {
                  leafLoc.add(pos1);
                }
                --dney;
                BlockPos pos2 = dneo.m_7918_(dnex, dney, -dnez);
                tLoc.put(pos2, Direction.Axis.Y);
                if (dnez > dnel) {
                  leafLoc.add(pos2);
                }
                --dney;
              } else {
                BlockPos np = dneo.m_7918_(dnex, dney, -dnez);
                tLoc.put(np, Direction.Axis.Z);
                if (dnez > dnel) {
                  leafLoc.add(np);
                }
                dney += i;
              }
            }
          }
        }

        // North West diagonal
        int dnwl = getRandomInt(dp.size() - 1);
        // North-west diagonal from corner column 4 at (0,0), with both x and z negated.
        BlockPos dnwo = pos.m_121955_(new Vec3i(-1, sh.get(4) + 1, -1));
        int dnwy = 0;
        for (int dnwz = 0; dnwz < dp.size(); ++dnwz) {
          for (int dnwx = 0; dnwx < dp.size(); ++dnwx) {
            if (dnwz == dnwx) {
              int i = dp.get(dnwz);
              if (i == 99) {
                BlockPos pos1 = dnwo.m_7918_(-dnwx, dnwy, -dnwz);
                tLoc.put(pos1, Direction.Axis.Y);
                if (dnwz > dnwl) {
                  leafLoc.add(pos1);
                }
                ++dnwy;
                BlockPos pos2 = dnwo.m_7918_(-dnwx, dnwy, -dnwz);
                tLoc.put(pos2, Direction.Axis.Y);
                if (dnwz > dnwl) {
                  leafLoc.add(pos2);
                }
                ++dnwy;
              } else if (i == -99) {
                BlockPos pos1 = dnwo.m_7918_(-dnwx, dnwy, -dnwz);
                tLoc.put(pos1, Direction.Axis.Y);
                if (dnwz > dnwl) {
                  leafLoc.add(pos1);
                }
                --dnwy;
                BlockPos pos2 = dnwo.m_7918_(-dnwx, dnwy, -dnwz);
                tLoc.put(pos2, Direction.Axis.Y);
                if (dnwz > dnwl) {
                  leafLoc.add(pos2);
                }
                --dnwy;
              } else {
                BlockPos np = dnwo.m_7918_(-dnwx, dnwy, -dnwz);
                tLoc.put(np, Direction.Axis.Z);
                if (dnwz > dnwl) {
                  leafLoc.add(np);
                }
                dnwy += i;
              }
            }
          }
        }
      } else {
        // not tidy
        // South external curve
        int fss = height - sh.get(1) + 3;
        // A curve's length is height - sh + 3, so shorter source columns get longer branches. For
        // example, height 11 and sh.get(1) = 4 give 10 steps and a cut-off of 1..8. A column with
        // sh = height + 3, such as height 11 and sh 14, gives length 0, and the loop does not run.
        int fsl = getRandomInt(fss - 1);
        BlockPos fso = pos.m_121955_(new Vec3i(1, sh.get(1) + 1, 4));
        int fsy = 0;
        int fsx = 0;
        // Each step lays one Z-axis log, then moves the next step's height and side offset at
        // random. The branch wanders but keeps advancing one block south per step.
        for (int fsz = 0; fsz < fss; ++fsz) {
          BlockPos np = fso.m_7918_(fsx, fsy, fsz);
          tLoc.put(np, Direction.Axis.Z);
          if (fsz > fsl) {
            leafLoc.add(np);
          }
          // m_188503_(3): 0 drops a block, 1 rises a block, 2 stays level, so height does an
          // unbiased walk.
          switch (rand.m_188503_(3)) {
            case 0 ->
              --fsy;
            case 1 ->
              ++fsy;
          }
          // One step in four also shifts sideways by one block, either way with equal odds.
          if (rand.m_188503_(4) == 0) {
            if (rand.m_188499_()) {
              ++fsx;
            } else {
              --fsx;
            }
          }
        }

        // South internal curve
        int iss = height - sh.get(11) + 3;
        // Uses m_7918_ with plain ints where others pass a Vec3i to m_121955_. Both add the same
        // offset.
        int isl = getRandomInt(iss - 1);
        BlockPos iso = pos.m_7918_(1, sh.get(11) + 1, 3);
        int isy = 0;
        int isx = 0;
        for (int isz = 0; isz < iss; ++isz) {
          BlockPos np = iso.m_7918_(isx, isy, isz);
          tLoc.put(np, Direction.Axis.Z);
          if (isz > isl) {
            leafLoc.add(np);
          }
          switch (rand.m_188503_(3)) {
            case 0 ->
              --isy;
            case 1 ->
              ++isy;
          }
          if (rand.m_188503_(4) == 0) {
            if (rand.m_188499_()) {
              ++isx;
            } else {
              --isx;
            }
          }
        }

        // South east internal curve
        int vess = height - sh.get(5) + 3;
        // Curve from corner column 5, heading south from (2,3). Its sideways drift goes only
        // toward +x, one block on half the steps, so it fans out south-east rather than wandering.
        int vesl = getRandomInt(vess - 1);
        BlockPos veso = pos.m_121955_(new Vec3i(2, sh.get(5) + 1, 3));
        int vesy = 0;
        int vesx = 0;
        for (int vesz = 0; vesz < vess; ++vesz) {
          BlockPos np = veso.m_7918_(vesx, vesy, vesz);
          tLoc.put(np, Direction.Axis.Z);
          if (vesz > vesl) {
            leafLoc.add(np);
          }
          switch (rand.m_188503_(3)) {
            case 0 ->
              --vesy;
            case 1 ->
              ++vesy;
          }
          if (rand.m_188499_()) {
            ++vesx;
          }
        }

        // South west internal curve
        int vwss = height - sh.get(6) + 3;
        // Mirror of the previous curve from corner column 6, heading south from (0,3) and drifting
        // only toward -x.
        int vwsl = getRandomInt(vwss - 1);
        BlockPos vwso = pos.m_121955_(new Vec3i(0, sh.get(6) + 1, 3));
        int vwsy = 0;
        int vwsx = 0;
        for (int vwsz = 0; vwsz < vwss; ++vwsz) {
          BlockPos np = vwso.m_7918_(vwsx, vwsy, vwsz);
          tLoc.put(np, Direction.Axis.Z);
          if (vwsz > vwsl) {
            leafLoc.add(np);
          }
          switch (rand.m_188503_(3)) {
            case 0 ->
              --vwsy;
            case 1 ->
              ++vwsy;
          }
          if (rand.m_188499_()) {
            --vwsx;
          }
        }

        // North external curve
        int fns = height - sh.get(0) + 3;
        // North curves step along -z from their origin. This one starts at (1,-2) beside column 0.
        int fnl = getRandomInt(fns - 1);
        BlockPos fno = pos.m_7918_(1, sh.get(0) + 1, -2);
        int fny = 0;
        int fnx = 0;
        for (int fnz = 0; fnz < fns; ++fnz) {
          BlockPos np = fno.m_7918_(fnx, fny, -fnz);
          tLoc.put(np, Direction.Axis.Z);
          if (fnz > fnl) {
            leafLoc.add(np);
          }
          switch (rand.m_188503_(3)) {
            case 0 ->
              --fny;
            case 1 ->
              ++fny;
          }
          if (rand.m_188503_(4) == 0) {
            if (rand.m_188499_()) {
              ++fnx;
            } else {
              --fnx;
            }
          }
        }

        // North internal curve
        int ins = height - sh.get(10) + 3;
        // Inner north curve from column 10, starting at (1,-1).
        int inl = getRandomInt(ins - 1);
        BlockPos ino = pos.m_7918_(1, sh.get(10) + 1, -1);
        int iny = 0;
        int inx = 0;
        for (int inz = 0; inz < ins; ++inz) {
          BlockPos np = ino.m_7918_(inx, iny, -inz);
          tLoc.put(np, Direction.Axis.Z);
          if (inz > inl) {
            leafLoc.add(np);
          }
          switch (rand.m_188503_(3)) {
            case 0 ->
              --iny;
            case 1 ->
              ++iny;
          }
          if (rand.m_188503_(4) == 0) {
            if (rand.m_188499_()) {
              ++inx;
            } else {
              --inx;
            }
          }
        }

        // North east internal curve
        int vens = height - sh.get(7) + 3;
        // Corner column 7 curve heading north from (2,-1), drifting only toward +x.
        int venl = getRandomInt(vens - 1);
        BlockPos veno = pos.m_7918_(2, sh.get(7) + 1, -1);
        int veny = 0;
        int venx = 0;
        for (int venz = 0; venz < vens; ++venz) {
          BlockPos np = veno.m_7918_(venx, veny, -venz);
          tLoc.put(np, Direction.Axis.Z);
          if (venz > venl) {
            leafLoc.add(np);
          }
          switch (rand.m_188503_(3)) {
            case 0 ->
              --veny;
            case 1 ->
              ++veny;
          }
          if (rand.m_188499_()) {
            ++venx;
          }
        }

        // North west internal curve
        int vwns = height - sh.get(4) + 3;
        // Corner column 4 curve heading north from (0,-1), drifting only toward -x.
        int vwnl = getRandomInt(vwns - 1);
        BlockPos vwno = pos.m_7918_(0, sh.get(4) + 1, -1);
        int vwny = 0;
        int vwnx = 0;
        for (int vwnz = 0; vwnz < vwns; ++vwnz) {
          BlockPos np = vwno.m_7918_(vwnx, vwny, -vwnz);
          tLoc.put(np, Direction.Axis.Z);
          if (vwnz > vwnl) {
            leafLoc.add(np);
          }
          switch (rand.m_188503_(3)) {
            case 0 ->
              --vwny;
            case 1 ->
              ++vwny;
          }
          if (rand.m_188499_()) {
            --vwnx;
          }
        }

        // East external curve
        int fes = height - sh.get(3) + 3;
        // East and west curves step along x, lay X-axis logs, and wander in z instead of x. This
        // one starts at (4,1) beside column 3.
        int fel = getRandomInt(fes - 1);
        BlockPos feo = pos.m_7918_(4, sh.get(3) + 1, 1);
        int fey = 0;
        int fez = 0;
        for (int fex = 0; fex < fes; ++fex) {
          BlockPos np = feo.m_7918_(fex, fey, fez);
          tLoc.put(np, Direction.Axis.X);
          if (fex > fel) {
            leafLoc.add(np);
          }
          switch (rand.m_188503_(3)) {
            case 0 ->
              --fey;
            case 1 ->
              ++fey;
          }
          if (rand.m_188503_(4) == 0) {
            if (rand.m_188499_()) {
              ++fez;
            } else {
              --fez;
            }
          }
        }

        // East internal curve
        int ies = height - sh.get(9) + 3;
        // Inner east curve from column 9, starting at (3,1).
        int iel = getRandomInt(ies - 1);
        BlockPos ieo = pos.m_7918_(3, sh.get(9) + 1, 1);
        int iey = 0;
        int iez = 0;
        for (int iex = 0; iex < ies; ++iex) {
          BlockPos np = ieo.m_7918_(iex, iey, iez);
          tLoc.put(np, Direction.Axis.X);
          if (iex > iel) {
            leafLoc.add(np);
          }
          switch (rand.m_188503_(3)) {
            case 0 ->
              --iey;
            case 1 ->
              ++iey;
          }
          if (rand.m_188503_(4) == 0) {
            if (rand.m_188499_()) {
              ++iez;
            } else {
              --iez;
            }
          }
        }

        // South east internal curve
        int vses = height - sh.get(5) + 3;
        // Second curve from corner column 5, this time heading east from (3,2) and drifting only
        // toward +z. Each corner column therefore sends two fanned curves, one along z and one
        // along x.
        int vsel = getRandomInt(vses - 1);
        BlockPos vseo = pos.m_121955_(new Vec3i(3, sh.get(5) + 1, 2));
        int vsey = 0;
        int vsez = 0;
        for (int vsex = 0; vsex < vses; ++vsex) {
          BlockPos np = vseo.m_7918_(vsex, vsey, vsez);
          tLoc.put(np, Direction.Axis.X);
          if (vsex > vsel) {
            leafLoc.add(np);
          }
          switch (rand.m_188503_(3)) {
            case 0 ->
              --vsey;
            case 1 ->
              ++vsey;
          }
          if (rand.m_188499_()) {
            ++vsez;
          }
        }

        // North east internal curve
        int vnes = height - sh.get(7) + 3;
        // Second curve from corner column 7, heading east from (3,0) and drifting only toward -z.
        int vnel = getRandomInt(vnes - 1);
        BlockPos vneo = pos.m_121955_(new Vec3i(3, sh.get(7) + 1, 0));
        int vney = 0;
        int vnez = 0;
        for (int vnex = 0; vnex < vnes; ++vnex) {
          BlockPos np = vneo.m_7918_(vnex, vney, vnez);
          tLoc.put(np, Direction.Axis.X);
          if (vnex > vnel) {
            leafLoc.add(np);
          }
          switch (rand.m_188503_(3)) {
            case 0 ->
              --vney;
            case 1 ->
              ++vney;
          }
          if (rand.m_188499_()) {
            --vnez;
          }
        }

        // West external curve
        int fws = height - sh.get(2) + 3;
        // West curves negate the step along x. This one starts at (-2,1) beside column 2.
        int fwl = getRandomInt(fws - 1);
        BlockPos fwo = pos.m_121955_(new Vec3i(-2, sh.get(2) + 1, 1));
        int fwy = 0;
        int fwz = 0;
        for (int fwx = 0; fwx < fws; ++fwx) {
          BlockPos np = fwo.m_7918_(-fwx, fwy, fwz);
          tLoc.put(np, Direction.Axis.X);
          if (fwx > fwl) {
            leafLoc.add(np);
          }
          switch (rand.m_188503_(3)) {
            case 0 ->
              --fwy;
            case 1 ->
              ++fwy;
          }
          if (rand.m_188503_(4) == 0) {
            if (rand.m_188499_()) {
              ++fwz;
            } else {
              --fwz;
            }
          }
        }

        // West internal curve
        int iws = height - sh.get(8) + 3;
        // Inner west curve from column 8, starting at (-1,1).
        int iwl = getRandomInt(iws - 1);
        BlockPos iwo = pos.m_121955_(new Vec3i(-1, sh.get(8) + 1, 1));
        int iwy = 0;
        int iwz = 0;
        for (int iwx = 0; iwx < iws; ++iwx) {
          BlockPos np = iwo.m_7918_(-iwx, iwy, iwz);
          tLoc.put(np, Direction.Axis.X);
          if (iwx > iwl) {
            leafLoc.add(np);
          }

          switch (rand.m_188503_(3)) {
            case 0 ->
              --iwy;
            case 1 ->
              ++iwy;
          }

          if (rand.m_188503_(4) == 0) {
            if (rand.m_188499_()) {
              ++iwz;
            } else {
              --iwz;
            }
          }
        }

        // South west internal curve
        int vsws = height - sh.get(6) + 3;
        // Second curve from corner column 6, heading west from (-1,2) and drifting only toward +z.
        int vswl = getRandomInt(vsws - 1);
        BlockPos vswo = pos.m_121955_(new Vec3i(-1, sh.get(6) + 1, 2));
        int vswy = 0;
        int vswz = 0;
        for (int vswx = 0; vswx < vsws; ++vswx) {
          BlockPos np = vswo.m_7918_(-vswx, vswy, vswz);
          tLoc.put(np, Direction.Axis.X);
          if (vswx > vswl) {
            leafLoc.add(np);
          }
          switch (rand.m_188503_(3)) {
            case 0 ->
              --vswy;
            case 1 ->
              ++vswy;
          }
          if (rand.m_188499_()) {
            ++vswz;
          }
        }

        // North west internal curve
        int vnws = height - sh.get(4) + 3;
        // Second curve from corner column 4, heading west from (-1,0) and drifting only toward -z.
        int vnwl = getRandomInt(vnws - 1);
        BlockPos vnwo = pos.m_121955_(new Vec3i(-1, sh.get(4) + 1, 0));
        int vnwy = 0;
        int vnwz = 0;
        for (int vnwx = 0; vnwx < vnws; ++vnwx) {
          BlockPos np = vnwo.m_7918_(-vnwx, vnwy, vnwz);
          tLoc.put(np, Direction.Axis.X);
          if (vnwx > vnwl) {
            leafLoc.add(np);
          }
          switch (rand.m_188503_(3)) {
            case 0 ->
              --vnwy;
            case 1 ->
              ++vnwy;
          }
          if (rand.m_188499_()) {
            --vnwz;
          }
        }
      }

      // Logs must go first. Leaves fill only spots that pass m_60795_, so placed logs stay, and
      // branch paths are never blocked by leaves.
      setBlockAndNotifyAdequately(level, tLoc);
      // Each collected tip gets a full cluster. Two tips close together merge into one leaf mass
      // through the set in that method.
      setBlockAndNotifyAdequately(level, leafLoc, rand);
      return true;
    }
    // Reached only when level.f_46443_ is set.
    return false;
  }
}
