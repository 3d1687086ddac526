// Stand-in for the tags plug-in's store, whose tag ids are the tag names.
package com.telralix.nexus.tags

class TagStore
{
  private final List<Tag> tags

  TagStore(List<Tag> tags) {
    this.tags = tags
  }

  List<Tag> getByIds(Collection<String> ids) {
    return ids.collect { id -> tags.find { it.name() == id } }.findAll()
  }
}
