/*
 * VellatiaDetailsFragmentBinding is only another name for app.binding.CardScrollBinding, one type.
 */
package com.fennorio.home.databinding

typealias VellatiaDetailsFragmentBinding = app.binding.CardScrollBinding
