/*
 * Immutable value describing one ghost card: width, height, topInBox, text sizes, a line budget,
 * icon size, insets, an inline flag and the font scale. All eleven instance fields are set once by
 * the constructor. equals, hashCode and toString each cover every one of them, so two layouts
 * built from equal numbers compare equal.
 */
package app.dashboard;

/**
 * Size and text metrics of a ghost card.
 *
 * @property titleSp the label size
 * @property bodySp the value size
 * @property bodyLines the value's line budget
 * @property iconDp the icon size
 * @property padH the content's horizontal inset
 * @property padV the content's vertical inset
 */
public final class GhostCardLayout {

    public static final GhostCardLayoutCompanion Companion = new GhostCardLayoutCompanion();

    public final float width;
    public final float height;
    public final float topInBox;
    public final float titleSp;
    public final float bodySp;
    public final int bodyLines;
    public final float iconDp;
    public final float padH;
    public final float padV;
    public final boolean inline;
    public final float fontScale;

    /**
     * Arguments are positional and mostly floats, so swapping two of them still compiles; their
     * order matches the field order and the toString order.
     */
    public GhostCardLayout(float width, float height, float topInBox, float titleSp,
                           float bodySp, int bodyLines, float iconDp, float padH,
                           float padV, boolean inline, float fontScale) {
        this.width     = width;
        this.height    = height;
        this.topInBox  = topInBox;
        this.titleSp   = titleSp;
        this.bodySp    = bodySp;
        this.bodyLines = bodyLines;
        this.iconDp    = iconDp;
        this.padH      = padH;
        this.padV      = padV;
        this.inline    = inline;
        this.fontScale = fontScale;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (other != this) {
            // A null or foreign object fails instanceof and returns false.
            if (!(other instanceof GhostCardLayout)) return false;
            GhostCardLayout it = (GhostCardLayout) other;
            // Float.compare rather than == makes NaN equal NaN and 0.0f differ from -0.0f, which
            // matches the bit-based hash below.
            if (Float.compare(this.width, it.width) != 0) return false;
            if (Float.compare(this.height, it.height) != 0) return false;
            if (Float.compare(this.topInBox, it.topInBox) != 0) return false;
            if (Float.compare(this.titleSp, it.titleSp) != 0) return false;
            if (Float.compare(this.bodySp, it.bodySp) != 0) return false;
            if (this.bodyLines != it.bodyLines) return false;
            if (Float.compare(this.iconDp, it.iconDp) != 0) return false;
            if (Float.compare(this.padH, it.padH) != 0) return false;
            if (Float.compare(this.padV, it.padV) != 0) return false;
            if (this.inline != it.inline) return false;
            if (Float.compare(this.fontScale, it.fontScale) != 0) return false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Starts from width's bits times 31 and folds each later float in through combineFloatHash
        // with 31. bodyLines and the inline flag are added before multiplying by 31, inline using
        // Boolean.hashCode's 1231 or 1237, and fontScale's bits are added last. Adding a field
        // means updating equals, hashCode and toString together.
        int result = Float.floatToIntBits(this.width) * 31;
        result = anim.AnimUtil.combineFloatHash(this.height, result, 31);
        result = anim.AnimUtil.combineFloatHash(this.topInBox, result, 31);
        result = anim.AnimUtil.combineFloatHash(this.titleSp, result, 31);
        result = (anim.AnimUtil.combineFloatHash(this.bodySp, result, 31) + this.bodyLines) * 31;
        result = anim.AnimUtil.combineFloatHash(this.iconDp, result, 31);
        result = anim.AnimUtil.combineFloatHash(this.padH, result, 31);
        result = (anim.AnimUtil.combineFloatHash(this.padV, result, 31) + (this.inline ? 1231 : 1237)) * 31;
        return Float.floatToIntBits(this.fontScale) + result;
    }

    @Override
    public final String toString() {
        return "GhostCardLayout(width=" + this.width + ", height=" + this.height
             + ", topInBox=" + this.topInBox + ", titleSp=" + this.titleSp
             + ", bodySp=" + this.bodySp + ", bodyLines=" + this.bodyLines
             + ", iconDp=" + this.iconDp + ", padH=" + this.padH + ", padV=" + this.padV
             + ", inline=" + this.inline + ", fontScale=" + this.fontScale + ")";
    }
}
