/*
 * CommunityDetailFragmentBinding is only another name for app.binding.DetailScrollBinding, one
 * type.
 */
package com.fennorio.home.databinding

typealias CommunityDetailFragmentBinding = app.binding.DetailScrollBinding
