// Stand-in for the tags plug-in's link of a component to one tag.
package com.telralix.nexus.tags.datastore

class ComponentTag
{
  final String tagId

  ComponentTag(String tagId) {
    this.tagId = tagId
  }
}
