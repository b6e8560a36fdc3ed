package com.fennorio.home.databinding

// The payment screens' binding names, joined to the bindings that match their layouts.
typealias SelectIdealBankFragmentBinding = app.binding.LanguageSheetBinding
