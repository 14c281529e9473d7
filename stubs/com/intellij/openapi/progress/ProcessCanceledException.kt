// IDE platform API stand-in.
package com.intellij.openapi.progress

class ProcessCanceledException : RuntimeException()
