/*
 * Answers an Ext.Direct store request for the tags of one stored component. It reads the
 * repository name and component id from the request filters, finds the component inside a storage
 * transaction, and maps the component's tags to summary objects with the inherited convert method.
 * A missing repository name gives null; an id that matches nothing gives a not-found error.
 */
package com.telralix.nexus.proui.internal.tag.orient

import com.codahale.metrics.annotation.ExceptionMetered
import com.codahale.metrics.annotation.Timed
import com.softwarementors.extjs.djn.config.annotations.DirectAction
import com.softwarementors.extjs.djn.config.annotations.DirectMethod
import com.telralix.nexus.proui.internal.tag.TagListComponent
import com.telralix.nexus.proui.internal.tag.TagSummaryXO
import com.telralix.nexus.tags.orient.TagComponent
import com.telralix.nexus.tags.service.TagService

import javax.annotation.Nullable
import javax.annotation.Priority
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import javax.ws.rs.WebApplicationException
import javax.ws.rs.core.Response

import org.apache.shiro.authz.annotation.RequiresPermissions
import org.sonatype.nexus.common.entity.DetachedEntityId
import org.sonatype.nexus.extdirect.model.StoreLoadParameters
import org.sonatype.nexus.repository.Repository
import org.sonatype.nexus.repository.manager.RepositoryManager
import org.sonatype.nexus.repository.storage.Component
import org.sonatype.nexus.repository.storage.StorageFacet
import org.sonatype.nexus.repository.storage.StorageTx
import org.sonatype.nexus.validation.Validate

@Named
@Singleton
@DirectAction(action = 'proui_TagList')
@Priority(Integer.MAX_VALUE)
class OrientTagListComponent
    extends TagListComponent
{
  @Inject
  OrientTagListComponent(final RepositoryManager repositoryManager, final TagService tagService)
  {
    super(repositoryManager, tagService)
  }

  @Override
  @DirectMethod
  @Timed
  @ExceptionMetered
  @Validate
  @Nullable
  @RequiresPermissions("nexus:tags:read")
  List<TagSummaryXO> readTagListDetails(final StoreLoadParameters parameters) {
    String componentId = parameters.getFilter('componentId')
    String repoName = parameters.getFilter('repositoryName')

    // A null, empty or whitespace-only repository name ends the call with no result; the component
    // id is not checked here.
    if (!repoName?.trim()) {
      return null
    }

    Repository repository = repositoryManager.get(repoName)
    if (repository == null) {
      throw new WebApplicationException(Response.Status.NOT_FOUND)
    }

    StorageTx storageTx = repository.facet(StorageFacet.class).txSupplier().get()
    Component component = null
    // Closing in finally releases the transaction even when the not-found exception below is
    // thrown.
    try {
      storageTx.begin()

      component = storageTx.findComponent(new DetachedEntityId(componentId))
      if (component == null) {
        throw new WebApplicationException(Response.Status.NOT_FOUND)
      }
    }
    finally {
      storageTx.close()
    }

    // The tags are read after the transaction has closed, from the component it returned.
    return getTagsList(component)
  }

  List<TagSummaryXO> getTagsList(final Component component) {
    // The cast requires the stored component to be a TagComponent; each tag is converted in the
    // order tags() gives them.
    return ((TagComponent) component).tags().collect { convert(it) }
  }
}
