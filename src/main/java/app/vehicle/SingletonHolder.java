/*
 * Final class that exposes one shared instance through the INSTANCE constant.
 */
package app.vehicle;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
