// ZXing's bit matrix under another name.
package matrix

typealias BitGrid = com.google.zxing.common.BitMatrix
