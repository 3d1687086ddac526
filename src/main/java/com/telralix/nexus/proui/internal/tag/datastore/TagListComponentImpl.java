/*
 * Serves a UI request that lists the tags attached to one component of a named repository.
 * readTagListDetails reads the repository name and component id from the request filters and
 * resolves the repository and component. getTags then reads that component's tag links from the
 * repository's component-tag store and loads the matching tags. Each tag is converted to a summary
 * for the response, and an unknown repository or component ends in a 404.
 */
package com.telralix.nexus.proui.internal.tag.datastore;

import com.codahale.metrics.annotation.ExceptionMetered;
import com.codahale.metrics.annotation.Timed;
import com.softwarementors.extjs.djn.config.annotations.DirectAction;
import com.softwarementors.extjs.djn.config.annotations.DirectMethod;
import com.telralix.nexus.proui.internal.tag.TagListComponent;
import com.telralix.nexus.proui.internal.tag.TagSummaryXO;
import com.telralix.nexus.tags.Tag;
import com.telralix.nexus.tags.TagStore;
import com.telralix.nexus.tags.datastore.ComponentTag;
import com.telralix.nexus.tags.datastore.ComponentTagStoreManager;
import com.telralix.nexus.tags.service.TagService;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.sonatype.nexus.common.entity.DetachedEntityId;
import org.sonatype.nexus.extdirect.model.StoreLoadParameters;
import org.sonatype.nexus.repository.Repository;
import org.sonatype.nexus.repository.content.Component;
import org.sonatype.nexus.repository.content.facet.ContentFacet;
import org.sonatype.nexus.repository.content.fluent.FluentComponent;
import org.sonatype.nexus.repository.manager.RepositoryManager;
import org.sonatype.nexus.validation.Validate;
import org.springframework.beans.factory.annotation.Value;

/**
 * {@code DirectComponent} to list the tags of a component.
 */
@Named
@Singleton
@DirectAction(action = "proui_TagList")
public class TagListComponentImpl
    extends TagListComponent
{

  /**
   * Upper bound on how many component-tag links getTags fetches per request, taken from the
   * nexus.tags.componentListTagLimit property.
   */
  private final int tagLimit;

  private final ComponentTagStoreManager componentTagStoreManager;

  private final TagStore tagStore;

  @Inject
  public TagListComponentImpl(
      final RepositoryManager repositoryManager,
      final TagService tagService,
      final ComponentTagStoreManager componentTagStoreManager,
      final TagStore tagStore,
      @Named("${nexus.tags.componentListTagLimit:-1000}")
      @Value("${nexus.tags.componentListTagLimit:1000}") final int tagLimit)
  {
    // The superclass keeps repositoryManager, which readTagListDetails uses below to look up the
    // repository by name.
    super(repositoryManager, tagService);
    this.componentTagStoreManager = componentTagStoreManager;
    this.tagStore = tagStore;
    this.tagLimit = tagLimit;
  }

  @Override
  @DirectMethod
  @Timed
  @ExceptionMetered
  @Validate
  @Nullable
  @RequiresPermissions("nexus:tags:read")
  public List<TagSummaryXO> readTagListDetails(final StoreLoadParameters parameters) {
    String componentId = parameters.getFilter("componentId");
    String repoName = parameters.getFilter("repositoryName");
    // With no repository name there is nothing to look up, so the result is null (hence @Nullable)
    // rather than an error.
    if (StringUtils.isEmpty(repoName)) {
      return null;
    }
    Repository repository = repositoryManager.get(repoName);
    if (repository == null) {
      throw new WebApplicationException(Response.Status.NOT_FOUND);
    }

    // The component is found by its id within this repository's content only; if it is absent the
    // request fails with 404.
    FluentComponent fluentComponent = repository.facet(ContentFacet.class).components()
        .find(new DetachedEntityId(componentId))
        .orElseThrow(() -> new WebApplicationException(Response.Status.NOT_FOUND));

    List<Tag> tags = getTags(repository, fluentComponent);

    // convert comes from the superclass and turns each tag into the summary object sent to the UI.
    return tags.stream().map(tag -> convert(tag)).collect(Collectors.toList());
  }

  /**
   * Only up to tagLimit links are browsed, so a component with more tags gets a partial list. Tag
   * ids go into a set so that duplicate links resolve to one lookup each.
   */
  protected List<Tag> getTags(final Repository repository, Component component) {
    Collection<ComponentTag> componentTags = componentTagStoreManager.getStoreForRepository(repository)
        .browseComponentTags(component, tagLimit, null);

    return tagStore.getByIds(componentTags.stream()
        .map(ComponentTag::getTagId)
        .collect(Collectors.toSet()));
  }
}
