/*
 * Checks the STATUS values a frond block takes on as it is placed, ticked and changed. Each test
 * makes a fresh ServerLevel, puts or places a MINT_FROND_BLOCK state at POS, drives one block
 * method, and then reads the state back from the level or the returned state. No test shares a
 * level with another, so the order in which the tests run does not matter.
 */
package melverel.epictrees;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static melverel.epictrees.server.blocks.LeavesFrondBlock.STATUS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Palm fronds: placed ones keep, decaying ones break on a random tick. STATUS is 0 ALIVE,
 * 1 DECAYING, 2 PERSISTENT.
 */
class FrondTest {
    /**
     * Every test writes at this one position; placement aims at the block below it.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void load() {
        // Runs once before any test, ahead of every EpicTrees and registry lookup the tests make.
        ModHost.load();
    }

    @Test
    void placedFrondIsPersistent() {
        Block frond = EpicTrees.MINT_FROND_BLOCK.get();
        ServerLevel level = new ServerLevel();
        // The hit is on the UP face of the block below POS, as when a player places the frond on
        // top of it.
        BlockState placed = frond.m_5573_(new BlockPlaceContext(level, new Player(), InteractionHand.MAIN_HAND, new ItemStack(frond),
                new BlockHitResult(Direction.UP, POS.m_7495_())));
        // 2 is PERSISTENT, so a placed frond never takes the decaying path.
        assertEquals(2, placed.m_61143_(STATUS));
    }

    // A DECAYING frond ticks at random and its tick destroys it.
    @Test
    void decayingFrondBreaksOnARandomTick() {
        ServerLevel level = new ServerLevel();
        BlockState decaying = EpicTrees.MINT_FROND_BLOCK.get().m_49966_().m_61124_(STATUS, 1);
        // The state is written into the level first, because the tick acts on the block stored at
        // POS.
        level.m_7731_(POS, decaying, 3);
        // Checked first so that the tick below is one the game would actually give.
        assertTrue(decaying.m_60734_().m_6724_(decaying));
        decaying.m_60734_().m_213898_(decaying, level, POS, RandomSource.m_216327_());
        // Destroyed means the level now reports air at POS.
        assertTrue(level.m_8055_(POS).m_60795_());
    }

    // An ALIVE frond, as palms grow them, outlives its random tick.
    @Test
    void aliveFrondStays() {
        ServerLevel level = new ServerLevel();
        BlockState alive = EpicTrees.MINT_FROND_BLOCK.get().m_49966_().m_61124_(STATUS, 0);
        level.m_7731_(POS, alive, 3);
        alive.m_60734_().m_213898_(alive, level, POS, RandomSource.m_216327_());
        // Equality on the whole state shows that neither STATUS nor any other property changed.
        assertEquals(alive, level.m_8055_(POS));
    }

    // A frond already in place whose status changes on the server turns DECAYING.
    @Test
    void changedFrondTurnsDecaying() {
        ServerLevel level = new ServerLevel();
        Block frond = EpicTrees.MINT_FROND_BLOCK.get();
        level.m_7731_(POS, frond.m_49966_().m_61124_(STATUS, 0), 3);
        level.m_7731_(POS, frond.m_49966_().m_61124_(STATUS, 2), 3);
        // The value read back is 1, not the 2 just written, so the change itself is what turns the
        // frond to DECAYING.
        assertEquals(1, level.m_8055_(POS).m_61143_(STATUS));
    }
}
