// Stand-in for the SQL library's connection.
package sql

interface Connection
