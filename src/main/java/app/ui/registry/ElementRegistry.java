package app.ui.registry;

import A3.z;

import l4.q_2;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Name-keyed registry of elements that rejects duplicate names.
 *
 * The lists are parallel: entry i of each belongs to the i-th registered name.
 */
public final class ElementRegistry {

    public final String                name;
    /** Registered names in insertion order. */
    public final ArrayList<String>     keys;
    /** Names registered so far, for the duplicate check. */
    public final HashSet<String>       nameSet;
    /** Parallel to [keys]. */
    public final ArrayList<q_2>        handlers;
    /** Parallel to [keys]. */
    public final ArrayList<Object>     owners;
    /** Parallel to [keys]. */
    public final ArrayList<Object>     flags;

    public ElementRegistry(String name) {
        this.name     = name;
        this.keys     = new ArrayList<>();
        this.nameSet  = new HashSet<>();
        this.handlers = new ArrayList<>();
        this.owners   = new ArrayList<>();
        this.flags    = new ArrayList<>();
    }

    /** Registers [handler] under [name]; throws if [name] is already registered. */
    public static void register(ElementRegistry registry, String name, q_2 handler) {
        z owner = z.d;
        // HashSet.add returns false for a name already present, so the duplicate check and the
        // insert are one step. A rejected name throws before any list is touched, and every list
        // is left as it was.
        if (!registry.nameSet.add(name)) {
            String message = "Element with name '" + name + "' is already registered in "
                    + registry.name;
            throw new IllegalArgumentException(message.toString());
        }
        // All four lists are appended together only after the check passes, so index i keeps
        // matching across them.
        registry.keys.add(name);
        registry.handlers.add(handler);
        registry.owners.add(owner);
        registry.flags.add(Boolean.FALSE);
    }

}
