/*
 * Abstract base for read-only delegated properties on an AppCompatActivity that yield a
 * ViewBinding and can also be registered as lifecycle observers.
 */
package com.fennorio.core_module.presentation.util.binding

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import kotlin.properties.ReadOnlyProperty
import androidx.viewbinding.ViewBinding

abstract class ViewBindingPropertyDelegate<ViewBindingType : ViewBinding> :
        ReadOnlyProperty<AppCompatActivity, ViewBindingType>, LifecycleObserver
