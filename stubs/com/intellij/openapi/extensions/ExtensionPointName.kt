// IDE platform API stand-in.
package com.intellij.openapi.extensions

import org.w3c.dom.Element
import javax.xml.parsers.DocumentBuilderFactory

class ExtensionPointName<T>(private val name: String) {
  /**
   * Each name object creates its own instances, unlike the platform, which shares one instance per
   * extension.
   */
  val extensionList: List<T> by lazy {
    val loader = javaClass.classLoader
    loader.getResources("META-INF/plugin.xml").toList().flatMap { url ->
      val tags = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url.toString()).getElementsByTagName("*")
      (0 until tags.length).map { tags.item(it) as Element }
        .filter { (it.parentNode as? Element)?.getAttribute("defaultExtensionNs") + "." + it.tagName == name }
    }.map {
      Class.forName(it.getAttribute("implementation"), true, loader).getDeclaredConstructor().newInstance() as T
    }
  }

  companion object {
    fun <T> create(name: String) = ExtensionPointName<T>(name)
  }
}
