/*
 * An abstract Room database with DAOs for trip points, trips and shortcuts. VrumDatabase_Impl
 * supplies the bodies, and Companion is one shared static instance.
 */
package br.app.vrum.launcher.data.local.db;

import androidx.room.RoomDatabase;

import companion.VrumDatabaseCompanion;

import dao.ShortcutDao;
import dao.TripDao;
import dao.TripPointDao;

public abstract class VrumDatabase extends RoomDatabase {
    public static final VrumDatabaseCompanion Companion = new VrumDatabaseCompanion();
    public abstract TripPointDao tripPointDao();
    public abstract TripDao tripDao();
    public abstract ShortcutDao shortcutDao();
}
