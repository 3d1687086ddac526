// Stand-in for the tags plug-in's service: lists the host's tags and requires one by name.
package com.telralix.nexus.tags.service

import com.telralix.nexus.tags.Tag

import javax.ws.rs.WebApplicationException
import javax.ws.rs.core.Response

class TagService
{
  private final List<Tag> tags

  TagService(List<Tag> tags) {
    this.tags = tags
  }

  List<Tag> list() {
    return tags
  }

  Tag require(String name) {
    Tag tag = tags.find { it.name() == name }
    if (tag == null) {
      throw new WebApplicationException(Response.Status.NOT_FOUND)
    }
    return tag
  }
}
