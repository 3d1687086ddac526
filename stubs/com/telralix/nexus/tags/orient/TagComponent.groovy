// Stand-in for the tags plug-in's orient component, which carries its tags.
package com.telralix.nexus.tags.orient

import com.telralix.nexus.tags.Tag

import org.sonatype.nexus.repository.storage.Component

class TagComponent
    implements Component
{
  private final List<Tag> tags

  TagComponent(List<Tag> tags) {
    this.tags = tags
  }

  List<Tag> tags() {
    return tags
  }
}
