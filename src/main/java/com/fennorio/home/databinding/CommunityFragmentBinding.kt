/*
 * CommunityFragmentBinding is only another name for app.binding.LoadingListBinding, one type.
 */
package com.fennorio.home.databinding

typealias CommunityFragmentBinding = app.binding.LoadingListBinding
