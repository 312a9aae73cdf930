/*
 * Combines ordinary leaves with a crop whose AGE climbs from 0 to MAX_AGE on random ticks in
 * daylight. Using ripe leaves drops a fruit or nut chosen by the CropVar and resets AGE to 0,
 * which starts the cycle again. Leaves that the parent would tick for decay are handed to the
 * parent's tick logic instead of growing. AGE shares the block state with three of the parent's
 * properties, and placed leaves start with f_54419_ set and AGE 0.
 */
package melverel.epictrees.server.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ForgeHooks;

import org.jetbrains.annotations.NotNull;

import melverel.epictrees.EpicTrees;

public class LeavesSeasonCropBlock extends LeavesBlock {
    /**
     * The ripe stage; with the range 0 to 3 the crop takes three growth steps between harvests.
     */
    public static final int MAX_AGE = 3;
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, MAX_AGE);
    /**
     * Picks which item a harvest drops.
     */
    final CropVar cropVar;

    public LeavesSeasonCropBlock(@NotNull CropVar cropVar, Properties properties) {
        super(properties);
        this.cropVar = cropVar;
    }

    @Override
    protected void m_7926_(@NotNull StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE, f_54418_, f_54419_, f_221367_);
    }

    @Override
    public boolean m_6724_(@NotNull BlockState state) {
        // Ripe leaves answer false, so they stop ticking until they are harvested, unless they
        // decay as the parent's leaves do.
        return state.m_61143_(AGE) < MAX_AGE || super.m_6724_(state);
    }

    @Override
    public void m_213898_(@NotNull BlockState state, @NotNull ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource random) {
        // Leaves that decay as the parent's do are left to the parent, by day or night.
        if (super.m_6724_(state)) {
            super.m_213898_(state, level, pos, random);
            return;
        }
        // Crops only ripen during the day
        if (!level.m_46461_()) {
            return;
        }
        // Roughly one daytime tick in ten is considered for growth.
        if (random.m_188503_(10) == 0) {
            int age = state.m_61143_(AGE);
            if (age < MAX_AGE) {
                // Growth needs light 9 or more at the block above, and Forge's pre-grow hook gets
                // a default that is true one time in five; if the hook keeps that default, an
                // eligible block grows about once in 50 daytime ticks.
                if (level.m_45524_(pos.m_7494_(), 0) >= 9 && ForgeHooks.onCropsGrowPre(level, pos, state, random.m_188503_(5) == 0)) {
                    BlockState blockstate = state.m_61124_(AGE, age + 1);
                    // Flag 2 sends the new age to clients without a neighbour update.
                    level.m_7731_(pos, blockstate, 2);
                    level.m_220407_(GameEvent.f_157792_, pos, GameEvent.Context.m_223722_(blockstate));
                    // The post-growth hook is given the state from before the age rose.
                    ForgeHooks.onCropsGrowPost(level, pos, state);
                }
            }
        }
    }

    @Override
    @NotNull
    public InteractionResult m_6227_(
            @NotNull BlockState state,
            @NotNull Level level,
            @NotNull BlockPos pos,
            @NotNull Player player,
            @NotNull InteractionHand hand,
            @NotNull BlockHitResult hitResult
    ) {
        // Only ripe leaves react; at any other age the use passes on.
        if (state.m_61143_(AGE) == MAX_AGE) {
            ItemStack fruit = switch (this.cropVar) {
                // Each count is 1 plus a random number below the bound, so cherry gives 1 to 3 and
                // the other cases 1 or 2.
                case CHERRY -> new ItemStack(EpicTrees.CHERRY_FRUIT_ITEM.get(), 1 + level.f_46441_.m_188503_(3));
                case CHESTNUT -> new ItemStack(EpicTrees.CHESTNUT_NUT_ITEM.get(), 1 + level.f_46441_.m_188503_(2));
                case LEMON -> new ItemStack(EpicTrees.LEMON_FRUIT_ITEM.get(), 1 + level.f_46441_.m_188503_(2));
                case PLUM -> new ItemStack(EpicTrees.PLUM_FRUIT_ITEM.get(), 1 + level.f_46441_.m_188503_(2));
                // Any variant not named above drops walnuts.
                default -> new ItemStack(EpicTrees.WALNUT_NUT_ITEM.get(), 1 + level.f_46441_.m_188503_(2));
            };
            // Drops the stack as an item at the block's position.
            m_49840_(level, pos, fruit);
            // The pitch varies between 0.8 and 1.2.
            level.m_5594_(null, pos, SoundEvents.f_12457_, SoundSource.BLOCKS, 1.0F, 0.8F + level.f_46441_.m_188501_() * 0.4F);
            // Back at age 0 the block asks for ticks again through its own check, so it can
            // regrow.
            BlockState blockstate = state.m_61124_(AGE, 0);
            level.m_7731_(pos, blockstate, 2);
            level.m_220407_(GameEvent.f_157792_, pos, GameEvent.Context.m_223719_(player, blockstate));
            return InteractionResult.m_19078_(level.f_46443_);
        } else {
            return InteractionResult.PASS;
        }
    }

    public BlockState m_5573_(@NotNull BlockPlaceContext context) {
        // Reads the fluid already at the spot so f_221367_ records whether it is the
        // Fluids.f_76193_ type.
        FluidState fluidstate = context.m_43725_().m_6425_(context.m_8083_());
        return this.m_49966_()
                .m_61124_(f_54419_, true)
                .m_61124_(f_221367_, fluidstate.m_76152_() == Fluids.f_76193_)
                .m_61124_(AGE, 0);
    }
}
