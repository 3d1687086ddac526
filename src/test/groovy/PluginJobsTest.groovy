/*
 * Builds a Host from DATA plus each test's changes and sends it Ext.Direct requests through
 * Host.call, then checks either the answer's result or its exception message. Every host is
 * recorded in hosts, so shutDown stops its Hazelcast member after each test and clears the
 * tag-limit property some tests set. Clustered hosts join over TCP on the loopback address, so
 * clustered hosts started in one test see one another, which the cluster-id test relies on. State
 * checks read the merged contributor map through Host.state instead of a call.
 */
import com.telralix.nexus.proui.internal.ReplicationXO
import org.junit.After
import org.junit.Test

import static org.junit.Assert.assertEquals
import static org.junit.Assert.assertNotEquals
import static org.junit.Assert.assertNull
import static org.junit.Assert.assertTrue

/**
 * Each job of the plug-in, run through the host stand-in as the host joins it.
 */
class PluginJobsTest
{
  // Base data for every host. Component c1 of 'releases' links to all three tag names. A
  // writeQuorum of 2 means one clustered host lacks quorum until it is reset.
  static final Map DATA = [
      nodeId: 'node-a', clustered: false, datastore: false, writeQuorum: 2, database: 'component',
      tags: [
          [name: 'release', firstCreated: '2026-11-02', lastUpdated: '2026-11-03', attributes: [build: 41]],
          [name: 'qa', firstCreated: '2026-11-04', lastUpdated: '2026-11-05'],
          [name: 'hotfix', firstCreated: '2026-11-06', lastUpdated: '2026-11-07']
      ],
      repositories: [releases: [c1: ['release', 'qa', 'hotfix']]]
  ]

  // Every host a test starts, kept so that shutDown can close it.
  List<Host> hosts = []

  @After
  void shutDown() {
    // Closes each host, which stops its Hazelcast member if one was started, so clustered members
    // don't stay up into later tests.
    hosts*.close()
    // Host binds the system properties when it is built, so a limit left set would reach hosts in
    // later tests.
    System.clearProperty('nexus.tags.componentListTagLimit')
  }

  Host host(Map changes = [:]) {
    // In Map plus, the right-hand entries win: host(clustered: true, nodeId: 'node-b') gives a
    // clustered node-b with the rest of DATA.
    Host host = new Host(DATA + changes)
    hosts << host
    return host
  }

  static Object call(Host host, String action, String method, Object... data) {
    Map answer = host.call(action: action, method: method, data: data as List)
    // The whole answer is the assertion message, so a failed call shows the exception text.
    assertEquals(answer.toString(), 'rpc', answer.type)
    return answer.result
  }

  static String failure(Host host, String action, String method, Object... data) {
    Map answer = host.call(action: action, method: method, data: data as List)
    // Host takes the message from the cause of an InvocationTargetException, so this is the
    // plug-in's own exception text.
    assertEquals('exception', answer.type)
    return answer.message
  }

  static Map filter(Map<String, String> filters) {
    // filter(repositoryName: 'releases') gives [filter: [[property: 'repositoryName', value:
    // 'releases']]]. Host turns a Map argument into the method's parameter type.
    return [filter: filters.collect { property, value -> [property: property, value: value] }]
  }

  @Test
  void readListsClusterMembersOrNothing() {
    def nodes = call(host(clustered: true), 'proui_Node', 'read')
    assertEquals(['node-a'], nodes*.nodeIdentity)
    assertEquals('node-a', nodes[0].attributes['node.identity'])
    assertTrue(nodes[0].socketAddress.contains('127.0.0.1'))
    assertEquals([], call(host(), 'proui_Node', 'read'))
  }

  @Test
  void updateSetsThenClearsFriendlyName() {
    Host host = host()
    assertEquals('Alpha', call(host, 'proui_Node', 'update', [nodeIdentity: 'node-a', friendlyName: 'Alpha']).friendlyName)
    // An empty friendly name comes back as null.
    assertNull(call(host, 'proui_Node', 'update', [nodeIdentity: 'node-a', friendlyName: '']).friendlyName)
  }

  @Test
  void clusteredHostsShareOneClusterId() {
    Map first = host(clustered: true).state()
    Map second = host(clustered: true, nodeId: 'node-b').state()
    assertEquals([enabled: true], first.nodes)
    assertEquals(first.clusterId, second.clusterId)
    // The second host sees both members of the shared cluster.
    assertEquals(2, call(hosts[1], 'proui_Node', 'read').size())
    assertNotEquals(first.clusterId, host().state().clusterId)
  }

  @Test
  void quorumStateCountsClusterMembers() {
    def quorum = host(clustered: true).state().quorum
    // One member against a write quorum of 2 gives no quorum. The database name comes from DATA.
    assertEquals([1, 2, false, 'component'],
        [quorum.activeMembers, quorum.minimumForQuorum, quorum.quorumPresent, quorum.databaseName])
    // A non-clustered host reports a minimum of 1, even though DATA asks for 2.
    assertEquals(1, host().state().quorum.minimumForQuorum)
  }

  @Test
  void resetQuorumOnlyOnThisNode() {
    Host host = host(clustered: true)
    String refused = 'you can only reset quorum directly on the node that will remain'
    assertEquals(refused, failure(host, 'proui_Database', 'resetQuorum', 'node-b'))
    assertEquals(refused, failure(host, 'proui_Database', 'resetQuorum', ''))
    // Both refusals leave the quorum untouched.
    assertEquals(2, host.state().quorum.minimumForQuorum)
    call(host, 'proui_Database', 'resetQuorum', 'node-a')
    // After the reset the minimum is 1, so one member is enough.
    assertEquals(true, host.state().quorum.quorumPresent)
    assertEquals(1, host.state().quorum.minimumForQuorum)
  }

  @Test
  void readTagsSummarisesEveryTag() {
    def tags = call(host(), 'proui_TagList', 'readTags')
    assertEquals(['release', 'qa', 'hotfix'], tags*.id)
    // Times pass through as the strings given in DATA.
    assertEquals(['2026-11-02', '2026-11-03'], [tags[0].firstCreatedTime, tags[0].lastUpdatedTime])
  }

  @Test
  void getTagGivesDetailOrNotFound() {
    def tag = call(host(), 'proui_TagList', 'getTag', 'release')
    assertEquals('/service/rest/v1/tags/release', tag.url)
    assertEquals([build: 41], tag.attributes)
    // TagService.require throws NOT_FOUND for an unknown name.
    assertEquals('HTTP 404 Not Found', failure(hosts[0], 'proui_TagList', 'getTag', 'unknown'))
  }

  @Test
  void orientTagListOfOneComponent() {
    // Set before the host is built. On orient storage this limit does not cap the list: all three
    // tags still come back.
    System.setProperty('nexus.tags.componentListTagLimit', '1')
    Host host = host()
    def tags = call(host, 'proui_TagList', 'readTagListDetails', filter(repositoryName: 'releases', componentId: 'c1'))
    assertEquals(['release', 'qa', 'hotfix'], tags*.id)
    // A blank repository name gives a null result, not an exception.
    assertNull(call(host, 'proui_TagList', 'readTagListDetails', filter(repositoryName: ' ', componentId: 'c1')))
    assertEquals('HTTP 404 Not Found',
        failure(host, 'proui_TagList', 'readTagListDetails', filter(repositoryName: 'releases', componentId: 'c9')))
  }

  @Test
  void datastoreTagListOfOneComponent() {
    Host host = host(datastore: true)
    def tags = call(host, 'proui_TagList', 'readTagListDetails', filter(repositoryName: 'releases', componentId: 'c1'))
    // Sorted because this test does not depend on the order from datastore storage.
    assertEquals(['hotfix', 'qa', 'release'], tags*.id.sort())
    // Leaving out the repositoryName filter gives null.
    assertNull(call(host, 'proui_TagList', 'readTagListDetails', filter(componentId: 'c1')))
    assertEquals('HTTP 404 Not Found',
        failure(host, 'proui_TagList', 'readTagListDetails', filter(repositoryName: 'releases', componentId: 'c9')))
    // On datastore storage, Host skips orient beans and binds no quorum service, so no quorum
    // state is contributed.
    assertNull(host.state().quorum)
  }

  @Test
  void tagLimitCapsDatastoreTagList() {
    System.setProperty('nexus.tags.componentListTagLimit', '2')
    def tags = call(host(datastore: true), 'proui_TagList', 'readTagListDetails',
        filter(repositoryName: 'releases', componentId: 'c1'))
    // A limit of 2 keeps two of c1's three tag names.
    assertEquals(2, tags.size())
  }

  @Test
  void descriptorResolvesBundleFiles() {
    // Each path is the bundle file under /static/, resolved against the build's class path.
    assertEquals([[name: 'nexus-proui-plugin', scripts: ['/static/nexus-proui-bundle.js'],
                   debugScripts: ['/static/nexus-proui-bundle.debug.js'], styles: ['/static/nexus-proui-bundle.css']]],
        host().plugins())
  }

  @Test
  void replicationBuilderStringAndEquality() {
    def replication = ReplicationXO.builder().sourceRepo('a').targetInstance('b').destinationRepo('c').build()
    assertEquals('ReplicationXO(sourceRepo:a, targetInstance:b, destinationRepo:c)', replication.toString())
    // Equality ignores destinationRepo: 'other' against 'c' still compares equal.
    assertEquals(new ReplicationXO('a', 'b', 'other'), replication)
    // A different targetInstance makes the two unequal.
    assertNotEquals(new ReplicationXO('a', 'x', 'c'), replication)
  }
}
