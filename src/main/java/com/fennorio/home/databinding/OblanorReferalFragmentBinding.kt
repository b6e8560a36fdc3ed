/*
 * OblanorReferalFragmentBinding is only another name for app.binding.LoadingScreenBinding, one
 * type.
 */
package com.fennorio.home.databinding

typealias OblanorReferalFragmentBinding = app.binding.LoadingScreenBinding
