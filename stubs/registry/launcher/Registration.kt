// AndroidX's activity result launcher, under the name that app/fragment/UnregisterDisposable imports.
package registry.launcher

typealias Registration = androidx.activity.result.ActivityResultLauncher<*>
