// Stand-in for the tags plug-in's store of one repository's component-tag links.
package com.telralix.nexus.tags.datastore

import org.sonatype.nexus.repository.Repository
import org.sonatype.nexus.repository.content.Component

class ComponentTagStore
{
  private final Repository repository

  ComponentTagStore(Repository repository) {
    this.repository = repository
  }

  Collection<ComponentTag> browseComponentTags(Component component, int limit, String continuationToken) {
    return repository.components[component.id].take(limit).collect { new ComponentTag(it) }
  }
}
