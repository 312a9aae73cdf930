/*
 * Declares every block and item of the mod as static RegistryObject fields that are filled lazily.
 * Each helper hands DeferredRegister a supplier, and the supplier builds its block only when
 * registration fires on the bus hooked up in the constructor. Static fields initialise from top to
 * bottom, so BLOCKS and ITEMS exist before any helper call uses them. All the helpers funnel
 * through block(), which pairs each block with its item, and they differ only in the block class
 * they build and the suffix they add to the name. Other code reaches a block either through these
 * fields or by looking it up under MODID and its registry name.
 */
package melverel.epictrees;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

import melverel.epictrees.server.blocks.CropVar;
import melverel.epictrees.server.blocks.LeavesFrondBlock;
import melverel.epictrees.server.blocks.LeavesSeasonCropBlock;
import melverel.epictrees.server.blocks.LeavesVariantBlock;
import melverel.epictrees.server.blocks.PalmSaplingBlock;
import melverel.epictrees.server.blocks.TreeSaplingBlock;
import melverel.epictrees.server.worldgen.PalmVar;
import melverel.epictrees.server.worldgen.TreeVar;
import melverel.epictrees.server.worldgen.WorldGenPalms;
import melverel.epictrees.server.worldgen.WorldGenTrees;

/**
 * The mod's start, which Forge constructs. Every block and item lives in a RegistryObject below,
 * filled once Forge fires registration on the mod event bus. Registry names are the field names
 * in lower case without _BLOCK or _ITEM, and every block also gets its BlockItem under the same
 * name, so saplings can be traded and leaves and fronds placed.
 */
@Mod(EpicTrees.MODID)
public class EpicTrees {
    public static final String MODID = "epictrees";
    /**
     * Must stay above every RegistryObject field, because static initialisers run in textual order
     * and the helpers call BLOCKS.register, which would meet a null if BLOCKS were declared later.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    /**
     * Holds both the BlockItems made in block() and the fruit items; like BLOCKS, it must be
     * initialised before the first helper call.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    // Saplings, each grown by its own WorldGenTrees or WorldGenPalms.
    public static final RegistryObject<Block> CHERRY_SAPLING_BLOCK = treeSapling(TreeVar.CHERRY);
    /**
     * Despite what the class comment says, the registry name comes from the enum constant, not
     * from the field: TreeVar.CHESTNUT gives chestnut_sapling, whatever the field is called.
     */
    public static final RegistryObject<Block> CHESTNUT_SAPLING_BLOCK = treeSapling(TreeVar.CHESTNUT);
    public static final RegistryObject<Block> EOKEI_SAPLING_BLOCK = treeSapling(TreeVar.EOKEI);
    public static final RegistryObject<Block> FOKLIOPE_SAPLING_BLOCK = treeSapling(TreeVar.FOKLIOPE);
    public static final RegistryObject<Block> KRAVA_SAPLING_BLOCK = treeSapling(TreeVar.KRAVA);
    public static final RegistryObject<Block> LAVENDER_SAPLING_BLOCK = treeSapling(TreeVar.LAVENDER);
    public static final RegistryObject<Block> LEMON_SAPLING_BLOCK = treeSapling(TreeVar.LEMON);
    public static final RegistryObject<Block> MOIANTA_SAPLING_BLOCK = treeSapling(TreeVar.MOIANTA);
    public static final RegistryObject<Block> MUSPIR_SAPLING_BLOCK = treeSapling(TreeVar.MUSPIR);
    public static final RegistryObject<Block> PLUM_SAPLING_BLOCK = treeSapling(TreeVar.PLUM);
    public static final RegistryObject<Block> SCOOYBE_SAPLING_BLOCK = treeSapling(TreeVar.SCOOYBE);
    public static final RegistryObject<Block> TAFFY_SAPLING_BLOCK = treeSapling(TreeVar.TAFFY);
    public static final RegistryObject<Block> TANGO_SAPLING_BLOCK = treeSapling(TreeVar.TANGO);
    public static final RegistryObject<Block> WALNUT_SAPLING_BLOCK = treeSapling(TreeVar.WALNUT);
    public static final RegistryObject<Block> ZARRAIX_SAPLING_BLOCK = treeSapling(TreeVar.ZARRAIX);
    /**
     * From ACORN on, the saplings take a PalmVar, which is also what makes StandInHost's grow job
     * default their ground to sand.
     */
    public static final RegistryObject<Block> ACORN_SAPLING_BLOCK = palmSapling(PalmVar.ACORN);
    public static final RegistryObject<Block> AQUA_SAPLING_BLOCK = palmSapling(PalmVar.AQUA);
    public static final RegistryObject<Block> CAMEL_SAPLING_BLOCK = palmSapling(PalmVar.CAMEL);
    public static final RegistryObject<Block> ECRU_SAPLING_BLOCK = palmSapling(PalmVar.ECRU);
    public static final RegistryObject<Block> EMERALD_SAPLING_BLOCK = palmSapling(PalmVar.EMERALD);
    public static final RegistryObject<Block> FLAX_SAPLING_BLOCK = palmSapling(PalmVar.FLAX);
    public static final RegistryObject<Block> JADE_SAPLING_BLOCK = palmSapling(PalmVar.JADE);
    public static final RegistryObject<Block> MANTIS_SAPLING_BLOCK = palmSapling(PalmVar.MANTIS);
    public static final RegistryObject<Block> MAUVE_SAPLING_BLOCK = palmSapling(PalmVar.MAUVE);
    public static final RegistryObject<Block> MECCA_SAPLING_BLOCK = palmSapling(PalmVar.MECCA);
    public static final RegistryObject<Block> MINT_SAPLING_BLOCK = palmSapling(PalmVar.MINT);
    public static final RegistryObject<Block> MOJAVE_SAPLING_BLOCK = palmSapling(PalmVar.MOJAVE);
    public static final RegistryObject<Block> MULBERRY_SAPLING_BLOCK = palmSapling(PalmVar.MULBERRY);
    public static final RegistryObject<Block> NYANZA_SAPLING_BLOCK = palmSapling(PalmVar.NYANZA);
    public static final RegistryObject<Block> OLIVE_SAPLING_BLOCK = palmSapling(PalmVar.OLIVE);
    public static final RegistryObject<Block> RUSSET_SAPLING_BLOCK = palmSapling(PalmVar.RUSSET);
    public static final RegistryObject<Block> SHREK_SAPLING_BLOCK = palmSapling(PalmVar.SHREK);
    public static final RegistryObject<Block> SIENNA_SAPLING_BLOCK = palmSapling(PalmVar.SIENNA);
    public static final RegistryObject<Block> STEEL_SAPLING_BLOCK = palmSapling(PalmVar.STEEL);
    public static final RegistryObject<Block> TUMBLE_SAPLING_BLOCK = palmSapling(PalmVar.TUMBLE);
    public static final RegistryObject<Block> UFO_SAPLING_BLOCK = palmSapling(PalmVar.UFO);
    public static final RegistryObject<Block> VIOLET_SAPLING_BLOCK = palmSapling(PalmVar.VIOLET);
    /**
     * ZAGLAE has a sapling and a log like the other palms but no frond; its foliage is
     * zaglae_leaves in the leaves group.
     */
    public static final RegistryObject<Block> ZAGLAE_SAPLING_BLOCK = palmSapling(PalmVar.ZAGLAE);
    public static final RegistryObject<Block> DRAGON_SAPLING_BLOCK = palmSapling(PalmVar.DRAGON);
    /**
     * ASTA, like ZAGLAE, gets asta_leaves instead of a frond.
     */
    public static final RegistryObject<Block> ASTA_SAPLING_BLOCK = palmSapling(PalmVar.ASTA);

    // Logs, and the mutant logs a tree or palm sometimes grows instead.
    public static final RegistryObject<Block> CHERRY_LOG_BLOCK = log("cherry");
    /**
     * log() takes a bare string, so nothing ties these names to TreeVar or PalmVar; each must be
     * spelled as the lowercased constant if the log's name is to line up with its sapling's.
     */
    public static final RegistryObject<Block> CHESTNUT_LOG_BLOCK = log("chestnut");
    public static final RegistryObject<Block> EOKEI_LOG_BLOCK = log("eokei");
    public static final RegistryObject<Block> FOKLIOPE_LOG_BLOCK = log("fokliope");
    public static final RegistryObject<Block> KRAVA_LOG_BLOCK = log("krava");
    public static final RegistryObject<Block> LAVENDER_LOG_BLOCK = log("lavender");
    public static final RegistryObject<Block> LEMON_LOG_BLOCK = log("lemon");
    public static final RegistryObject<Block> MOIANTA_LOG_BLOCK = log("moianta");
    public static final RegistryObject<Block> MUSPIR_LOG_BLOCK = log("muspir");
    public static final RegistryObject<Block> PLUM_LOG_BLOCK = log("plum");
    public static final RegistryObject<Block> SCOOYBE_LOG_BLOCK = log("scooybe");
    public static final RegistryObject<Block> TAFFY_LOG_BLOCK = log("taffy");
    public static final RegistryObject<Block> TANGO_LOG_BLOCK = log("tango");
    public static final RegistryObject<Block> WALNUT_LOG_BLOCK = log("walnut");
    public static final RegistryObject<Block> ZARRAIX_LOG_BLOCK = log("zarraix");
    /**
     * Palm logs start here, one for every PalmVar, ZAGLAE and ASTA included.
     */
    public static final RegistryObject<Block> ACORN_LOG_BLOCK = log("acorn");
    public static final RegistryObject<Block> AQUA_LOG_BLOCK = log("aqua");
    public static final RegistryObject<Block> CAMEL_LOG_BLOCK = log("camel");
    public static final RegistryObject<Block> ECRU_LOG_BLOCK = log("ecru");
    public static final RegistryObject<Block> EMERALD_LOG_BLOCK = log("emerald");
    public static final RegistryObject<Block> FLAX_LOG_BLOCK = log("flax");
    public static final RegistryObject<Block> JADE_LOG_BLOCK = log("jade");
    public static final RegistryObject<Block> MANTIS_LOG_BLOCK = log("mantis");
    public static final RegistryObject<Block> MAUVE_LOG_BLOCK = log("mauve");
    public static final RegistryObject<Block> MECCA_LOG_BLOCK = log("mecca");
    public static final RegistryObject<Block> MINT_LOG_BLOCK = log("mint");
    public static final RegistryObject<Block> MOJAVE_LOG_BLOCK = log("mojave");
    public static final RegistryObject<Block> MULBERRY_LOG_BLOCK = log("mulberry");
    public static final RegistryObject<Block> NYANZA_LOG_BLOCK = log("nyanza");
    public static final RegistryObject<Block> OLIVE_LOG_BLOCK = log("olive");
    public static final RegistryObject<Block> RUSSET_LOG_BLOCK = log("russet");
    public static final RegistryObject<Block> SHREK_LOG_BLOCK = log("shrek");
    public static final RegistryObject<Block> SIENNA_LOG_BLOCK = log("sienna");
    public static final RegistryObject<Block> STEEL_LOG_BLOCK = log("steel");
    public static final RegistryObject<Block> TUMBLE_LOG_BLOCK = log("tumble");
    public static final RegistryObject<Block> UFO_LOG_BLOCK = log("ufo");
    public static final RegistryObject<Block> VIOLET_LOG_BLOCK = log("violet");
    public static final RegistryObject<Block> ZAGLAE_LOG_BLOCK = log("zaglae");
    public static final RegistryObject<Block> DRAGON_LOG_BLOCK = log("dragon");
    public static final RegistryObject<Block> ASTA_LOG_BLOCK = log("asta");
    /**
     * Mutant logs pass their whole prefix, so "mutant_chestnut" registers mutant_chestnut_log;
     * CHERRY, MUSPIR and WALNUT have no mutant log.
     */
    public static final RegistryObject<Block> MUTANT_CHESTNUT_LOG_BLOCK = log("mutant_chestnut");
    public static final RegistryObject<Block> MUTANT_EOKEI_LOG_BLOCK = log("mutant_eokei");
    public static final RegistryObject<Block> MUTANT_FOKLIOPE_LOG_BLOCK = log("mutant_fokliope");
    public static final RegistryObject<Block> MUTANT_KRAVA_LOG_BLOCK = log("mutant_krava");
    public static final RegistryObject<Block> MUTANT_LAVENDER_LOG_BLOCK = log("mutant_lavender");
    public static final RegistryObject<Block> MUTANT_LEMON_LOG_BLOCK = log("mutant_lemon");
    public static final RegistryObject<Block> MUTANT_MOIANTA_LOG_BLOCK = log("mutant_moianta");
    public static final RegistryObject<Block> MUTANT_PLUM_LOG_BLOCK = log("mutant_plum");
    public static final RegistryObject<Block> MUTANT_SCOOYBE_LOG_BLOCK = log("mutant_scooybe");
    public static final RegistryObject<Block> MUTANT_TAFFY_LOG_BLOCK = log("mutant_taffy");
    public static final RegistryObject<Block> MUTANT_TANGO_LOG_BLOCK = log("mutant_tango");
    public static final RegistryObject<Block> MUTANT_ZARRAIX_LOG_BLOCK = log("mutant_zarraix");
    /**
     * These seven mutant palms, CAMEL to UFO, are the only mutants that also get leaves,
     * registered further down under the same mutant_ names.
     */
    public static final RegistryObject<Block> MUTANT_CAMEL_LOG_BLOCK = log("mutant_camel");
    public static final RegistryObject<Block> MUTANT_ECRU_LOG_BLOCK = log("mutant_ecru");
    public static final RegistryObject<Block> MUTANT_MANTIS_LOG_BLOCK = log("mutant_mantis");
    public static final RegistryObject<Block> MUTANT_OLIVE_LOG_BLOCK = log("mutant_olive");
    public static final RegistryObject<Block> MUTANT_SHREK_LOG_BLOCK = log("mutant_shrek");
    public static final RegistryObject<Block> MUTANT_SIENNA_LOG_BLOCK = log("mutant_sienna");
    public static final RegistryObject<Block> MUTANT_UFO_LOG_BLOCK = log("mutant_ufo");

    // Leaves: the fruit trees' ripen; the others' and the mutant palms' only take an AGE look.
    public static final RegistryObject<Block> CHERRY_LEAVES_BLOCK = cropLeaves(CropVar.CHERRY);
    /**
     * One entry for each CropVar constant, CHERRY through WALNUT; each block keeps the CropVar it
     * was built with.
     */
    public static final RegistryObject<Block> CHESTNUT_LEAVES_BLOCK = cropLeaves(CropVar.CHESTNUT);
    public static final RegistryObject<Block> LEMON_LEAVES_BLOCK = cropLeaves(CropVar.LEMON);
    public static final RegistryObject<Block> PLUM_LEAVES_BLOCK = cropLeaves(CropVar.PLUM);
    public static final RegistryObject<Block> WALNUT_LEAVES_BLOCK = cropLeaves(CropVar.WALNUT);
    /**
     * Variant leaves cover the ten trees that do not crop, then ASTA and ZAGLAE, the two palms
     * without fronds, so every sapling has some foliage block.
     */
    public static final RegistryObject<Block> EOKEI_LEAVES_BLOCK = variantLeaves("eokei");
    public static final RegistryObject<Block> FOKLIOPE_LEAVES_BLOCK = variantLeaves("fokliope");
    public static final RegistryObject<Block> KRAVA_LEAVES_BLOCK = variantLeaves("krava");
    public static final RegistryObject<Block> LAVENDER_LEAVES_BLOCK = variantLeaves("lavender");
    public static final RegistryObject<Block> MOIANTA_LEAVES_BLOCK = variantLeaves("moianta");
    public static final RegistryObject<Block> MUSPIR_LEAVES_BLOCK = variantLeaves("muspir");
    public static final RegistryObject<Block> SCOOYBE_LEAVES_BLOCK = variantLeaves("scooybe");
    public static final RegistryObject<Block> TAFFY_LEAVES_BLOCK = variantLeaves("taffy");
    public static final RegistryObject<Block> TANGO_LEAVES_BLOCK = variantLeaves("tango");
    public static final RegistryObject<Block> ZARRAIX_LEAVES_BLOCK = variantLeaves("zarraix");
    public static final RegistryObject<Block> ASTA_LEAVES_BLOCK = variantLeaves("asta");
    public static final RegistryObject<Block> ZAGLAE_LEAVES_BLOCK = variantLeaves("zaglae");
    /**
     * Mutant palm leaves carry the same mutant_ prefix as their logs; the mutant trees get no
     * leaves here.
     */
    public static final RegistryObject<Block> MUTANT_CAMEL_LEAVES_BLOCK = variantLeaves("mutant_camel");
    public static final RegistryObject<Block> MUTANT_ECRU_LEAVES_BLOCK = variantLeaves("mutant_ecru");
    public static final RegistryObject<Block> MUTANT_MANTIS_LEAVES_BLOCK = variantLeaves("mutant_mantis");
    public static final RegistryObject<Block> MUTANT_OLIVE_LEAVES_BLOCK = variantLeaves("mutant_olive");
    public static final RegistryObject<Block> MUTANT_SHREK_LEAVES_BLOCK = variantLeaves("mutant_shrek");
    public static final RegistryObject<Block> MUTANT_SIENNA_LEAVES_BLOCK = variantLeaves("mutant_sienna");
    public static final RegistryObject<Block> MUTANT_UFO_LEAVES_BLOCK = variantLeaves("mutant_ufo");

    // Palm fronds. ASTA and ZAGLAE grow leaves instead.
    public static final RegistryObject<Block> ACORN_FROND_BLOCK = frond(PalmVar.ACORN);
    /**
     * frond() derives the name from the PalmVar, so AQUA gives aqua_frond; StandInHost's frond job
     * builds the same name from the palm name plus _frond.
     */
    public static final RegistryObject<Block> AQUA_FROND_BLOCK = frond(PalmVar.AQUA);
    public static final RegistryObject<Block> CAMEL_FROND_BLOCK = frond(PalmVar.CAMEL);
    public static final RegistryObject<Block> ECRU_FROND_BLOCK = frond(PalmVar.ECRU);
    public static final RegistryObject<Block> EMERALD_FROND_BLOCK = frond(PalmVar.EMERALD);
    public static final RegistryObject<Block> FLAX_FROND_BLOCK = frond(PalmVar.FLAX);
    public static final RegistryObject<Block> JADE_FROND_BLOCK = frond(PalmVar.JADE);
    public static final RegistryObject<Block> MANTIS_FROND_BLOCK = frond(PalmVar.MANTIS);
    public static final RegistryObject<Block> MAUVE_FROND_BLOCK = frond(PalmVar.MAUVE);
    public static final RegistryObject<Block> MECCA_FROND_BLOCK = frond(PalmVar.MECCA);
    public static final RegistryObject<Block> MINT_FROND_BLOCK = frond(PalmVar.MINT);
    public static final RegistryObject<Block> MOJAVE_FROND_BLOCK = frond(PalmVar.MOJAVE);
    public static final RegistryObject<Block> MULBERRY_FROND_BLOCK = frond(PalmVar.MULBERRY);
    public static final RegistryObject<Block> NYANZA_FROND_BLOCK = frond(PalmVar.NYANZA);
    public static final RegistryObject<Block> OLIVE_FROND_BLOCK = frond(PalmVar.OLIVE);
    public static final RegistryObject<Block> RUSSET_FROND_BLOCK = frond(PalmVar.RUSSET);
    public static final RegistryObject<Block> SHREK_FROND_BLOCK = frond(PalmVar.SHREK);
    public static final RegistryObject<Block> SIENNA_FROND_BLOCK = frond(PalmVar.SIENNA);
    public static final RegistryObject<Block> STEEL_FROND_BLOCK = frond(PalmVar.STEEL);
    public static final RegistryObject<Block> TUMBLE_FROND_BLOCK = frond(PalmVar.TUMBLE);
    public static final RegistryObject<Block> UFO_FROND_BLOCK = frond(PalmVar.UFO);
    public static final RegistryObject<Block> VIOLET_FROND_BLOCK = frond(PalmVar.VIOLET);
    /**
     * Every PalmVar except ZAGLAE and ASTA has a frond, 23 in all.
     */
    public static final RegistryObject<Block> DRAGON_FROND_BLOCK = frond(PalmVar.DRAGON);

    // What ripe fruit leaves drop.
    public static final RegistryObject<Item> CHERRY_FRUIT_ITEM = ITEMS.register("cherry_fruit", () -> new Item(new Item.Properties()));
    /**
     * Fruit items are registered straight on ITEMS rather than through block(), so they have no
     * block; the chestnut and walnut ones end in _nut rather than _fruit.
     */
    public static final RegistryObject<Item> CHESTNUT_NUT_ITEM = ITEMS.register("chestnut_nut", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LEMON_FRUIT_ITEM = ITEMS.register("lemon_fruit", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PLUM_FRUIT_ITEM = ITEMS.register("plum_fruit", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> WALNUT_NUT_ITEM = ITEMS.register("walnut_nut", () -> new Item(new Item.Properties()));

    /**
     * Only hooks both registers to the mod bus; no block or item is created until the bus fires
     * registration.
     */
    public EpicTrees() {
        // FMLJavaModLoadingContext.get() refers to the mod currently being loaded, so this
        // constructor only works when it is called during mod loading.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Without this call the BLOCKS suppliers never run and get() on every block field fails;
        // it has to happen before registration fires.
        BLOCKS.register(modEventBus);
        // Forge fires block registration before item registration whatever order these calls are
        // made in, and the BlockItem suppliers in block() rely on that.
        ITEMS.register(modEventBus);
    }

    /**
     * Registers the block and, under the same name, its BlockItem.
     */
    @NotNull
    private static RegistryObject<Block> block(@NotNull String name, @NotNull Supplier<Block> block) {
        // The supplier is stored, not called; the block is built only when Forge fires block
        // registration.
        RegistryObject<Block> registered = BLOCKS.register(name, block);
        // registered.get() runs inside the item supplier, at item registration, when the block
        // already exists; called directly here it would fail, because nothing is registered yet.
        ITEMS.register(name, () -> new BlockItem(registered.get(), new Item.Properties()));
        // Only the block's handle is returned; the BlockItem's RegistryObject is kept nowhere and
        // can only be found by name.
        return registered;
    }

    // Saplings, logs and leaves copy the properties of the oak's, so saplings and leaves tick at
    // random as the game's do.
    @NotNull
    private static RegistryObject<Block> treeSapling(@NotNull TreeVar treeVar) {
        // The grower is constructed inside the supplier, at registration rather than at class
        // load. Locale.ROOT keeps names like FOKLIOPE from lowercasing to a dotless i under a
        // Turkish default locale.
        return block(treeVar.name().toLowerCase(Locale.ROOT) + "_sapling", () -> new TreeSaplingBlock(treeVar, new WorldGenTrees(treeVar), BlockBehaviour.Properties.m_60926_(Blocks.f_50746_)));
    }

    /**
     * Same as treeSapling but building PalmSaplingBlock and WorldGenPalms; both write into the one
     * BLOCKS, so a TreeVar and a PalmVar with equal names would clash.
     */
    @NotNull
    private static RegistryObject<Block> palmSapling(@NotNull PalmVar palmVar) {
        return block(palmVar.name().toLowerCase(Locale.ROOT) + "_sapling", () -> new PalmSaplingBlock(palmVar, new WorldGenPalms(palmVar), BlockBehaviour.Properties.m_60926_(Blocks.f_50746_)));
    }

    @NotNull
    private static RegistryObject<Block> log(@NotNull String name) {
        // Logs are RotatedPillarBlock, which StandInHost's sideView draws as '#'; their properties
        // come from a different Blocks constant than the leaves' do.
        return block(name + "_log", () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_)));
    }

    @NotNull
    private static RegistryObject<Block> cropLeaves(@NotNull CropVar cropVar) {
        // The name is the lowercased constant plus _leaves, so LEMON gives lemon_leaves, and the
        // block keeps the CropVar itself.
        return block(cropVar.name().toLowerCase(Locale.ROOT) + "_leaves", () -> new LeavesSeasonCropBlock(cropVar, BlockBehaviour.Properties.m_60926_(Blocks.f_50050_)));
    }

    @NotNull
    private static RegistryObject<Block> variantLeaves(@NotNull String name) {
        // Takes a bare string, unlike cropLeaves, which lets the mutant_ names through; the block
        // is given no variant at all.
        return block(name + "_leaves", () -> new LeavesVariantBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50050_)));
    }

    @NotNull
    private static RegistryObject<Block> frond(@NotNull PalmVar palmVar) {
        // Fronds use the same properties as the leaves but get no PalmVar; only the name ties a
        // frond to its palm.
        return block(palmVar.name().toLowerCase(Locale.ROOT) + "_frond", () -> new LeavesFrondBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50050_)));
    }
}
