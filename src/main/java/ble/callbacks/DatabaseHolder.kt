package ble.callbacks

import db.Database

/** Holds the database a [CallbackAdapter] of kind 0 hands it. */
class DatabaseHolder {
    var database: Database? = null
}
