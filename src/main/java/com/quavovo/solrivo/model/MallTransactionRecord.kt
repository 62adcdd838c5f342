/*
 * Wraps a list of TransactionRecord entries as one immutable value.
 */
package com.quavovo.solrivo.model

data class MallTransactionRecord(val list: List<TransactionRecord>)
