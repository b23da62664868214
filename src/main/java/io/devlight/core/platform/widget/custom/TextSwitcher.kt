/*
 * Extends the platform TextSwitcher so that setting text equal to what the current child TextView
 * already shows does nothing.
 */
package io.devlight.core.platform.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class TextSwitcher : android.widget.TextSwitcher {
	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	override fun setText(text: CharSequence?) {
		if (text == (currentView as? TextView)?.text) return
		super.setText(text)
	}
}
