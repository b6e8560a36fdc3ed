package databinding

// The screens' binding names, joined to the bindings that match their layouts.
typealias ActivityMainBinding = app.binding.SimpleLayoutBinding
typealias FootprintChangesFragmentBinding = app.binding.IndicatorPagerBinding
typealias GreenTipsContentBinding = app.binding.parts.MultiLayoutBinding
typealias LayoutImageCardBinding = app.binding.parts.StatusBarScreenBinding
typealias PaymentOverviewFragmentBinding = app.binding.LoadingFormBinding
