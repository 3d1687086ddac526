// Stand-in for the host's orient storage transaction: finds a repository's component by id.
package org.sonatype.nexus.repository.storage

import com.telralix.nexus.tags.orient.TagComponent

import org.sonatype.nexus.common.entity.DetachedEntityId
import org.sonatype.nexus.repository.Repository

class StorageTx
{
  private final Repository repository

  private boolean open

  StorageTx(Repository repository) {
    this.repository = repository
  }

  void begin() {
    open = true
  }

  Component findComponent(DetachedEntityId id) {
    if (!open) {
      throw new IllegalStateException('transaction not begun')
    }
    def tagNames = repository.components[id.value]
    return tagNames == null ? null : new TagComponent(repository.tagStore.getByIds(tagNames))
  }

  void close() {
    open = false
  }
}
