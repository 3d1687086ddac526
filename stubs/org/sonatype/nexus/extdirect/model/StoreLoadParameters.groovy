// Stand-in for the host's Ext.Direct store load request: its list of property/value filters.
package org.sonatype.nexus.extdirect.model

class StoreLoadParameters
{
  List<Map<String, String>> filter

  String getFilter(String property) {
    return filter?.find { it.property == property }?.value
  }
}
