/*
 * Turns console text of the form path.xml::id:: into a link that opens the named XML file at the
 * changeSet with that id. applyFilter does a substring check, then a time-limited regex match, and
 * maps the match to offsets in the whole console text. The file search and offset lookup run only
 * when the hyperlink's descriptor is requested, not while the line is filtered.
 */
package com.intellij.liquibase.core.filter

import com.intellij.execution.filters.FileHyperlinkInfo
import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.HyperlinkInfo
import com.intellij.liquibase.core.SearchHelper
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.startOffset
import com.intellij.psi.xml.XmlFile
import com.intellij.psi.xml.XmlTag

import java.io.File
import java.util.regex.Pattern

class LiquibaseChangeSetFilter(val project: Project) : Filter {

  /**
   * Lines without this literal cannot match the pattern, so they skip regex work entirely.
   */
  private val myPart: String = ".xml::"
  /**
   * Group 1 is a lazy non-space run ending in .xml before ::, and group 2 is the id up to the next
   * ::. For example, db/changelog.xml::42::author gives db/changelog.xml and 42.
   */
  private val myPattern: Pattern = Pattern.compile("((?:[\\S]+?)\\.xml)::(.+?)::", Pattern.MULTILINE)

  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    if (!line.contains(myPart))  {
      return null
    }

    // time-limited matching so that pathological lines cannot hang the console
    val matcher = myPattern.matcher(StringUtil.newBombedCharSequence(line, 100L))
    try {
      if (!matcher.find()) return null
    }
    catch (e: ProcessCanceledException) {
      Logger.getInstance(LiquibaseChangeSetFilter::class.java)
        .debug("Too long matching '" + line + "' by '" + myPattern + "' in " + javaClass.name)
      // Cancellation is logged and then rethrown so the caller still sees it.
      throw e
    }

    val filePath = matcher.group(1) ?: return null
    val changeSetId = matcher.group(2) ?: return null

    // entireLength reaches the end of this line, so subtracting the line length gives the line's
    // start; with entireLength 120 and a 30-character line, the line starts at 90.
    val startLineIdx = entireLength - line.length

    val highlightStartOffset =  startLineIdx + matcher.start(1)
    // The highlight covers the path through the id and excludes the trailing ::.
    val highlightEndOffset = startLineIdx + matcher.end(2)

    val info = createOpenFileHyperlink(filePath.replace(File.separatorChar, '/'), changeSetId) ?: return null

    return Filter.Result(highlightStartOffset, highlightEndOffset, info)
  }

  private fun createOpenFileHyperlink(filePath: String, changeSetId: String): HyperlinkInfo? {
    return object : FileHyperlinkInfo {
      override fun navigate(project: Project) {
        // The descriptor is resolved again on each navigation; if the file is not found, nothing
        // happens.
        descriptor?.navigate(true)
      }

      override fun getDescriptor(): OpenFileDescriptor? {
        val foundFile = SearchHelper.getInstance(project).findFile(
          filePath,
          XmlFile::class.java,
          GlobalSearchScope.projectScope(project)
        ) ?: return null
        return OpenFileDescriptor(
          project,
          foundFile.virtualFile,
          getChangeSetOffset(foundFile, changeSetId)
        )
      }
    }
  }

  /**
   * Returns 0, the file start, when there is no root tag or no direct changeSet child with a
   * matching id.
   */
  private fun getChangeSetOffset(foundFile: XmlFile, changeSetId: String): Int {
    val rootTag = foundFile.rootTag ?: return 0
    val changeSetTag = rootTag.findSubTags("changeSet")
      .firstOrNull { it.getAttributeValue("id") == changeSetId } ?: return 0
    return changeSetTag.startOffset
  }

}
