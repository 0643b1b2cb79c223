/*
 * Four shared ShapeSize constants on the BaseShape chain; each is its own instance, though all
 * pass 15.
 */
package app.ui.registry;

public final class ShapeSize extends BaseShape {
    public static final ShapeSize ROUND  = new ShapeSize(15);
    public static final ShapeSize SQUARE = new ShapeSize(15);
    public static final ShapeSize PILL   = new ShapeSize(15);
    public static final ShapeSize CIRCLE = new ShapeSize(15);

    public ShapeSize(int id) { super(id); }
}
