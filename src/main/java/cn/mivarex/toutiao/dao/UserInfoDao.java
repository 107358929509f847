/*
 * Maps UserInfo objects to rows of the twelve-column USER_INFO table and back for greenDAO's
 * AbstractDao. Writing goes through bindValues, and reading goes through readKey and the two
 * readEntity methods. All of them share one column order: ordinal n in Properties is cursor offset
 * n and bind index n+1. Only _id and SEX are integers: _id is the row key, which SQLite fills when
 * null and updateKeyAfterInsert copies back, and SEX is NOT NULL. Every other column is nullable
 * TEXT, so a null field is stored as SQL NULL and read back as null.
 */
package cn.mivarex.toutiao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.mivarex.toutiao.model.entity.UserInfo;

/**
 * DAO for table "USER_INFO", in the form greenDAO's generator gives.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Adding a column means giving it the next ordinal everywhere: a new Property, a column in
         * createTable, a bind in both bindValues methods and a read in both readEntity methods.
         * For example, a thirteenth field would be ordinal 12, bind index 13 and cursor offset 12.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Age = new Property(3, String.class, "age", false, "AGE");
        /**
         * sex is a primitive int, unlike the other fields, so it has no null state and its column
         * is declared NOT NULL.
         */
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property Birthday = new Property(6, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Intro = new Property(7, String.class, "intro", false, "INTRO");
        public final static Property Password = new Property(8, String.class, "password", false, "PASSWORD");
        public final static Property Qq = new Property(9, String.class, "qq", false, "QQ");
        public final static Property Wechat = new Property(10, String.class, "wechat", false, "WECHAT");
        public final static Property Avatar = new Property(11, String.class, "avatar", false, "AVATAR");
    }


    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if USER_INFO already exists;
        // OpenHelper.onCreate passes false, so it relies on a fresh database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userID
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"AGE\" TEXT," + // 3: age
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"PHONE\" TEXT," + // 5: phone
                "\"BIRTHDAY\" TEXT," + // 6: birthday
                "\"INTRO\" TEXT," + // 7: intro
                "\"PASSWORD\" TEXT," + // 8: password
                "\"QQ\" TEXT," + // 9: qq
                "\"WECHAT\" TEXT," + // 10: wechat
                "\"AVATAR\" TEXT);"); // 11: avatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Bindings are cleared first so that each optional string skipped below is bound as NULL
        // instead of keeping the previous entity's value on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Index 1 is _id: an entity with id null gets a new id chosen by SQLite, while an
            // entity with id 1 writes the row with key 1.
            stmt.bindLong(1, id);
        }

        // Each string field is bound only when it is non-null; an empty string is bound as an
        // empty string, so it reads back as empty, not null.
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(4, age);
        }
        // sex is bound without a null check because it is a primitive; a UserInfo built with the
        // no-arg constructor stores 0.
        stmt.bindLong(5, entity.getSex());

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(8, intro);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(9, password);
        }

        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(10, qq);
        }

        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(11, wechat);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(12, avatar);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // This overload does the same binding for a raw Android SQLiteStatement, so it must be
        // changed together with the DatabaseStatement version or the two paths will write
        // different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(4, age);
        }
        stmt.bindLong(5, entity.getSex());

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(8, intro);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(9, password);
        }

        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(10, qq);
        }

        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(11, wechat);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(12, avatar);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset: for a row whose _id is 1 this returns 1L, and a
        // NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Each nullable text column is checked with isNull before getString, so SQL NULL becomes
        // Java null; SEX is read with getInt directly because its column is NOT NULL.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // age
            cursor.getInt(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // birthday
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // intro
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // password
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // qq
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // wechat
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // avatar
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Fills an existing object in place instead of making a new one, overwriting every field,
        // including the id, with the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAge(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBirthday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIntro(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPassword(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setQq(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWechat(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAvatar(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Writes the SQLite row id back into the entity so later updates and deletes by key find
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // Returns null both for a null entity and for an entity not yet inserted, because that
        // entity's id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // True once the entity has an id, whether it was set by hand or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks entities as updatable, so greenDAO may refresh an already loaded object in place
        // through the three-argument readEntity.
        return true;
    }

}
