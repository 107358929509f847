/*
 * Maps BlackNameBean objects to rows of a three-column SQLite table and back, so greenDAO's
 * AbstractDao can use them in its inserts, updates, loads and queries. The Properties ordinals,
 * the column order in createTable, the 1-based bind indexes and the 0-based cursor offsets all
 * describe one column layout: _id, CONTENT_ID, BLACK_TYPE. The id is the row key. When it is null
 * SQLite assigns one, and updateKeyAfterInsert then writes it back into the entity.
 */
package cn.mivarex.toutiao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import cn.mivarex.toutiao.model.bean.BlackNameBean;

/**
 * DAO for table "BLACK_NAME_BEAN", in the form greenDAO's generator gives.
 */
public class BlackNameBeanDao extends AbstractDao<BlackNameBean, Long> {

    public static final String TABLENAME = "BLACK_NAME_BEAN";

    /**
     * Properties of entity BlackNameBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal. It matches the cursor offset used when
         * reading (0 here) and is one less than the bind index used when writing.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContentId = new Property(1, int.class, "contentId", false, "CONTENT_ID");
        public final static Property BlackType = new Property(2, int.class, "blackType", false, "BLACK_TYPE");
    }


    public BlackNameBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK_NAME_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONTENT_ID\" INTEGER NOT NULL ," + // 1: contentId
                "\"BLACK_TYPE\" INTEGER NOT NULL );"); // 2: blackType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK_NAME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlackNameBean entity) {
        // Clearing first matters because the statement is reused: a null id skips binding index 1,
        // which must then read as NULL rather than as the previous entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind index 1 is _id; if it is left unbound (NULL) on insert, SQLite picks a new row
            // id for the INTEGER PRIMARY KEY column.
            stmt.bindLong(1, id);
        }
        // contentId and blackType are primitives and their columns are NOT NULL, so they are
        // always bound; an entity made with the no-arg constructor stores 0 for both.
        stmt.bindLong(2, entity.getContentId());
        stmt.bindLong(3, entity.getBlackType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlackNameBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getContentId());
        stmt.bindLong(3, entity.getBlackType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a query can read it
        // after other columns; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BlackNameBean readEntity(Cursor cursor, int offset) {
        BlackNameBean entity = new BlackNameBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // contentId
            cursor.getInt(offset + 2) // blackType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BlackNameBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContentId(cursor.getInt(offset + 1));
        entity.setBlackType(cursor.getInt(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(BlackNameBean entity, long rowId) {
        // Called after an insert with the row id SQLite chose, so the entity carries its key from
        // then on; for example, a row stored as id 5 leaves getId() returning 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BlackNameBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BlackNameBean entity) {
        // Unlike getKey, this method does not check for a null entity, so it expects a non-null
        // one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
