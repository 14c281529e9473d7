// IDE platform API stand-in.
package com.intellij.openapi.diagnostic

class Logger(private val logger: java.util.logging.Logger) {
  fun debug(message: String) = logger.fine(message)

  companion object {
    // Unlike IntelliJ, whose Logger prefixes the class name with '#', this stub names the logger
    // by the bare class name.
    fun getInstance(cl: Class<*>) = Logger(java.util.logging.Logger.getLogger(cl.name))
  }
}
