// IDE platform API stand-in.
package com.intellij.ide

import com.intellij.psi.PsiElement
import javax.swing.Icon

abstract class IconProvider {
  abstract fun getIcon(element: PsiElement, flags: Int): Icon?
}
