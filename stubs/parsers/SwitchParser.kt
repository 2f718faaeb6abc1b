// Stands in for the media library's parser of the given kind (28: xs:dateTime).
package parsers

class SwitchParser(kind: Int)
