/*
 * TransactionsHistoryFragmentBinding is only another name for app.binding.RefreshListBinding, one
 * type.
 */
package com.fennorio.home.databinding

typealias TransactionsHistoryFragmentBinding = app.binding.RefreshListBinding
