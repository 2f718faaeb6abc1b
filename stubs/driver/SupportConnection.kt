// Stand-in for AndroidX SQLite's SupportSQLiteConnection: wraps an open database.
package driver

import android.database.sqlite.SQLiteDatabase
import sqlite.Connection

class SupportConnection(val db: SQLiteDatabase) : Connection
