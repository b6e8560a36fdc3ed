package databinding

// The screens' binding names, joined to the bindings that match their layouts.
typealias GreenTipsContentBinding = app.binding.parts.MultiLayoutBinding
