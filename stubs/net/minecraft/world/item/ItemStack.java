package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/**
 * Stand-in for the host (Minecraft 1.19.2): a count of one item.
 */
public final class ItemStack {
    private final Item item;
    /**
     * Fixed here; the game's stacks can grow and shrink their count.
     */
    private final int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.m_5456_();
        this.count = count;
    }

    public Item m_41720_() {
        return this.item;
    }

    public int m_41613_() {
        return this.count;
    }

    public boolean m_41619_() {
        return this.item == Items.f_41852_ || this.count <= 0;
    }

    @Override
    public String toString() {
        return this.count + " " + this.item;
    }
}
