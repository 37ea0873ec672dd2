package de.renrivan.smartphone_key.model.datastore;

import b.r.h_2;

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
   * Holds the KeyDao despite its name. keyDao() is its only reader and writer.
   */
  private volatile KeyDao reservationDao;

  /**
   * Holds the ReservationDao. reservationDao() reads and fills it.
   */
  private volatile ReservationDao messageDao;

  /**
   * Holds the MessageDao. messageDao() reads and fills it.
   */
  private volatile MessageDao mobileKeyDao;

  @Override
  public MessageDao messageDao() {
    // Double-checked lazy creation: volatile lets a thread that sees a non-null value outside the
    // lock also see the constructed object.
    if (mobileKeyDao != null) {
      return mobileKeyDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so two threads racing past the first check still share one
        // instance.
        if(mobileKeyDao == null) {
          mobileKeyDao = new MessageDaoImpl(this);
        }
        return mobileKeyDao;
      }
    }
  }

  @Override
  public KeyDao keyDao() {
    if (reservationDao != null) {
      return reservationDao;
    } else {
      synchronized(this) {
        if(reservationDao == null) {
          reservationDao = new KeyDaoImpl(this);
        }
        return reservationDao;
      }
    }
  }

  @Override
  public ReservationDao reservationDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new ReservationDaoImpl(this);
        }
        return messageDao;
      }
    }
  }

  @Override
  protected b.r.d_2 d() {
    return new b.r.d_2(this, "mobile_keys","reservations","messages","ignored");
  }

  @Override
  protected b.s.a.c_2 a(b.r.a_2 configuration) {
    final h_2 _openCallback = new h_2(configuration, new h_2.a_2(5) {
      @Override
      public void a(b.s.a.b_2 _db) {
        _db.b("CREATE TABLE IF NOT EXISTS `mobile_keys` (`key_id` INTEGER NOT NULL, `payload` TEXT NOT NULL, `special_areas` TEXT NOT NULL, `generation_date` INTEGER NOT NULL, `reservation_id` INTEGER NOT NULL, `communication_key` TEXT, `communication_key_nb` INTEGER NOT NULL, PRIMARY KEY(`key_id`), FOREIGN KEY(`reservation_id`) REFERENCES `reservations`(`reservation_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child column of the foreign key, so cascades and per-reservation lookups do
        // not scan every key row.
        _db.b("CREATE  INDEX `index_mobile_keys_reservation_id` ON `mobile_keys` (`reservation_id`)");
        _db.b("CREATE TABLE IF NOT EXISTS `reservations` (`reservation_id` INTEGER NOT NULL, `usercontactPhone` TEXT, `usercontactAddress` TEXT, `usercontactLatitude` REAL, `usercontactLongitude` REAL, `logoImageUrl` TEXT, `site_name` TEXT NOT NULL, `room_number` TEXT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `bed_number` TEXT NOT NULL, `check_in_date` INTEGER NOT NULL, `check_out_date` INTEGER NOT NULL, PRIMARY KEY(`reservation_id`))");
        _db.b("CREATE TABLE IF NOT EXISTS `messages` (`message_id` INTEGER NOT NULL, `sender_name` TEXT NOT NULL, `body` TEXT NOT NULL, `is_read` INTEGER NOT NULL, `send_date` INTEGER NOT NULL, PRIMARY KEY(`message_id`))");
        // This table has no foreign key, so its rows remain after the matching reservation is
        // deleted.
        _db.b("CREATE TABLE IF NOT EXISTS `ignored` (`reservation_id` INTEGER NOT NULL, PRIMARY KEY(`reservation_id`))");
        _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash matches the first string passed with this callback at the end of the
        // constructor call. Change both together.
        _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"49c4cdfe21311afaadf2af5f59f0e4cf\")");
      }

      @Override
      public void b(b.s.a.b_2 _db) {
        // mobile_keys is dropped before reservations, so the implicit delete of reservations has
        // no child rows to cascade into. room_master_table is left in place.
        _db.b("DROP TABLE IF EXISTS `mobile_keys`");
        _db.b("DROP TABLE IF EXISTS `reservations`");
        _db.b("DROP TABLE IF EXISTS `messages`");
        _db.b("DROP TABLE IF EXISTS `ignored`");
      }

      @Override
      protected void c(b.s.a.b_2 _db) {
        // A null g skips the loop. Each element is called in list order.
        if (LocalDataStore_Impl.this.g != null) {
          int _size = LocalDataStore_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            LocalDataStore_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(b.s.a.b_2 _db) {
        // The connection is stored before any other work, so a(_db) and the callbacks below can
        // already use field a.
        LocalDataStore_Impl.this.a = _db;
        // SQLite defaults foreign_keys to off per connection, so it is enabled on every open. It
        // is set before a(_db) and the callbacks so they run with cascades active.
        _db.b("PRAGMA foreign_keys = ON");
        LocalDataStore_Impl.this.a(_db);
        if (LocalDataStore_Impl.this.g != null) {
          int _size = LocalDataStore_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            LocalDataStore_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void e(b.s.a.b_2 _db) {
        // Each expected table description must equal the one a(_db, name) reads from the live
        // database, or an IllegalStateException shows both. The boolean follows NOT NULL and the
        // int is 1 only for the primary-key column.
        final HashMap<String, b.r.l.a_2.a_3> _columnsMobileKeys = new HashMap<String, b.r.l.a_2.a_3>(7);
        _columnsMobileKeys.put("key_id", new b.r.l.a_2.a_3("key_id", "INTEGER", true, 1));
        _columnsMobileKeys.put("payload", new b.r.l.a_2.a_3("payload", "TEXT", true, 0));
        _columnsMobileKeys.put("special_areas", new b.r.l.a_2.a_3("special_areas", "TEXT", true, 0));
        _columnsMobileKeys.put("generation_date", new b.r.l.a_2.a_3("generation_date", "INTEGER", true, 0));
        _columnsMobileKeys.put("reservation_id", new b.r.l.a_2.a_3("reservation_id", "INTEGER", true, 0));
        _columnsMobileKeys.put("communication_key", new b.r.l.a_2.a_3("communication_key", "TEXT", false, 0));
        _columnsMobileKeys.put("communication_key_nb", new b.r.l.a_2.a_3("communication_key_nb", "INTEGER", true, 0));
        final HashSet<b.r.l.a_2.b_2> _foreignKeysMobileKeys = new HashSet<b.r.l.a_2.b_2>(1);
        // The arguments "CASCADE" then "NO ACTION" mirror ON DELETE CASCADE and ON UPDATE NO
        // ACTION in the CREATE statement. Keep the two in step.
        _foreignKeysMobileKeys.add(new b.r.l.a_2.b_2("reservations", "CASCADE", "NO ACTION", Arrays.asList("reservation_id"), Arrays.asList("reservation_id")));
        final HashSet<b.r.l.a_2.d_2> _indicesMobileKeys = new HashSet<b.r.l.a_2.d_2>(1);
        _indicesMobileKeys.add(new b.r.l.a_2.d_2("index_mobile_keys_reservation_id", false, Arrays.asList("reservation_id")));
        final b.r.l.a_2 _infoMobileKeys = new b.r.l.a_2("mobile_keys", _columnsMobileKeys, _foreignKeysMobileKeys, _indicesMobileKeys);
        final b.r.l.a_2 _existingMobileKeys = b.r.l.a_2.a(_db, "mobile_keys");
        if (! _infoMobileKeys.equals(_existingMobileKeys)) {
          throw new IllegalStateException("Migration didn't properly handle mobile_keys(de.renrivan.smartphone_key.model.entity.MobileKey).\n"
                  + " Expected:\n" + _infoMobileKeys + "\n"
                  + " Found:\n" + _existingMobileKeys);
        }
        // The capacity 13 equals the column count of reservations, as 7, 5 and 1 do for the other
        // tables.
        final HashMap<String, b.r.l.a_2.a_3> _columnsReservations = new HashMap<String, b.r.l.a_2.a_3>(13);
        _columnsReservations.put("reservation_id", new b.r.l.a_2.a_3("reservation_id", "INTEGER", true, 1));
        _columnsReservations.put("usercontactPhone", new b.r.l.a_2.a_3("usercontactPhone", "TEXT", false, 0));
        _columnsReservations.put("usercontactAddress", new b.r.l.a_2.a_3("usercontactAddress", "TEXT", false, 0));
        _columnsReservations.put("usercontactLatitude", new b.r.l.a_2.a_3("usercontactLatitude", "REAL", false, 0));
        _columnsReservations.put("usercontactLongitude", new b.r.l.a_2.a_3("usercontactLongitude", "REAL", false, 0));
        _columnsReservations.put("logoImageUrl", new b.r.l.a_2.a_3("logoImageUrl", "TEXT", false, 0));
        _columnsReservations.put("site_name", new b.r.l.a_2.a_3("site_name", "TEXT", true, 0));
        _columnsReservations.put("room_number", new b.r.l.a_2.a_3("room_number", "TEXT", true, 0));
        _columnsReservations.put("first_name", new b.r.l.a_2.a_3("first_name", "TEXT", true, 0));
        _columnsReservations.put("last_name", new b.r.l.a_2.a_3("last_name", "TEXT", true, 0));
        _columnsReservations.put("bed_number", new b.r.l.a_2.a_3("bed_number", "TEXT", true, 0));
        _columnsReservations.put("check_in_date", new b.r.l.a_2.a_3("check_in_date", "INTEGER", true, 0));
        _columnsReservations.put("check_out_date", new b.r.l.a_2.a_3("check_out_date", "INTEGER", true, 0));
        final HashSet<b.r.l.a_2.b_2> _foreignKeysReservations = new HashSet<b.r.l.a_2.b_2>(0);
        final HashSet<b.r.l.a_2.d_2> _indicesReservations = new HashSet<b.r.l.a_2.d_2>(0);
        final b.r.l.a_2 _infoReservations = new b.r.l.a_2("reservations", _columnsReservations, _foreignKeysReservations, _indicesReservations);
        final b.r.l.a_2 _existingReservations = b.r.l.a_2.a(_db, "reservations");
        if (! _infoReservations.equals(_existingReservations)) {
          throw new IllegalStateException("Migration didn't properly handle reservations(de.renrivan.smartphone_key.model.entity.Reservation).\n"
                  + " Expected:\n" + _infoReservations + "\n"
                  + " Found:\n" + _existingReservations);
        }
        final HashMap<String, b.r.l.a_2.a_3> _columnsMessages = new HashMap<String, b.r.l.a_2.a_3>(5);
        _columnsMessages.put("message_id", new b.r.l.a_2.a_3("message_id", "INTEGER", true, 1));
        _columnsMessages.put("sender_name", new b.r.l.a_2.a_3("sender_name", "TEXT", true, 0));
        _columnsMessages.put("body", new b.r.l.a_2.a_3("body", "TEXT", true, 0));
        _columnsMessages.put("is_read", new b.r.l.a_2.a_3("is_read", "INTEGER", true, 0));
        _columnsMessages.put("send_date", new b.r.l.a_2.a_3("send_date", "INTEGER", true, 0));
        final HashSet<b.r.l.a_2.b_2> _foreignKeysMessages = new HashSet<b.r.l.a_2.b_2>(0);
        final HashSet<b.r.l.a_2.d_2> _indicesMessages = new HashSet<b.r.l.a_2.d_2>(0);
        final b.r.l.a_2 _infoMessages = new b.r.l.a_2("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final b.r.l.a_2 _existingMessages = b.r.l.a_2.a(_db, "messages");
        if (! _infoMessages.equals(_existingMessages)) {
          throw new IllegalStateException("Migration didn't properly handle messages(de.renrivan.smartphone_key.model.entity.Message).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        final HashMap<String, b.r.l.a_2.a_3> _columnsIgnored = new HashMap<String, b.r.l.a_2.a_3>(1);
        _columnsIgnored.put("reservation_id", new b.r.l.a_2.a_3("reservation_id", "INTEGER", true, 1));
        final HashSet<b.r.l.a_2.b_2> _foreignKeysIgnored = new HashSet<b.r.l.a_2.b_2>(0);
        final HashSet<b.r.l.a_2.d_2> _indicesIgnored = new HashSet<b.r.l.a_2.d_2>(0);
        final b.r.l.a_2 _infoIgnored = new b.r.l.a_2("ignored", _columnsIgnored, _foreignKeysIgnored, _indicesIgnored);
        final b.r.l.a_2 _existingIgnored = b.r.l.a_2.a(_db, "ignored");
        if (! _infoIgnored.equals(_existingIgnored)) {
          // The ignored table is checked last. A mismatch in any earlier table throws before it is
          // read.
          throw new IllegalStateException("Migration didn't properly handle ignored(de.renrivan.smartphone_key.model.entity.IgnoredReservation).\n"
                  + " Expected:\n" + _infoIgnored + "\n"
                  + " Found:\n" + _existingIgnored);
        }
      }
    }, "49c4cdfe21311afaadf2af5f59f0e4cf", "97ce3fd4a122ada1730728ca1823e386");
    final b.s.a.c_2.b_2.a_2 _sqliteConfigBuilder = b.s.a.c_2.b_2.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c);
    _sqliteConfigBuilder.a(_openCallback);
    final b.s.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final b.s.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }
}
