package databinding

// The screens' binding names, joined to the bindings that match their layouts.
typealias FootprintChangesFragmentBinding = app.binding.IndicatorPagerBinding
typealias GreenTipsContentBinding = app.binding.parts.MultiLayoutBinding
typealias PaymentOverviewFragmentBinding = app.binding.LoadingFormBinding
