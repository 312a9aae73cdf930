package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;

/**
 * Stand-in for the host (Minecraft 1.19.2): a level held as a map of positions to block states,
 * air everywhere else, under one biome. It has no chunks, lighting engine, entities or sound:
 * sky light is full over an open column and none under a block, items popped out of blocks are
 * kept in a list, game events and sounds go nowhere.
 */
public abstract class Level implements LevelReader {
    private static final int TOP = 320;

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    protected long dayTime = 1000L;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<ItemStack> drops = new ArrayList<>();
    private final Holder<Biome> biome;

    protected Level(Biome biome) {
        // Always the server side here; the game takes the side it is given.
        this.f_46443_ = false;
        this.biome = Holder.m_205709_(biome);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return this.blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * Sets the state at pos; the flags do not change what the stand-in does. A state that differs
     * from the one there is reported to its block through Forge's onBlockStateChange.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = this.m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.m_60795_()) {
            this.blocks.remove(pos);
        } else {
            this.blocks.put(pos, state);
        }
        state.m_60734_().onBlockStateChange(this, pos, old, state);
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return this.m_7731_(pos, state, 3);
    }

    /**
     * Replaces the block with air; with drop set, the block's own item is popped out.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = this.m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        if (drop) {
            // The game drops the loot table's items instead of always the block's item.
            Block.m_49840_(this, pos, new ItemStack(state.m_60734_()));
        }
        // Always air here; the game leaves the fluid that was in the state, such as water.
        return this.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    @Override
    public boolean m_5776_() {
        return this.f_46443_;
    }

    /**
     * Day is the first half of each 24000-tick day.
     */
    public boolean m_46461_() {
        // The game asks how dark the sky is, which rain and thunder also change.
        return Math.floorMod(this.dayTime, 24000L) < 12000L;
    }

    /**
     * Sky light: 15 where pos and everything above it is air, else 0; amount is taken off it.
     */
    @Override
    public int m_45524_(BlockPos pos, int amount) {
        for (BlockPos above = pos; above.m_123342_() < TOP; above = above.m_7494_()) {
            if (!this.m_8055_(above).m_60795_()) {
                return 0;
            }
        }
        // The game also counts block light, and sky light passes glass and spreads sideways.
        return Math.max(0, 15 - amount);
    }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        return this.biome;
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return this.m_8055_(pos).m_60819_();
    }

    /**
     * No listeners exist in the stand-in, so a game event reaches nobody.
     */
    public void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context context) {
    }

    /**
     * The stand-in has no sound.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * Stand-in only: every block that is not air, by position.
     */
    public Map<BlockPos, BlockState> blocks() {
        return Collections.unmodifiableMap(this.blocks);
    }

    /**
     * Stand-in only: the item stacks popped out of blocks, in order (the game spawns them as item
     * entities).
     */
    public List<ItemStack> drops() {
        return this.drops;
    }
}
