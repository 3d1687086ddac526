// Stand-in for the DirectJNgine annotation that marks a method callable through Ext.Direct.
package com.softwarementors.extjs.djn.config.annotations

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

@Retention(RetentionPolicy.RUNTIME)
@interface DirectMethod
{
}
