/*
 * Full view of one tag for the UI, with its REST url and attribute map; equality and hash code use
 * the id alone.
 */
package com.telralix.nexus.proui.internal.tag

import javax.validation.constraints.NotBlank

import groovy.transform.EqualsAndHashCode
import groovy.transform.ToString

/**
 * The detailed tag presentation
 */
@ToString(includeNames = true, includePackage = false)
@EqualsAndHashCode(includes = 'id')
class TagDetailXO {
  @NotBlank
  String id

  @NotBlank
  String lastUpdatedTime

  @NotBlank
  String firstCreatedTime

  @NotBlank
  String url

  @NotBlank
  Map<String, Object> attributes
}
