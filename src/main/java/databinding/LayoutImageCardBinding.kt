/*
 * Lets screens use LayoutImageCardBinding as another name for StatusBarScreenBinding.
 */
package databinding

typealias LayoutImageCardBinding = app.binding.parts.StatusBarScreenBinding
