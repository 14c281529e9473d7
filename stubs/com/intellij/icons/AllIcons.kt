// IDE platform API stand-in.
package com.intellij.icons

import javax.swing.Icon
import javax.swing.ImageIcon

object AllIcons {
  object Providers {
    /**
     * An empty image, unlike the platform's icon.
     */
    val Liquibase: Icon = object : ImageIcon() {
      override fun toString() = "Liquibase"
    }
  }
}
