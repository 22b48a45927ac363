/*
 * Data holder for an update check: update needed, version number, download suffix.
 */
package com.dravelor.wmr500.model

data class Version(var new: Boolean = false,//是否需要更新
                   var ver: String = "",//版本号
                   var suffix: String = ""//下载包适配器后缀
)
