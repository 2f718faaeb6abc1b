// Stand-in for the database library's database handle.
package db

interface Database
