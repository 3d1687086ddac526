/*
 * Serves tag data to the UI through Ext.Direct, reading tags from the TagService and turning them
 * into summary or detail objects. readTags passes each listed tag through convert, and getTag
 * builds one detail view with a REST url made from the tag name. Subclasses implement
 * readTagListDetails and can reuse convert and the protected services.
 */
package com.telralix.nexus.proui.internal.tag

import com.codahale.metrics.annotation.ExceptionMetered
import com.codahale.metrics.annotation.Timed
import com.softwarementors.extjs.djn.config.annotations.DirectMethod
import com.telralix.nexus.tags.Tag
import com.telralix.nexus.tags.service.TagService

import javax.annotation.Nullable

import org.apache.shiro.authz.annotation.RequiresPermissions
import org.sonatype.nexus.extdirect.DirectComponentSupport
import org.sonatype.nexus.extdirect.model.StoreLoadParameters
import org.sonatype.nexus.repository.manager.RepositoryManager
import org.sonatype.nexus.validation.Validate

/**
 * Extdirect component for tag management
 */
abstract class TagListComponent
  extends DirectComponentSupport
{
  // Prefix of each tag's REST url; getTag appends the tag name as is, so tag "release" gives
  // /service/rest/v1/tags/release.
  private static final String TAG_URL_BASE = "/service/rest/v1/tags/"

  protected final RepositoryManager repositoryManager
  protected final TagService tagService

  TagListComponent(final RepositoryManager repositoryManager,
                   final TagService tagService)
  {
    this.repositoryManager = repositoryManager
    this.tagService = tagService
  }

  /**
   * Retrieves tags
   */
  @DirectMethod
  @Timed
  @ExceptionMetered
  @Validate
  @Nullable
  @RequiresPermissions('nexus:tags:read')
  List<TagSummaryXO> readTags() {
    // Starts empty, so if the service lists no tags the method returns an empty list rather than
    // null.
    List<TagSummaryXO> tags = []
    for (Tag tag: tagService.list()) {
      tags.add(convert(tag))
    }

    return tags
  }

  /**
   * Get a given tag by name
   */
  @DirectMethod
  @Timed
  @ExceptionMetered
  @Validate
  @Nullable
  @RequiresPermissions('nexus:tags:read')
  TagDetailXO getTag(final String tagName) {
    Tag tag = tagService.require(tagName)

    return new TagDetailXO(
      id: tag.name(),
      lastUpdatedTime: tag.lastUpdated(),
      firstCreatedTime: tag.firstCreated(),
      url: TAG_URL_BASE + tag.name(),
      attributes: tag.attributes().backing()
    )
  }

  // Each subclass decides how the store load parameters shape the list it returns.
  abstract List<TagSummaryXO> readTagListDetails(final StoreLoadParameters parameters)

  /**
  * Helper method to convert a {@link Tag} to a {@link TagSummaryXO}
  */
  protected TagSummaryXO convert(final Tag tag) {
    return new TagSummaryXO(
      id: tag.name(),
      lastUpdatedTime: tag.lastUpdated(),
      firstCreatedTime: tag.firstCreated()
    )
  }
}
