/*
 * Stores mobile keys, reservations, messages and ignored reservation ids in a Room database with
 * four tables, and hands out one DAO of each kind, each built on first request. createOpenHelper
 * wires a schema-version-5 delegate into the SQLite helper from the configuration's factory. On a
 * fresh database the delegate creates every table. On each open it stores the connection, turns on
 * foreign keys, starts change tracking and runs the registered callbacks. After a migration it
 * checks the live tables against the expected schema. Deleting a reservation cascades to its keys,
 * while clearAllTables empties all four tables in one transaction.
 */
package de.renrivan.smartphone_key.model.datastore;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import de.renrivan.smartphone_key.dao.KeyDao;
import de.renrivan.smartphone_key.dao.KeyDaoImpl;
import de.renrivan.smartphone_key.dao.MessageDao;
import de.renrivan.smartphone_key.dao.MessageDaoImpl;
import de.renrivan.smartphone_key.dao.ReservationDao;
import de.renrivan.smartphone_key.dao.ReservationDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class LocalDataStore_Impl extends LocalDataStore {
  /**
   * Holds the KeyDao. keyDao() is its only reader and writer.
   */
  private volatile KeyDao _keyDao;

  /**
   * Holds the ReservationDao; reservationDao() is its only reader and writer, and volatile lets an
   * unlocked reader that sees non-null also see the finished object.
   */
  private volatile ReservationDao _reservationDao;

  /**
   * Holds the MessageDao; messageDao() is its only reader and writer, guarded in the same way as
   * the other two DAO fields.
   */
  private volatile MessageDao _messageDao;

  @Override
  public MessageDao messageDao() {
    // The unlocked check is the fast path once the DAO exists; the locked re-check below stops two
    // threads that both saw null from each building their own instance.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public KeyDao keyDao() {
    // Same double-checked pattern as messageDao(), locking on this, so every caller shares one
    // KeyDaoImpl.
    if (_keyDao != null) {
      return _keyDao;
    } else {
      synchronized(this) {
        if(_keyDao == null) {
          _keyDao = new KeyDaoImpl(this);
        }
        return _keyDao;
      }
    }
  }

  @Override
  public ReservationDao reservationDao() {
    // Same double-checked pattern again; the three getters share one lock, so building one DAO
    // briefly blocks the first request for another.
    if (_reservationDao != null) {
      return _reservationDao;
    } else {
      synchronized(this) {
        if(_reservationDao == null) {
          _reservationDao = new ReservationDaoImpl(this);
        }
        return _reservationDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room's check rejects calls from the main thread unless main-thread queries were allowed in
    // the configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The four deletes commit together: if any execSQL throws, setTransactionSuccessful is skipped
    // and endTransaction rolls everything back.
    super.beginTransaction();
    try {
      // mobile_keys goes first, since its rows reference reservations.
      _db.execSQL("DELETE FROM `mobile_keys`");
      _db.execSQL("DELETE FROM `reservations`");
      _db.execSQL("DELETE FROM `messages`");
      // ignored has no foreign key in either direction, so its place after messages does not
      // matter.
      _db.execSQL("DELETE FROM `ignored`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created below; a table left out here would raise no change
    // notifications for observers.
    return new InvalidationTracker(this, "mobile_keys","reservations","messages","ignored");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 is the schema version. The first hash passed at the end equals the value
    // createAllTables writes into room_master_table, which is how the helper recognises a database
    // created with this schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mobile_keys` (`key_id` INTEGER NOT NULL, `payload` TEXT NOT NULL, `special_areas` TEXT NOT NULL, `generation_date` INTEGER NOT NULL, `reservation_id` INTEGER NOT NULL, `communication_key` TEXT, `communication_key_nb` INTEGER NOT NULL, PRIMARY KEY(`key_id`), FOREIGN KEY(`reservation_id`) REFERENCES `reservations`(`reservation_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The non-unique index on reservation_id lets the cascade and per-reservation lookups find
        // key rows without scanning the whole table.
        _db.execSQL("CREATE  INDEX `index_mobile_keys_reservation_id` ON `mobile_keys` (`reservation_id`)");
        // Only the five contact and logo columns may be null; both dates are required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reservations` (`reservation_id` INTEGER NOT NULL, `usercontactPhone` TEXT, `usercontactAddress` TEXT, `usercontactLatitude` REAL, `usercontactLongitude` REAL, `logoImageUrl` TEXT, `site_name` TEXT NOT NULL, `room_number` TEXT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `bed_number` TEXT NOT NULL, `check_in_date` INTEGER NOT NULL, `check_out_date` INTEGER NOT NULL, PRIMARY KEY(`reservation_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`message_id` INTEGER NOT NULL, `sender_name` TEXT NOT NULL, `body` TEXT NOT NULL, `is_read` INTEGER NOT NULL, `send_date` INTEGER NOT NULL, PRIMARY KEY(`message_id`))");
        // The table holds bare reservation ids with no foreign key, so its rows stay when the
        // matching reservation is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ignored` (`reservation_id` INTEGER NOT NULL, PRIMARY KEY(`reservation_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one hash row even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"49c4cdfe21311afaadf2af5f59f0e4cf\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Keys are dropped before the reservations they reference, in the same child-first order
        // clearAllTables uses.
        _db.execSQL("DROP TABLE IF EXISTS `mobile_keys`");
        _db.execSQL("DROP TABLE IF EXISTS `reservations`");
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
        _db.execSQL("DROP TABLE IF EXISTS `ignored`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // A null mCallbacks skips the loop. Each element is called in list order.
        if (LocalDataStore_Impl.this.mCallbacks != null) {
          int _size = LocalDataStore_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            LocalDataStore_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before any other work, so internalInitInvalidationTracker(_db)
        // and the callbacks below can already use mDatabase.
        LocalDataStore_Impl.this.mDatabase = _db;
        // SQLite defaults foreign_keys to off per connection, so it is enabled on every open. It
        // is set before internalInitInvalidationTracker(_db) and the callbacks so they run with cascades active.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker is set up on this connection before the callbacks run, so changes made
        // inside them can already be observed.
        LocalDataStore_Impl.this.internalInitInvalidationTracker(_db);
        if (LocalDataStore_Impl.this.mCallbacks != null) {
          int _size = LocalDataStore_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            LocalDataStore_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each expected table description must equal the one TableInfo.read(_db, name) reads from the live
        // database, or an IllegalStateException shows both. The boolean follows NOT NULL and the
        // int is 1 only for the primary-key column.
        final HashMap<String, TableInfo.Column> _columnsMobileKeys = new HashMap<String, TableInfo.Column>(7);
        _columnsMobileKeys.put("key_id", new TableInfo.Column("key_id", "INTEGER", true, 1));
        _columnsMobileKeys.put("payload", new TableInfo.Column("payload", "TEXT", true, 0));
        _columnsMobileKeys.put("special_areas", new TableInfo.Column("special_areas", "TEXT", true, 0));
        _columnsMobileKeys.put("generation_date", new TableInfo.Column("generation_date", "INTEGER", true, 0));
        _columnsMobileKeys.put("reservation_id", new TableInfo.Column("reservation_id", "INTEGER", true, 0));
        _columnsMobileKeys.put("communication_key", new TableInfo.Column("communication_key", "TEXT", false, 0));
        _columnsMobileKeys.put("communication_key_nb", new TableInfo.Column("communication_key_nb", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMobileKeys = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments run: referenced table, on-delete action, on-update action, local columns,
        // referenced columns, matching the CREATE statement's CASCADE and NO ACTION.
        _foreignKeysMobileKeys.add(new TableInfo.ForeignKey("reservations", "CASCADE", "NO ACTION", Arrays.asList("reservation_id"), Arrays.asList("reservation_id")));
        final HashSet<TableInfo.Index> _indicesMobileKeys = new HashSet<TableInfo.Index>(1);
        // The false marks the index as non-unique, as in its CREATE INDEX statement.
        _indicesMobileKeys.add(new TableInfo.Index("index_mobile_keys_reservation_id", false, Arrays.asList("reservation_id")));
        final TableInfo _infoMobileKeys = new TableInfo("mobile_keys", _columnsMobileKeys, _foreignKeysMobileKeys, _indicesMobileKeys);
        // TableInfo.read builds the same description from the live database's metadata for this
        // table, so a missing column or a changed type fails the comparison.
        final TableInfo _existingMobileKeys = TableInfo.read(_db, "mobile_keys");
        if (! _infoMobileKeys.equals(_existingMobileKeys)) {
          throw new IllegalStateException("Migration didn't properly handle mobile_keys(de.renrivan.smartphone_key.model.entity.MobileKey).\n"
                  + " Expected:\n" + _infoMobileKeys + "\n"
                  + " Found:\n" + _existingMobileKeys);
        }
        // The map capacity equals the column count, here 13 for reservations.
        final HashMap<String, TableInfo.Column> _columnsReservations = new HashMap<String, TableInfo.Column>(13);
        _columnsReservations.put("reservation_id", new TableInfo.Column("reservation_id", "INTEGER", true, 1));
        _columnsReservations.put("usercontactPhone", new TableInfo.Column("usercontactPhone", "TEXT", false, 0));
        _columnsReservations.put("usercontactAddress", new TableInfo.Column("usercontactAddress", "TEXT", false, 0));
        _columnsReservations.put("usercontactLatitude", new TableInfo.Column("usercontactLatitude", "REAL", false, 0));
        _columnsReservations.put("usercontactLongitude", new TableInfo.Column("usercontactLongitude", "REAL", false, 0));
        _columnsReservations.put("logoImageUrl", new TableInfo.Column("logoImageUrl", "TEXT", false, 0));
        _columnsReservations.put("site_name", new TableInfo.Column("site_name", "TEXT", true, 0));
        _columnsReservations.put("room_number", new TableInfo.Column("room_number", "TEXT", true, 0));
        _columnsReservations.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0));
        _columnsReservations.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0));
        _columnsReservations.put("bed_number", new TableInfo.Column("bed_number", "TEXT", true, 0));
        _columnsReservations.put("check_in_date", new TableInfo.Column("check_in_date", "INTEGER", true, 0));
        _columnsReservations.put("check_out_date", new TableInfo.Column("check_out_date", "INTEGER", true, 0));
        // Empty sets, since reservations declares no foreign keys or indices; adding one to the
        // schema means adding it here too, or validation fails after the next migration.
        final HashSet<TableInfo.ForeignKey> _foreignKeysReservations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReservations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReservations = new TableInfo("reservations", _columnsReservations, _foreignKeysReservations, _indicesReservations);
        final TableInfo _existingReservations = TableInfo.read(_db, "reservations");
        if (! _infoReservations.equals(_existingReservations)) {
          throw new IllegalStateException("Migration didn't properly handle reservations(de.renrivan.smartphone_key.model.entity.Reservation).\n"
                  + " Expected:\n" + _infoReservations + "\n"
                  + " Found:\n" + _existingReservations);
        }
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(5);
        _columnsMessages.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 1));
        _columnsMessages.put("sender_name", new TableInfo.Column("sender_name", "TEXT", true, 0));
        _columnsMessages.put("body", new TableInfo.Column("body", "TEXT", true, 0));
        _columnsMessages.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0));
        _columnsMessages.put("send_date", new TableInfo.Column("send_date", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(_db, "messages");
        if (! _infoMessages.equals(_existingMessages)) {
          throw new IllegalStateException("Migration didn't properly handle messages(de.renrivan.smartphone_key.model.entity.Message).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        // ignored has only its primary-key column, so a single entry with a primary-key position
        // of 1 describes it fully.
        final HashMap<String, TableInfo.Column> _columnsIgnored = new HashMap<String, TableInfo.Column>(1);
        _columnsIgnored.put("reservation_id", new TableInfo.Column("reservation_id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIgnored = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIgnored = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIgnored = new TableInfo("ignored", _columnsIgnored, _foreignKeysIgnored, _indicesIgnored);
        final TableInfo _existingIgnored = TableInfo.read(_db, "ignored");
        if (! _infoIgnored.equals(_existingIgnored)) {
          throw new IllegalStateException("Migration didn't properly handle ignored(de.renrivan.smartphone_key.model.entity.IgnoredReservation).\n"
                  + " Expected:\n" + _infoIgnored + "\n"
                  + " Found:\n" + _existingIgnored);
        }
      }
    }, "49c4cdfe21311afaadf2af5f59f0e4cf", "97ce3fd4a122ada1730728ca1823e386");
    // The platform helper gets the database file name and the RoomOpenHelper as its callback, so
    // creation, version upgrades and opening all pass through the delegate above; a null name
    // gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
