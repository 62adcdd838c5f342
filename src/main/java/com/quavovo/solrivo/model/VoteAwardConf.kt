/*
 * Holds a score plus minimum, maximum and limit bean integers.
 */
package com.quavovo.solrivo.model

data class VoteAwardConf(val score: Int, val min_beans: Int, val max_beans: Int, val beans_limit: Int)
