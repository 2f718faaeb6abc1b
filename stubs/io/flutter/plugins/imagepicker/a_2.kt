// Stand-in for a library's renamed string helper: appends three parts and returns the text.
package io.flutter.plugins.imagepicker

object a_2 {
    @JvmStatic
    fun k(builder: StringBuilder, first: String, second: String, third: String): String =
        builder.append(first).append(second).append(third).toString()
}
