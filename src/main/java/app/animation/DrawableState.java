/*
 * Shared, copyable state for ButtonStyle drawables: an indexed list of child drawables with one
 * state set per child, plus cached padding, size, tint and configuration flags. addChild appends
 * children and clears the cached layout values. computeConstantSize rebuilds the size values. A
 * copy built from another state keeps children that have a constant state only as that state, and
 * getChild or mutateSparseChildren later turns each into a mutated drawable. newDrawable hands
 * this state to a new ButtonStyle.
 */
package app.animation;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.StateSet;

import s.I_2;
import s.m_2;
import s.n_2;

public final class DrawableState extends Drawable.ConstantState {
    public boolean hasPadding = false;
    public boolean mutated = false;
    public boolean autoMirrored = true;
    public int alpha = 0;
    public int level = 0;
    /**
     * The owner, set as the callback on every child added or created here. It is never taken from
     * the source state.
     */
    public final ButtonStyle parent;
    public Resources resources = null;
    /**
     * Density used to decide whether cached padding and size from a source state still apply; 0
     * becomes 160.
     */
    public int targetDensity;
    public int baseChangingConfigurations = 0;
    public int changingConfigurations = 0;
    public boolean sizeCached;
    public boolean tintCached;
    public int tint;
    public boolean hasTint;
    public ColorFilter colorFilter;
    public boolean hasColorFilter;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintMode;
    public boolean hasAutoMirror;
    public Rect constantPadding;
    public boolean hasConstantPadding;
    public int constantWidth;
    public int constantHeight;
    public int constantMinWidth;
    public int constantMinHeight;
    public boolean hasConstantSize;
    public int layoutSize;
    public boolean hasLayoutSize;
    public boolean hasLayoutDirection;
    /**
     * Slots 0 to childCount-1 hold children. A null slot in that range means the child exists only
     * in cachedConstantStates until it is created.
     */
    public Drawable[] children;
    public int childCount;
    /**
     * Constant states keyed by child index, for children not yet turned into drawables; null once
     * all have been created.
     */
    public SparseArray<Drawable.ConstantState> cachedConstantStates;
    /**
     * State set per child index, searched in order by indexOfStateSet and grown together with
     * children in addChild.
     */
    public int[][] childStateSets;
    public m_2 stateCache;
    public I_2 ruleCache;

    /**
     * A null drawableState builds an empty state; otherwise settings are copied and children are
     * copied lazily.
     */
    public DrawableState(DrawableState drawableState, ButtonStyle owner, Resources resources) {
        this.parent = owner;
        // Explicit resources win; otherwise the source's resources are kept.
        this.resources = resources != null ? resources : drawableState != null ? drawableState.resources : null;
        int density = drawableState != null ? drawableState.targetDensity : 0;
        // the value is unused; only the static read remains
        int marker = ButtonStyle.initMarker;
        // Density comes from the new resources when given, else from the source. For example, a
        // source at 480 with null resources gives 480.
        if (resources != null) {
            density = resources.getDisplayMetrics().densityDpi;
        }
        this.targetDensity = density == 0 ? 160 : density;
        if (drawableState != null) {
            this.baseChangingConfigurations = drawableState.baseChangingConfigurations;
            this.changingConfigurations = drawableState.changingConfigurations;
            // A copy marks both caches as filled, while addChild clears sizeCached.
            this.sizeCached = true;
            this.tintCached = true;
            this.hasPadding = drawableState.hasPadding;
            this.mutated = drawableState.mutated;
            this.autoMirrored = drawableState.autoMirrored;
            this.tint = drawableState.tint;
            this.alpha = drawableState.alpha;
            this.level = drawableState.level;
            this.hasTint = drawableState.hasTint;
            this.colorFilter = drawableState.colorFilter;
            this.hasColorFilter = drawableState.hasColorFilter;
            this.tintList = drawableState.tintList;
            this.tintMode = drawableState.tintMode;
            this.hasTintMode = drawableState.hasTintMode;
            this.hasAutoMirror = drawableState.hasAutoMirror;
            // Padding and size are only valid at the density they were measured at, so they are
            // dropped when the densities differ.
            if (drawableState.targetDensity == this.targetDensity) {
                if (drawableState.hasConstantPadding) {
                    // The Rect is copied so that changing this padding leaves the source's padding
                    // untouched.
                    this.constantPadding = drawableState.constantPadding != null ? new Rect(drawableState.constantPadding) : null;
                    this.hasConstantPadding = true;
                }
                if (drawableState.hasConstantSize) {
                    this.constantWidth = drawableState.constantWidth;
                    this.constantHeight = drawableState.constantHeight;
                    this.constantMinWidth = drawableState.constantMinWidth;
                    this.constantMinHeight = drawableState.constantMinHeight;
                    this.hasConstantSize = true;
                }
            }
            if (drawableState.hasLayoutSize) {
                this.layoutSize = drawableState.layoutSize;
                this.hasLayoutSize = true;
            }
            if (drawableState.hasLayoutDirection) {
                this.hasLayoutDirection = true;
            }
            Drawable[] sourceChildren = drawableState.children;
            // The new array matches the source's length but starts empty; each slot is filled
            // below or left for lazy creation.
            this.children = new Drawable[sourceChildren.length];
            this.childCount = drawableState.childCount;
            SparseArray<Drawable.ConstantState> sourceStates = drawableState.cachedConstantStates;
            if (sourceStates != null) {
                // The clone keeps the source's pending states, and the loop adds one entry per
                // live child that has a constant state.
                this.cachedConstantStates = sourceStates.clone();
            } else {
                this.cachedConstantStates = new SparseArray<>(this.childCount);
            }
            int count = this.childCount;
            for (int index = 0; index < count; index++) {
                Drawable drawable = sourceChildren[index];
                if (drawable != null) {
                    Drawable.ConstantState constantState = drawable.getConstantState();
                    if (constantState != null) {
                        this.cachedConstantStates.put(index, constantState);
                    } else {
                        // A child without a constant state cannot be recreated, so the same
                        // Drawable instance is shared with the source.
                        this.children[index] = sourceChildren[index];
                    }
                }
            }
        } else {
            // A fresh state starts with room for 10 children.
            this.children = new Drawable[10];
            this.childCount = 0;
        }
        if (drawableState != null) {
            // A copy shares the source's array of state sets by reference until addChild replaces
            // it with a larger one.
            this.childStateSets = drawableState.childStateSets;
        } else {
            this.childStateSets = new int[this.children.length][];
        }
        if (drawableState != null) {
            // Both caches are shared with the source by reference; only a fresh state creates new
            // ones.
            this.stateCache = drawableState.stateCache;
            this.ruleCache = drawableState.ruleCache;
            return;
        }
        this.stateCache = new m_2(null);
        this.ruleCache = new I_2(0);
    }

    /**
     * Appends a child and returns its index, for example 0 for the first child.
     */
    public final int addChild(Drawable drawable) {
        int position = this.childCount;
        // When full, both arrays grow by 10: with 10 children already held, the 11th gets index 10
        // in arrays of length 20.
        if (position >= this.children.length) {
            int grownSize = position + 10;
            Drawable[] grownChildren = new Drawable[grownSize];
            Drawable[] currentChildren = this.children;
            if (currentChildren != null) {
                System.arraycopy(currentChildren, 0, grownChildren, 0, position);
            }
            this.children = grownChildren;
            int[][] grownStateSets = new int[grownSize][];
            System.arraycopy(this.childStateSets, 0, grownStateSets, 0, position);
            this.childStateSets = grownStateSets;
        }
        // The child is mutated and hidden before it is stored, and it reports to the owner through
        // the callback.
        drawable.mutate();
        drawable.setVisible(false, true);
        drawable.setCallback(this.parent);
        Drawable[] targetChildren = this.children;
        targetChildren[position] = drawable;
        this.childCount++;
        this.changingConfigurations = drawable.getChangingConfigurations() | this.changingConfigurations;
        // Adding a child invalidates every cached layout value, so each is recomputed on demand.
        this.hasLayoutSize = false;
        this.hasLayoutDirection = false;
        this.constantPadding = null;
        this.hasConstantPadding = false;
        this.hasConstantSize = false;
        this.sizeCached = false;
        return position;
    }

    /**
     * Sets constantWidth and constantHeight to the largest intrinsic sizes and the two minimums to
     * the largest minimum sizes across all children. For example, widths 24 and 48 give 48.
     */
    public final void computeConstantSize() {
        this.hasConstantSize = true;
        // Every pending child is created first, because the loop calls methods on each slot.
        mutateSparseChildren();
        int count = this.childCount;
        Drawable[] drawables = this.children;
        // The sizes start at -1 and the minimums at 0, so with no children those are the results.
        this.constantHeight = -1;
        this.constantWidth = -1;
        int index = 0;
        this.constantMinHeight = 0;
        this.constantMinWidth = 0;
        for (; index < count; index++) {
            Drawable drawable = drawables[index];
            int intrinsicWidth = drawable.getIntrinsicWidth();
            if (intrinsicWidth > this.constantWidth) {
                this.constantWidth = intrinsicWidth;
            }
            int intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicHeight > this.constantHeight) {
                this.constantHeight = intrinsicHeight;
            }
            int minimumWidth = drawable.getMinimumWidth();
            if (minimumWidth > this.constantMinWidth) {
                this.constantMinWidth = minimumWidth;
            }
            int minimumHeight = drawable.getMinimumHeight();
            if (minimumHeight > this.constantMinHeight) {
                this.constantMinHeight = minimumHeight;
            }
        }
    }

    /**
     * Creates a drawable for every pending constant state in one pass, stores it at its index,
     * then drops the map.
     */
    public final void mutateSparseChildren() {
        if (this.cachedConstantStates != null) {
            int size = this.cachedConstantStates.size();
            for (int i = 0; i < size; i++) {
                int keyAt = this.cachedConstantStates.keyAt(i);
                Drawable.ConstantState valueAt = this.cachedConstantStates.valueAt(i);
                Drawable[] targetChildren = this.children;
                // Each created child gets the tint through m1.b_2.b, is mutated and gets the owner
                // as callback, matching getChild.
                Drawable newDrawable = valueAt.newDrawable(this.resources);
                m1.b_2.b(newDrawable, this.tint);
                Drawable mutate = newDrawable.mutate();
                mutate.setCallback(this.parent);
                targetChildren[keyAt] = mutate;
            }
            this.cachedConstantStates = null;
        }
    }

    /**
     * True as soon as any child can apply a theme: a live child is checked with m1.a_2.b, and an
     * empty slot through its pending constant state.
     */
    @Override
    public final boolean canApplyTheme() {
        int count = this.childCount;
        Drawable[] drawables = this.children;
        for (int index = 0; index < count; index++) {
            Drawable drawable = drawables[index];
            if (drawable != null) {
                if (m1.a_2.b(drawable)) {
                    return true;
                }
            } else {
                Drawable.ConstantState constantState = this.cachedConstantStates.get(index);
                if (constantState != null && constantState.canApplyTheme()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the child at index i, creating it on first access from its pending constant state.
     * Returns null if neither exists.
     */
    public final Drawable getChild(int i) {
        Drawable drawable = this.children[i];
        if (drawable != null) {
            return drawable;
        }
        if (this.cachedConstantStates != null) {
            int indexOfKey = this.cachedConstantStates.indexOfKey(i);
            if (indexOfKey >= 0) {
                Drawable newDrawable = this.cachedConstantStates.valueAt(indexOfKey).newDrawable(this.resources);
                m1.b_2.b(newDrawable, this.tint);
                Drawable mutate = newDrawable.mutate();
                mutate.setCallback(this.parent);
                this.children[i] = mutate;
                // Only this entry is consumed; the others stay pending.
                this.cachedConstantStates.removeAt(indexOfKey);
                // The map is set to null once empty, which later lookups treat as having nothing
                // pending.
                if (this.cachedConstantStates.size() == 0) {
                    this.cachedConstantStates = null;
                }
                return mutate;
            }
            return null;
        }
        return null;
    }

    /**
     * Returns the Integer stored in ruleCache for key. A negative key, a missing key, or an entry
     * equal to n_2.c gives 0.
     */
    public final int getCachedValue(int key) {
        int value = 0;
        if (key >= 0) {
            I_2 cache = this.ruleCache;
            Object found = 0;
            int[] keys = cache.d;
            // t.a_2.a gives the key's position in cache.d over the first cache.f entries, or a
            // negative value if the key is absent.
            int position = t.a_2.a(cache.f, key, keys);
            if (position >= 0) {
                Object candidate = cache.e[position];
                if (candidate != n_2.c) {
                    found = candidate;
                }
            }
            value = (Integer) found;
        }
        return value;
    }

    /**
     * Returns the first child whose stored state set matches stateSet, so earlier children win
     * when several match; -1 if none.
     */
    public final int indexOfStateSet(int[] stateSet) {
        int[][] stateSets = this.childStateSets;
        int count = this.childCount;
        for (int index = 0; index < count; index++) {
            if (StateSet.stateSetMatches(stateSets[index], stateSet)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Combines both configuration masks with OR, including bits added by each child in addChild.
     */
    @Override
    public final int getChangingConfigurations() {
        return this.baseChangingConfigurations | this.changingConfigurations;
    }

    /**
     * Each new ButtonStyle is built on this state; the variant below also passes resources.
     */
    @Override
    public final Drawable newDrawable() {
        return new ButtonStyle(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new ButtonStyle(this, resources);
    }
}
