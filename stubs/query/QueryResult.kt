// Stand-in for the ads SDK's query result.
package query

class QueryResult
