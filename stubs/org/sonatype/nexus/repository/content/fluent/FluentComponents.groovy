// Stand-in for the host's fluent component lookup on content storage.
package org.sonatype.nexus.repository.content.fluent

import org.sonatype.nexus.common.entity.DetachedEntityId
import org.sonatype.nexus.repository.Repository

class FluentComponents
{
  private final Repository repository

  FluentComponents(Repository repository) {
    this.repository = repository
  }

  Optional<FluentComponent> find(DetachedEntityId id) {
    boolean known = repository.components.containsKey(id.value)
    return Optional.ofNullable(known ? new FluentComponent(id.value) : null)
  }
}
