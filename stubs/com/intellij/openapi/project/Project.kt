// IDE platform API stand-in.
package com.intellij.openapi.project

import java.io.File

/**
 * A directory-backed class; the platform's Project is an interface.
 */
class Project(internal val dir: File) {
  private val services = mutableMapOf<Class<*>, Any>()

  fun <T : Any> getService(serviceClass: Class<T>): T =
    serviceClass.cast(services.getOrPut(serviceClass) { serviceClass.getConstructor(Project::class.java).newInstance(this) })
}
