/*
 * DialogFragmentVellaTiaNotificationBinding is only another name for app.binding.TwoButtonBinding,
 * one type.
 */
package com.fennorio.home.databinding

typealias DialogFragmentVellaTiaNotificationBinding = app.binding.TwoButtonBinding
