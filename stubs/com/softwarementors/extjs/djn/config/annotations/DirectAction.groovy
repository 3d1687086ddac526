// Stand-in for the DirectJNgine annotation that names the Ext.Direct action a class serves.
package com.softwarementors.extjs.djn.config.annotations

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

@Retention(RetentionPolicy.RUNTIME)
@interface DirectAction
{
  String action()
}
