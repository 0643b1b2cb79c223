/*
 * Nine shared TextStyle constants on the BaseSpec chain, each created once when the class loads.
 * Every constant passes the same value 15 to the constructor, so they are separate objects built
 * from one argument. Code that tells them apart compares the references held in these fields.
 */
package app.ui.registry;

public final class TextStyle extends BaseSpec {
    public static final TextStyle HEADLINE      = new TextStyle(15);
    public static final TextStyle TITLE         = new TextStyle(15);
    public static final TextStyle BODY          = new TextStyle(15);
    public static final TextStyle LABEL         = new TextStyle(15);
    public static final TextStyle CAPTION       = new TextStyle(15);
    public static final TextStyle OVERLINE      = new TextStyle(15);
    public static final TextStyle BUTTON        = new TextStyle(15);
    public static final TextStyle SUBTITLE      = new TextStyle(15);
    public static final TextStyle CAPTION_STRONG = new TextStyle(15);

    public TextStyle(int id) { super(id); }
}
