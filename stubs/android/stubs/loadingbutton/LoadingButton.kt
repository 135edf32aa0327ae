// Stand-in for the loading-button widget of the login screen (no served library has it): a
// button that startLoading() shows busy (disabled, its text replaced by a busy mark) and
// doResult(success) returns to its own text, enabled again.
package stubs.loadingbutton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class LoadingButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    private var idleText: CharSequence? = null

    fun startLoading() {
        if (idleText == null) idleText = text
        isEnabled = false
        text = "…"
    }

    fun doResult(success: Boolean) {
        idleText?.let { text = it }
        idleText = null
        isEnabled = true
    }
}
