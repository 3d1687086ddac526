/*
 * Exposes cluster node details to the Ext.Direct UI and lets users set or clear a node's friendly
 * name. The constructor fixes clusterId once from a key built from the node id and a nanosecond
 * timestamp. On a clustered node it goes through a shared Hazelcast list, and otherwise it uses
 * the local key. getState publishes that id and whether clustering is on. read and update both
 * build NodeXO objects through memberToNodeXO, which merges Hazelcast member attributes with any
 * stored friendly name.
 */
package com.telralix.nexus.proui.internal.fabric

import com.codahale.metrics.annotation.ExceptionMetered
import com.codahale.metrics.annotation.Timed
import com.hazelcast.core.HazelcastInstance
import com.hazelcast.core.IList
import com.hazelcast.core.Member
import com.softwarementors.extjs.djn.config.annotations.DirectAction
import com.softwarementors.extjs.djn.config.annotations.DirectMethod

import groovy.transform.PackageScope

import javax.annotation.Nullable
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import javax.validation.Valid
import javax.validation.constraints.NotNull
import javax.validation.groups.Default

import org.apache.shiro.authz.annotation.RequiresAuthentication
import org.apache.shiro.authz.annotation.RequiresPermissions
import org.sonatype.nexus.common.node.NodeAccess
import org.sonatype.nexus.common.node.NodeConfigurationSource
import org.sonatype.nexus.extdirect.DirectComponentSupport
import org.sonatype.nexus.rapture.StateContributor
import org.sonatype.nexus.validation.Validate
import org.sonatype.nexus.validation.group.Update

/**
 * Node management component.
 * Contributes the clusterId to the Rapture state.
 */
@Named
@Singleton
@DirectAction(action = 'proui_Node')
class NodeComponent
extends DirectComponentSupport
implements StateContributor
{

  // Serves both as the name of the shared Hazelcast list and as the key under which getState
  // reports the id.
  @PackageScope
  static final String CLUSTER_ID = 'clusterId'

  Provider<HazelcastInstance> hazelcastProvider

  NodeAccess nodeAccess

  NodeConfigurationSource nodeConfigurationSource

  // Final, so each constructor branch must assign it exactly once.
  final String clusterId

  @Inject
  NodeComponent(
      final Provider<HazelcastInstance> hazelcastProvider,
      final NodeAccess nodeAccess,
      final NodeConfigurationSource nodeConfigurationSource)
  {
    this.hazelcastProvider = hazelcastProvider
    this.nodeAccess = nodeAccess
    this.nodeConfigurationSource = nodeConfigurationSource

    // node id and a timestamp (these reset on node restart)
    def key = "${nodeAccess.id}.${System.nanoTime()}"
    // if clustered, store key in cluster list - keep first key, so all cluster members have the same clusterId
    // if not, just use local key as the clusterId
    if (nodeAccess.isClustered()) {
      IList list = hazelcastProvider.get().getList(CLUSTER_ID)
      list.add(key)
      // Example: node a starts first and the list becomes ["a.100"], so its id is "a.100". Node b
      // then adds "b.200" and still reads index 0, "a.100". Each construction appends one more
      // entry.
      clusterId = list.get(0)
    }
    else {
      clusterId = key
    }
  }

  @DirectMethod
  @Timed
  @ExceptionMetered
  @RequiresPermissions('nexus:nodes:read')
  List<NodeXO> read() {
    if (nodeAccess.clustered) {
      // Each current cluster member becomes one NodeXO. A non-clustered node gets an empty list
      // instead.
      return hazelcastProvider.get().cluster.members.collect { memberToNodeXO(it) }
    }
    return []
  }

  @Override
  @Nullable
  Map<String, Object> getState() {
    return [
        'nodes'    : ['enabled': nodeAccess.clustered],
        'clusterId': clusterId
    ]
  }

  @DirectMethod
  @Timed
  @ExceptionMetered
  @RequiresAuthentication
  @RequiresPermissions('nexus:nodes:update')
  @Validate(groups = [Update.class, Default.class])
  NodeXO update(final @NotNull @Valid NodeXO nodeXO) {
    log.debug('updating node {} to have friendly name: {}', nodeXO.nodeIdentity, nodeXO.friendlyName)

    // friendly name has changed - either set or delete
    if (nodeXO.friendlyName) {
      nodeConfigurationSource.setFriendlyName(nodeXO.nodeIdentity, nodeXO.friendlyName)
    }
    else {
      nodeConfigurationSource.delete(nodeXO.nodeIdentity)
    }

    // return the node as currently seen by the cluster, or null if it is not a member
    def member = hazelcastProvider.get().cluster.members.find {
      it.attributes['node.identity'] == nodeXO.nodeIdentity
    }

    return member ? memberToNodeXO(member) : null
  }

  /**
   * Converts a hazelcast cluster member to nodeXO, and adds 'friendly name'
   */
  protected NodeXO memberToNodeXO(Member member) {
    def nodeId = member.attributes['node.identity']

    def nodeXo = new NodeXO(
        nodeIdentity: nodeId,
        socketAddress: member.socketAddress.toString(),
        attributes: member.attributes)

    // friendlyName stays unset when no configuration is stored for this identity.
    def nodeConfig = nodeConfigurationSource.getById(nodeId as String)
    if (nodeConfig.isPresent()) {
      nodeXo.friendlyName = nodeConfig.get().friendlyNodeName
    }

    return nodeXo
  }
}
