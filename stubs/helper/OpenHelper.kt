// Stand-in for AndroidX's SupportSQLiteOpenHelper: opens a real SQLite database.
package helper

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The version is fixed at 1, and no callback creates or upgrades a schema.
 */
class OpenHelper(context: Context, name: String?) : SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
