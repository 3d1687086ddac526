// Stand-in for the host's contract of a bean that adds entries to the UI state.
package org.sonatype.nexus.rapture

interface StateContributor
{
  Map<String, Object> getState()
}
