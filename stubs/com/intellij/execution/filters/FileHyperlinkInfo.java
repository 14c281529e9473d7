// IDE platform API stand-in.
package com.intellij.execution.filters;

import com.intellij.openapi.fileEditor.OpenFileDescriptor;

public interface FileHyperlinkInfo extends HyperlinkInfo {
  OpenFileDescriptor getDescriptor();
}
