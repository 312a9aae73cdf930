package net.minecraft.world.level.material;

/**
 * Stand-in for the host (Minecraft 1.19.2): the materials of the stand-in's blocks, and whether
 * other blocks may replace them.
 */
public final class Material {
    public static final Material f_76296_ = new Material(true);
    public static final Material f_76300_ = new Material(false);
    public static final Material f_76302_ = new Material(true);
    public static final Material f_76305_ = new Material(true);
    public static final Material f_76314_ = new Material(false);
    public static final Material f_76315_ = new Material(false);
    public static final Material f_76317_ = new Material(false);
    public static final Material f_76278_ = new Material(false);
    public static final Material f_76320_ = new Material(false);
    public static final Material f_76274_ = new Material(false);

    /**
     * Minecraft's materials also carry color, solidity, flammability and push reaction; this keeps
     * only replaceability.
     */
    private final boolean replaceable;

    private Material(boolean replaceable) {
        this.replaceable = replaceable;
    }

    public boolean m_76332_() {
        return this.replaceable;
    }
}
