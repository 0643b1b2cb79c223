/*
 * Immutable text-size record for one instrument cell. height() turns its label and value sizes
 * into a total height that layout checks such as SpeedCardLayout.fitsCard compare against the
 * space available.
 */
package app.dashboard;

/** Text sizes of one instrument cell at one font scale. */
public final class InstrumentCellSize {

    public final float labelSp;

    public final float valueSp;

    public final float unitSp;

    public final boolean showUnit;

    public final float fontScale;

    /**
     * Parameter order differs from field order: fontScale comes before showUnit, so positional
     * callers must follow this signature.
     */
    public InstrumentCellSize(float labelSp, float valueSp, float unitSp, float fontScale, boolean showUnit) {
        this.labelSp   = labelSp;
        this.valueSp   = valueSp;
        this.unitSp    = unitSp;
        this.showUnit  = showUnit;
        this.fontScale = fontScale;
    }

    /** Height of the label and value lines plus a fixed 20 margin. */
    public final float height() {
        float label = this.labelSp * 1.33f;
        return (this.valueSp * 1.15f + label) * this.fontScale + 20.0f;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (other != this) {
            if (!(other instanceof InstrumentCellSize)) return false;
            InstrumentCellSize it = (InstrumentCellSize) other;
            if (Float.compare(this.labelSp, it.labelSp) != 0) return false;
            if (Float.compare(this.valueSp, it.valueSp) != 0) return false;
            if (Float.compare(this.unitSp, it.unitSp) != 0) return false;
            if (this.showUnit != it.showUnit) return false;
            if (Float.compare(this.fontScale, it.fontScale) != 0) return false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int result = Float.floatToIntBits(this.labelSp) * 31;
        result = anim.AnimUtil.combineFloatHash(this.valueSp, result, 31);
        result = (anim.AnimUtil.combineFloatHash(this.unitSp, result, 31) + (this.showUnit ? 1231 : 1237)) * 31;
        return Float.floatToIntBits(this.fontScale) + result;
    }

    @Override
    public final String toString() {
        return "InstrumentCellSize(labelSp=" + this.labelSp + ", valueSp=" + this.valueSp
             + ", unitSp=" + this.unitSp + ", showUnit=" + this.showUnit
             + ", fontScale=" + this.fontScale + ")";
    }
}
