/*
 * Tests the plugin's icon, console-link and extension wiring by writing files into a temporary
 * project directory and looking up extensions by their IDs, as the IDE does. Shared helpers build
 * PSI for the written files, ask the icon providers in order and run the single registered console
 * filter. The test extensions answer every call with one fixed value.
 */
package com.intellij.liquibase.core

import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.FileHyperlinkInfo
import com.intellij.icons.AllIcons
import com.intellij.ide.IconProvider
import com.intellij.ide.highlighter.XmlFileType
import com.intellij.liquibase.core.extension.LiquibaseFrameworkContextProvider
import com.intellij.liquibase.core.extension.LiquibaseSearcher
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import java.io.File
import java.lang.reflect.Proxy
import kotlin.io.path.createTempDirectory
import kotlin.test.*

// Another plugin's extensions, registered by the test plugin.xml.
class TestContextProvider : LiquibaseFrameworkContextProvider by answering(listOf("custom/changes"))
class TestSearcher : LiquibaseSearcher by answering(XmlFileType.INSTANCE.language)

/**
 * Every method of the proxy returns value whatever its arguments, so TestContextProvider reports
 * the pattern "custom/changes" and TestSearcher reports the XML language.
 */
inline fun <reified T> answering(value: Any) =
  Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> value } as T

class LiquibaseTest {
  private val changelog = "<databaseChangeLog><changeSet id=\"1\"/><changeSet id=\"2\"/></databaseChangeLog>"
  private val dir = createTempDirectory().toFile()
  private val project = Project(dir)
  /**
   * The single() calls fail the test unless exactly one provider is registered and it returns
   * exactly one filter.
   */
  private val filter = ExtensionPointName.create<ConsoleFilterProvider>("com.intellij.consoleFilterProvider")
    .extensionList.single().getDefaultFilters(project).single()

  /**
   * Writes the text under the project directory, creating parent folders, and returns its PSI; the
   * !! holds because the file now exists.
   */
  private fun psi(path: String, text: String = changelog) =
    PsiManager.getInstance(project).findFile(VirtualFile(File(dir, path).apply { parentFile.mkdirs(); writeText(text) }))!!

  /**
   * Takes the first non-null icon from the providers in order; null means no provider claims the
   * element.
   */
  private fun icon(element: PsiElement) = ExtensionPointName.create<IconProvider>("com.intellij.iconProvider")
    .extensionList.firstNotNullOfOrNull { it.getIcon(element, 0) }

  /**
   * Passing the line's own length as the entire length puts the line at console offset 0.
   */
  private fun descriptor(line: String) = (filter.applyFilter(line, line.length)!!.hyperlinkInfo as FileHyperlinkInfo).descriptor

  @Test
  fun changelogIcon() {
    assertSame(AllIcons.Providers.Liquibase, icon(psi("db/changelog/main.xml")))
    assertSame(AllIcons.Providers.Liquibase, icon(psi("db/changelog/v1/main.xml")))
    val other = psi("other/main.xml")
    assertNull(icon(other))
    // Only whole path segments count, so "mydb/changelog" must not pass as "db/changelog".
    assertNull(icon(psi("mydb/changelog/main.xml")))
    // The right folder is not enough: the root tag here is beans, not databaseChangeLog.
    assertNull(icon(psi("db/changelog/beans.xml", "<beans><databaseChangeLog/></beans>")))
    assertNull(icon(psi("db/changelog/notes.txt")))
    assertNull(icon(other.parent!!))
  }

  @Test
  fun changeSetLink() {
    // A file with the same name on another path; the link must not lead here.
    psi("other/main.xml")
    val main = psi("src/db/changelog/main.xml")
    val line = "INFO db/changelog/main.xml::2::bob ran"
    val result = filter.applyFilter(line, 100 + line.length)!!
    // The 38-character line ends at 100 + 38, so it starts at 100; 105..129 then spans
    // "db/changelog/main.xml::2", the path and id without the part after them.
    assertEquals(listOf(105, 129), listOf(result.highlightStartOffset, result.highlightEndOffset))
    val descriptor = (result.hyperlinkInfo as FileHyperlinkInfo).descriptor!!
    assertEquals(main.virtualFile!!.path, descriptor.file!!.path)
    assertEquals(changelog.indexOf("<changeSet id=\"2\""), descriptor.offset)
  }

  @Test
  fun lineWithoutChangeSet() {
    psi("db/changelog/main.xml")
    // An id that the file lacks still links, to offset 0.
    assertEquals(0, descriptor("db/changelog/main.xml::9::eve")!!.offset)
    // A path with no file still gives a result, but its descriptor is null.
    assertNull(descriptor("db/changelog/gone.xml::1::a"))
    assertNull(filter.applyFilter("plain text", 10))
    assertNull(filter.applyFilter("db/main.xml::1", 14))
    // On a 100 000-character tail the filter must give up with ProcessCanceledException instead of
    // returning.
    assertFailsWith<ProcessCanceledException> { filter.applyFilter("a.xml::" + "b".repeat(100000), 100007) }
  }

  @Test
  fun extensionsOfOtherPlugins() {
    // "custom/changes" comes from TestContextProvider, so files there get the icon like those
    // under db/changelog.
    assertSame(AllIcons.Providers.Liquibase, icon(psi("custom/changes/main.xml")))
    val searcher = LiquibaseSearcher.getAllImplementations(project).single() as TestSearcher
    // TestSearcher answers the XML language, so it is expected for an XML file and nothing for a
    // text file.
    assertSame(searcher, LiquibaseSearcher.getInstance(psi("a.xml")))
    assertNull(LiquibaseSearcher.getInstance(psi("a.txt")))
  }
}
