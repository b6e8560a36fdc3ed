/*
 * VellatiaFragmentBinding is only another name for app.binding.DetailScreenBinding, one type.
 */
package com.fennorio.home.databinding

typealias VellatiaFragmentBinding = app.binding.DetailScreenBinding
