// Stands in for an adapter of an edit text.
package text

import android.widget.EditText

class TextFieldAdapter(editText: EditText)
