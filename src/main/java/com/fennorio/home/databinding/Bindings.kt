package com.fennorio.home.databinding

// The screens' binding names, joined to the bindings that match their layouts.
typealias CommunityDetailFragmentBinding = app.binding.DetailScrollBinding
typealias DialogFragmentVellaTiaNotificationBinding = app.binding.TwoButtonBinding
typealias ImpactFragmentBinding = app.binding.MainScreenBinding
typealias OblanorSupportProjectsDetailBottomSheetBinding = app.binding.TabbedLoadingListBinding
typealias OnboardingPaymentViewBinding = app.binding.TextButtonPanelBinding
typealias ProfileFragmentBinding = app.binding.CollapsingHeaderBinding
typealias ReferralButtonRowBinding = app.binding.ButtonRowBinding
typealias SelectPaymentMethodFragmentBinding = app.binding.CardPairBinding
typealias TakeActionFragmentBinding = app.binding.LoadingLayoutBinding
typealias TakeactionBreakdownFragmentBinding = app.binding.FootprintBinding
typealias VellatiaDetailsFragmentBinding = app.binding.CardScrollBinding
typealias VellatiaFragmentBinding = app.binding.DetailScreenBinding
