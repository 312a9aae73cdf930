package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the host (Minecraft 1.19.2): a trade, what it costs and gives, how often it can be
 * used, the experience it pays and its price multiplier.
 */
public class MerchantOffer {
    private final ItemStack baseCostA;
    private final ItemStack result;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;

    /**
     * No uses, demand or special price are kept here; the game's offer tracks these.
     */
    public MerchantOffer(ItemStack baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.result = result;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    public ItemStack m_45352_() {
        return this.baseCostA;
    }

    public ItemStack m_45368_() {
        return this.result;
    }

    public int m_45373_() {
        return this.maxUses;
    }

    public int m_45379_() {
        return this.xp;
    }

    public float m_45378_() {
        return this.priceMultiplier;
    }
}
