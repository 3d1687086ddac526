// Stand-in for the host's component on content storage.
package org.sonatype.nexus.repository.content.fluent

import org.sonatype.nexus.repository.content.Component

class FluentComponent
    implements Component
{
  final String id

  FluentComponent(String id) {
    this.id = id
  }
}
