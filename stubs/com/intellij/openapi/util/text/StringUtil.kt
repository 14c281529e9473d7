// IDE platform API stand-in.
package com.intellij.openapi.util.text

import com.intellij.openapi.progress.ProcessCanceledException

object StringUtil {
  fun newBombedCharSequence(sequence: CharSequence, delay: Long): CharSequence {
    val end = System.currentTimeMillis() + delay
    return object : CharSequence by sequence {
      override fun get(index: Int) = if (System.currentTimeMillis() > end) throw ProcessCanceledException() else sequence[index]
    }
  }
}
