/*
 * TakeActionFragmentBinding is only another name for app.binding.LoadingLayoutBinding, one type.
 */
package com.fennorio.home.databinding

typealias TakeActionFragmentBinding = app.binding.LoadingLayoutBinding
