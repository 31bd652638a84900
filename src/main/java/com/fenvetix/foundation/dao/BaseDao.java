/*
 * Each instance opens the writable app database fenvetix.db at version 1. The helper's create and
 * upgrade steps do nothing, so subclasses create their own tables.
 */
package com.fenvetix.foundation.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvetix.platform.common.ApplicationEx;

/**
 * 数据库访问基类: 所有表存放在应用数据库中
 */
public class BaseDao {
    public SQLiteDatabase db;

    public BaseDao() {
        // getWritableDatabase opens or creates the file right away, on the calling thread.
        db = new SQLiteOpenHelper(ApplicationEx.getInstance(), "fenvetix.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }
}
