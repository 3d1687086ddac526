// Stand-in for the host application: loads the plug-in's beans with Sisu/Guice over the build's
// classes, binds the host API stand-ins built from one data set, and serves Ext.Direct calls, the
// merged UI state and the UI plug-in descriptors. Calls run as an administrator.
import com.google.inject.Binder
import com.google.inject.Guice
import com.google.inject.Key
import com.google.inject.Module
import com.google.inject.Scopes
import com.hazelcast.config.Config
import com.hazelcast.core.Hazelcast
import com.hazelcast.core.HazelcastInstance
import com.softwarementors.extjs.djn.config.annotations.DirectAction
import com.softwarementors.extjs.djn.config.annotations.DirectMethod
import com.telralix.nexus.tags.Tag
import com.telralix.nexus.tags.TagStore
import com.telralix.nexus.tags.datastore.ComponentTagStoreManager
import com.telralix.nexus.tags.service.TagService

import groovy.json.JsonOutput
import groovy.json.JsonSlurper

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import javax.annotation.Priority
import javax.inject.Provider

import org.eclipse.sisu.inject.BeanLocator
import org.eclipse.sisu.space.BeanScanning
import org.eclipse.sisu.space.QualifiedTypeBinder
import org.eclipse.sisu.space.QualifiedTypeListener
import org.eclipse.sisu.space.QualifiedTypeVisitor
import org.eclipse.sisu.space.SpaceModule
import org.eclipse.sisu.space.URLClassSpace
import org.eclipse.sisu.wire.ParameterKeys
import org.eclipse.sisu.wire.WireModule
import org.sonatype.nexus.common.node.NodeAccess
import org.sonatype.nexus.common.node.NodeConfigurationSource
import org.sonatype.nexus.extdirect.DirectComponentSupport
import org.sonatype.nexus.orient.quorum.DatabaseQuorumService
import org.sonatype.nexus.rapture.StateContributor
import org.sonatype.nexus.repository.manager.RepositoryManager
import org.sonatype.nexus.ui.UiPluginDescriptor

class Host
{
  private final BeanLocator locator

  private HazelcastInstance hazelcast

  Host(Map data) {
    boolean datastore = data.datastore
    NodeAccess nodeAccess = new NodeAccess(id: data.nodeId, clustered: data.clustered)
    List<Tag> tags = (data.tags ?: []).collect { new Tag(it) }
    TagStore tagStore = new TagStore(tags)
    Provider<HazelcastInstance> hazelcastProvider = { -> hazelcast = startHazelcast(nodeAccess) } as Provider

    Module hostBindings = { Binder binder ->
      binder.bind(ParameterKeys.PROPERTIES).toInstance(System.properties)
      binder.bind(HazelcastInstance).toProvider(hazelcastProvider).in(Scopes.SINGLETON)
      binder.bind(NodeAccess).toInstance(nodeAccess)
      binder.bind(NodeConfigurationSource).toInstance(new NodeConfigurationSource())
      binder.bind(TagStore).toInstance(tagStore)
      binder.bind(TagService).toInstance(new TagService(tags))
      binder.bind(ComponentTagStoreManager).toInstance(new ComponentTagStoreManager())
      binder.bind(RepositoryManager).toInstance(new RepositoryManager(data.repositories ?: [:], tagStore))
      if (!datastore) {
        binder.bind(DatabaseQuorumService).toInstance(new DatabaseQuorumService(
            nodeAccess, binder.getProvider(HazelcastInstance), data.writeQuorum ?: 1, data.database))
      }
    } as Module

    // a host on content storage has no orient beans
    SpaceModule.Strategy scan = { Binder binder ->
      QualifiedTypeBinder beans = new QualifiedTypeBinder(binder)
      new QualifiedTypeVisitor({ Class type, Object source ->
        if (!datastore || !type.package.name.tokenize('.').contains('orient')) {
          beans.hear(type, source)
        }
      } as QualifiedTypeListener)
    } as SpaceModule.Strategy
    URL classes = Host.protectionDomain.codeSource.location
    Module plugin = new SpaceModule(new URLClassSpace(Host.classLoader, [classes] as URL[]), BeanScanning.ON).with(scan)
    locator = Guice.createInjector(new WireModule(plugin, hostBindings)).getInstance(BeanLocator)
  }

  private static HazelcastInstance startHazelcast(NodeAccess nodeAccess) {
    Config config = new Config()
    config.setProperty('hazelcast.logging.type', 'slf4j')
    config.setProperty('hazelcast.phone.home.enabled', 'false')
    config.memberAttributeConfig.setStringAttribute('node.identity', nodeAccess.id)
    config.networkConfig.interfaces.setEnabled(true).addInterface('127.0.0.1')
    config.networkConfig.join.multicastConfig.enabled = false
    config.networkConfig.join.tcpIpConfig.setEnabled(nodeAccess.clustered).addMember('127.0.0.1')
    return Hazelcast.newHazelcastInstance(config)
  }

  private <T> List<T> beans(Class<T> type) {
    return locator.locate(Key.get(type)).toList()
  }

  List<Map> plugins() {
    return beans(UiPluginDescriptor).collect {
      UiPluginDescriptor plugin = it.value
      [name: plugin.name, scripts: plugin.getScripts(false), debugScripts: plugin.getScripts(true), styles: plugin.styles]
    }
  }

  Map<String, Object> state() {
    return beans(StateContributor).collectEntries { it.value.state ?: [:] }
  }

  /** Answers one Ext.Direct request, given as a map or as a line of JSON. */
  Map call(request) {
    Map answer = [:]
    try {
      Map call = request instanceof Map ? request : new JsonSlurper().parseText((String) request)
      answer = [tid: call.tid, action: call.action, method: call.method]
      answer.result = call.action == 'rapture_State' ? state() : invoke(call.action, call.method, call.data ?: [])
      answer.type = 'rpc'
    }
    catch (Throwable e) {
      Throwable cause = e instanceof InvocationTargetException ? e.cause : e
      answer.type = 'exception'
      answer.message = cause.message ?: cause.toString()
    }
    return answer
  }

  private Object invoke(String action, String methodName, List data) {
    def bean = beans(DirectComponentSupport)
        .findAll { it.implementationClass.getAnnotation(DirectAction)?.action() == action }
        .max { it.implementationClass.getAnnotation(Priority)?.value() ?: 0 }
    Method method = bean?.implementationClass?.methods?.find {
      it.name == methodName && it.isAnnotationPresent(DirectMethod)
    }
    if (method == null) {
      throw new IllegalArgumentException("no Ext.Direct method $action.$methodName")
    }
    List args = [method.parameterTypes as List, data].transpose().collect { type, arg ->
      arg instanceof Map ? arg.asType(type) : arg
    }
    return method.invoke(bean.value, args as Object[])
  }

  void close() {
    hazelcast?.shutdown()
  }

  static void main(String[] args) {
    Host host = new Host((Map) new JsonSlurper().parse(new File(args[0])))
    try {
      println JsonOutput.toJson(host.plugins())
      System.in.eachLine { line ->
        if (line.trim()) {
          println JsonOutput.toJson(host.call(line))
        }
      }
    }
    finally {
      host.close()
    }
  }
}
