/*
 * A Room database backed by the trips, trip_points and shortcuts tables. createOpenHelper builds
 * the SQLite helper from the configuration, with an open callback bound to this instance. The
 * invalidation tracker watches those three tables. Each DAO accessor builds its implementation
 * once and then reuses it. clearAllTables empties the three tables in one transaction, then
 * checkpoints the write-ahead log and compacts the file. It declares no auto-migrations and no
 * type converters.
 */
package br.app.vrum.launcher.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.work.OpenCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.ShortcutDao;
import dao.ShortcutDao_Impl;
import dao.TripDao;
import dao.TripDao_Impl;
import dao.TripPointDao;
import dao.TripPointDao_Impl;

public final class VrumDatabase_Impl extends VrumDatabase {
    public volatile TripDao tripDao;
    public volatile ShortcutDao shortcutDao;
    public volatile TripPointDao tripPointDao;

    @Override
    public List getAutoMigrations(Map linkedHashMap) {
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map getRequiredTypeConverters() {
        // Every DAO maps to an empty list, so none of them needs a type converter.
        HashMap hashMap = new HashMap();
        hashMap.put(TripDao.class, Collections.emptyList());
        hashMap.put(ShortcutDao.class, Collections.emptyList());
        hashMap.put(TripPointDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views; exactly these three
        // table names are tracked.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "trips", "trip_points", "shortcuts");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two strings are the schema identity hash and legacy hash that RoomOpenHelper checks
        // the stored schema against.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new OpenCallback(this), "fdaacc9f00aa9208c533ec3eb9e73989", "b08935879decd062a5780cd3bf568c2d");
        // The two false flags turn off the no-backup-directory and allow-data-loss-on-recovery
        // options.
        SupportSQLiteOpenHelper.Configuration databaseConfig = new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, callback, false, false);
        return configuration.sqliteOpenHelperFactory.create(databaseConfig);
    }

    @Override
    public TripPointDao tripPointDao() {
        TripPointDao tripPointDao;
        // Double-checked locking: after the first call the volatile field gives a lock-free fast
        // path, and the re-check inside the lock stops two racing threads from each creating a
        // DAO.
        if (this.tripPointDao != null) {
            return this.tripPointDao;
        }
        synchronized (this) {
            if (this.tripPointDao == null) {
                this.tripPointDao = new TripPointDao_Impl(this);
            }
            tripPointDao = this.tripPointDao;
        }
        return tripPointDao;
    }

    @Override
    public TripDao tripDao() {
        TripDao tripDao;
        // Same once-only creation as tripPointDao, guarded by the same lock.
        if (this.tripDao != null) {
            return this.tripDao;
        }
        synchronized (this) {
            if (this.tripDao == null) {
                this.tripDao = new TripDao_Impl(this);
            }
            tripDao = this.tripDao;
        }
        return tripDao;
    }

    @Override
    public ShortcutDao shortcutDao() {
        ShortcutDao shortcutDao;
        // Same once-only creation, again locking on this instance.
        if (this.shortcutDao != null) {
            return this.shortcutDao;
        }
        synchronized (this) {
            if (this.shortcutDao == null) {
                this.shortcutDao = new ShortcutDao_Impl(this);
            }
            shortcutDao = this.shortcutDao;
        }
        return shortcutDao;
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so either every table is emptied or, on
            // failure, none is.
            super.beginTransaction();
            db.execSQL("DELETE FROM `trips`");
            db.execSQL("DELETE FROM `trip_points`");
            db.execSQL("DELETE FROM `shortcuts`");
            super.setTransactionSuccessful();
        } finally {
            // This runs even after a failure: it ends the transaction, rolling it back if it was
            // not marked successful, then a full checkpoint writes the WAL back into the main
            // file.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Called by the open callback once the schema is in place: keeps the open database and starts
     * the change tracking that the DAOs' flows observe.
     */
    public void onDatabaseOpened(SupportSQLiteDatabase db) {
        this.mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
