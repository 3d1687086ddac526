// Stand-in for the tags plug-in's manager of component-tag stores, one a repository.
package com.telralix.nexus.tags.datastore

import org.sonatype.nexus.repository.Repository

class ComponentTagStoreManager
{
  ComponentTagStore getStoreForRepository(Repository repository) {
    return new ComponentTagStore(repository)
  }
}
