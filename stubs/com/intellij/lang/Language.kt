// IDE platform API stand-in.
package com.intellij.lang

/**
 * A plain class with no ID; the platform's Language is abstract.
 */
class Language

open class LighterASTNode(val tokenType: String, internal val children: List<LighterASTNode> = listOf())

class LighterASTTokenNode(tokenType: String, val text: String) : LighterASTNode(tokenType)

class LighterAST(val root: LighterASTNode) {
  fun getChildren(parent: LighterASTNode) = parent.children
}
