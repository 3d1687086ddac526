/*
 * Serves an Ext.Direct call that resets the database write quorum, open only to users allowed to
 * update settings. The caller passes the id of the node it targets, and the reset runs only when
 * that id matches this node's own id.
 */
package com.telralix.nexus.proui.internal.orient

import com.codahale.metrics.annotation.ExceptionMetered
import com.codahale.metrics.annotation.Timed
import com.softwarementors.extjs.djn.config.annotations.DirectAction
import com.softwarementors.extjs.djn.config.annotations.DirectMethod

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import org.apache.shiro.authz.annotation.RequiresPermissions
import org.sonatype.nexus.common.node.NodeAccess
import org.sonatype.nexus.extdirect.DirectComponentSupport
import org.sonatype.nexus.orient.quorum.DatabaseQuorumService

/**
 * Database Quorum reset Component
 *
 */
@Named
@Singleton
@DirectAction(action = 'proui_Database')
class DatabaseQuorumResetComponent
extends DirectComponentSupport
{
  @Inject
  DatabaseQuorumService quorumService

  @Inject
  NodeAccess nodeAccess

  @DirectMethod
  @Timed
  @ExceptionMetered
  @RequiresPermissions('nexus:settings:update')
  void resetQuorum(final String sourceNodeId) {
    // Null or empty ids fail Groovy truth and are rejected before the equality check.
    if (!sourceNodeId || !sourceNodeId.equals(nodeAccess.id)) {
      throw new IllegalArgumentException('you can only reset quorum directly on the node that will remain')
    }

    quorumService.resetWriteQuorum()
  }
}
