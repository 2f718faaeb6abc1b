// Stand-in for AndroidX WebKit's WebMessageCompat: the data and its type (0 string, 1 array buffer).
package webmessage

class WebMessageData(var data: String? = null) {
    var type = 0
}
